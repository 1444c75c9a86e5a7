/*
 * Invite summary with inviteNum, inviteToday, inviteCoin and inviteUrl as strings, plus one page
 * of SubordinateInfo rows and its PageData.
 */
package com.kj.box.bean;

import java.util.List;

public class MySubordinateInfo {

    /**
     * Counts and coin totals are strings, so any arithmetic or formatting must parse them first;
     * no accessor here does.
     */
    private String inviteNum;
    private String inviteToday;
    private String inviteCoin;
    private String inviteUrl;
    private PageData pages;

    private List<SubordinateInfo> list;

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public PageData getPages() {
        return pages;
    }

    public void setPages(PageData pages) {
        this.pages = pages;
    }

    public List<SubordinateInfo> getList() {
        return list;
    }

    public void setList(List<SubordinateInfo> list) {
        this.list = list;
    }

    public String getInviteCoin() {
        return inviteCoin;
    }

    public void setInviteCoin(String inviteCoin) {
        this.inviteCoin = inviteCoin;
    }

    public String getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(String inviteNum) {
        this.inviteNum = inviteNum;
    }

    public String getInviteToday() {
        return inviteToday;
    }

    public void setInviteToday(String inviteToday) {
        this.inviteToday = inviteToday;
    }
}
