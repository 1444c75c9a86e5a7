/*
 * One page of coin history: coinTotal as a string, the CoinInfo rows and a PageData, each null
 * until set, with accessors that neither copy nor check.
 */
package com.kj.box.bean;

import java.util.List;

public class MyCoinHistoryInfo {

    private String coinTotal;
    private PageData pages;
    private List<CoinInfo> coinList;

    public String getCoinTotal() {
        return coinTotal;
    }

    public void setCoinTotal(String coinTotal) {
        this.coinTotal = coinTotal;
    }

    public PageData getPages() {
        return pages;
    }

    public void setPages(PageData pages) {
        this.pages = pages;
    }

    public List<CoinInfo> getCoinList() {
        return coinList;
    }

    public void setCoinList(List<CoinInfo> coinList) {
        this.coinList = coinList;
    }

}
