package com.kj.box.bean;

/**
 * Paging block of list responses; callers compare item counts with totalCount or the
 * requested page with pageCount.
 */
public class PageData {

    /**
     * Both default to 0 if unset, so a missing block reads as no items and no pages.
     */
    private int totalCount;
    private int pageCount;

    public int getTotalCount() {
        return totalCount;
    }

    public int getPageCount() {
        return pageCount;
    }
}
