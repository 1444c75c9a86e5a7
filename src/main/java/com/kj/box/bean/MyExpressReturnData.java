/*
 * Pairs one page of GoodsExpressInfo records with its PageData; the list is returned as stored,
 * and both are null until set.
 */
package com.kj.box.bean;

import java.util.List;

public class MyExpressReturnData {
    private PageData pages;
    private List<GoodsExpressInfo> list;

    public PageData getPages() {
        return pages;
    }

    public void setPages(PageData pages) {
        this.pages = pages;
    }

    public List<GoodsExpressInfo> getList() {
        return list;
    }

    public void setList(List<GoodsExpressInfo> list) {
        this.list = list;
    }

}
