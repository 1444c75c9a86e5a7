/*
 * Holds a money total, today's amount, a list of BalanceData rows and a PageData for paging. Its
 * getters and setters neither check nor copy; amounts stay strings, and each field is null until
 * set.
 */
package com.kj.box.bean;

import java.util.List;

public class BalanceReturnData {

    private String moneySum;
    private String moneyToday;
    private List<BalanceData> moneyList;
    private PageData pages;

    public PageData getPages() {
        return pages;
    }

    public void setPages(PageData pages) {
        this.pages = pages;
    }

    public String getMoneyToday() {
        return moneyToday;
    }

    public void setMoneyToday(String moneyToday) {
        this.moneyToday = moneyToday;
    }

    public String getMoneySum() {
        return moneySum;
    }

    public void setMoneySum(String moneySum) {
        this.moneySum = moneySum;
    }

    public List<BalanceData> getMoneyList() {
        return moneyList;
    }

    public void setMoneyList(List<BalanceData> moneyList) {
        this.moneyList = moneyList;
    }
}
