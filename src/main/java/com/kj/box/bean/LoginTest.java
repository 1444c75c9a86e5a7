/*
 * Holds two int flags, android and guest, and a guestToken string; the ints are 0 and the token is
 * null until set, and no accessor checks or converts them.
 */
package com.kj.box.bean;

public class LoginTest {

    private int android;
    private int guest;
    private String guestToken;

    public int getAndroid() {
        return android;
    }

    public void setAndroid(int android) {
        this.android = android;
    }

    public int getGuest() {
        return guest;
    }

    public void setGuest(int guest) {
        this.guest = guest;
    }

    public String getGuestToken() {
        return guestToken;
    }

    public void setGuestToken(String guestToken) {
        this.guestToken = guestToken;
    }
}
