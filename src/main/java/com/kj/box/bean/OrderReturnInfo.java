package com.kj.box.bean;

import java.util.List;

/**
 * One page of game orders with the rules text (empty hides the rules button).
 */
public class OrderReturnInfo {

    private List<OrderInfo> list;
    /**
     * Check for null as well as empty: the field has no default value.
     */
    private String rule;
    private PageData pages;

    public List<OrderInfo> getList() {
        return list;
    }

    public String getRule() {
        return rule;
    }

    public PageData getPages() {
        return pages;
    }
}
