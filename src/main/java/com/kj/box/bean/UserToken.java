package com.kj.box.bean;

/**
 * Login reply; the token is saved and used to fetch the user info.
 */
public class UserToken {

    /**
     * No default; it stays null if the reply carried no token.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
