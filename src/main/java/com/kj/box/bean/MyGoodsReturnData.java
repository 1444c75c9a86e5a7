/*
 * One page of MyGoodsInfo records, plus the PageData, an AddressInfo and the top MineMenu entries
 * that come with it. The accessors store and return references as given, and each field is null
 * until set.
 */
package com.kj.box.bean;

import java.util.List;

public class MyGoodsReturnData {
    private PageData pages;
    private AddressInfo address;
    private List<MineMenu> topMenu;
    private List<MyGoodsInfo> list;

    public List<MineMenu> getTopMenu() {
        return topMenu;
    }

    public void setTopMenu(List<MineMenu> topMenu) {
        this.topMenu = topMenu;
    }

    public AddressInfo getAddress() {
        return address;
    }

    public void setAddress(AddressInfo address) {
        this.address = address;
    }

    public PageData getPages() {
        return pages;
    }

    public void setPages(PageData pages) {
        this.pages = pages;
    }

    public List<MyGoodsInfo> getList() {
        return list;
    }

    public void setList(List<MyGoodsInfo> list) {
        this.list = list;
    }

}
