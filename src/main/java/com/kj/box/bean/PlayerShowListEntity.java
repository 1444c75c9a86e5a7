/*
 * Holds one page of the player-show picture list: the entries and their paging data. Both fields
 * start non-null, so a reader gets an empty list and blank paging data until the setters replace
 * them.
 */
package com.kj.box.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * - 晒图列表返回信息 -
 */

public class PlayerShowListEntity {
    private List<PlayerShowEntity> showList = new ArrayList<>();
    private PageData pages = new PageData();

    public PageData getPages() {
        return pages;
    }

    public void setPages(PageData pages) {
        this.pages = pages;
    }

    public List<PlayerShowEntity> getShowList() {
        return showList;
    }

    public void setShowList(List<PlayerShowEntity> showList) {
        this.showList = showList;
    }
}
