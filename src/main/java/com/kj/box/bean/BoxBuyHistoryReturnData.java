/*
 * Pairs one page of BoxBuyHistory records with its PageData; the list is returned as stored, and
 * both are null until set.
 */
package com.kj.box.bean;

import java.util.List;

public class BoxBuyHistoryReturnData {

    private PageData pages;
    private List<BoxBuyHistory> list;

    public PageData getPages() {
        return pages;
    }

    public void setPages(PageData pages) {
        this.pages = pages;
    }

    public List<BoxBuyHistory> getList() {
        return list;
    }

    public void setList(List<BoxBuyHistory> list) {
        this.list = list;
    }
}
