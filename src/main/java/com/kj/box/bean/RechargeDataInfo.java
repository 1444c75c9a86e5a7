/*
 * Carries one page of purchase records with their paging data. The field is named buyList but is
 * read and written through getPayList and setPayList, and both fields start null.
 */
package com.kj.box.bean;

import java.util.List;

/**
 * - 充值信息 -
 */

public class RechargeDataInfo {
    List<RechargeInfo> buyList;
    PageData pages;

    public List<RechargeInfo> getPayList() {
        return buyList;
    }

    public void setPayList(List<RechargeInfo> buyList) {
        this.buyList = buyList;
    }

    public PageData getPages() {
        return pages;
    }

    public void setPages(PageData pages) {
        this.pages = pages;
    }
}
