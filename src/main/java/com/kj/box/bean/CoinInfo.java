package com.kj.box.bean;

/**
 * Coin record; a positive amount is income. created_at is seconds as a numeric string.
 */
public class CoinInfo {

    private String info;
    private int amount;
    /**
     * Seconds as text, e.g. "1600000000"; parse to long, then multiply by 1000 for milliseconds.
     */
    private String created_at;

    public String getInfo() {
        return info;
    }

    public int getAmount() {
        return amount;
    }

    public String getCreated_at() {
        return created_at;
    }
}
