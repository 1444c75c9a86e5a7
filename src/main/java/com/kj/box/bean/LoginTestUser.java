package com.kj.box.bean;

/**
 * Locally stored test account: the phone number as name and the code as pass.
 */
public class LoginTestUser {

    private String name;
    /**
     * Holds the code as plain text; no hashing or encoding happens here.
     */
    private String pass;

    public LoginTestUser(String name, String pass) {
        this.name = name;
        this.pass = pass;
    }

    public String getName() {
        return name;
    }

    public String getPass() {
        return pass;
    }
}
