package com.kj.box.bean;

/**
 * Account totals of the withdraw page, kept as strings exactly as received.
 */
public class ExchangeAccount {

    /**
     * Strings, so nothing here can add them up; parse before any arithmetic.
     */
    private String total;
    private String money;
    private String cash;

    public String getTotal() {
        return total;
    }

    public String getMoney() {
        return money;
    }

    public String getCash() {
        return cash;
    }
}
