/*
 * One page of exchange history: a cashMoney total as a string, the ExchangeHistoryItem rows and a
 * PageData, each null until set.
 */
package com.kj.box.bean;

import java.util.List;

public class ExchangeHistoryData {

    /**
     * Kept as a string, so nothing here parses or rounds it.
     */
    private String cashMoney;
    private List<ExchangeHistoryItem> cashList;
    private PageData pages;

    public List<ExchangeHistoryItem> getCashList() {
        return cashList;
    }

    public void setCashList(List<ExchangeHistoryItem> cashList) {
        this.cashList = cashList;
    }

    public String getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(String cashMoney) {
        this.cashMoney = cashMoney;
    }

    public PageData getPages() {
        return pages;
    }

    public void setPages(PageData pages) {
        this.pages = pages;
    }

}
