package com.kj.box.bean;

/**
 * Balance (income) record; level 1 to 3 picks a badge, the other texts are shown as received.
 */
public class BalanceData {

    private String avatar;
    private String nickname;
    private String date;
    private String amount;
    /**
     * Defaults to 0 when not filled, which lies outside the 1 to 3 badge range.
     */
    private int level;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public int getLevel() {
        return level;
    }
}
