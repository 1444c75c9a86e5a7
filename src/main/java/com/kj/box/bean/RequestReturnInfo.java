package com.kj.box.bean;

/**
 * Plain holder for the reply to a delivery request; every field may be null.
 */
public class RequestReturnInfo {
    private String expressId;
    private String popup;
    private String jumpUrl;

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPopup() {
        return popup;
    }

    public void setPopup(String popup) {
        this.popup = popup;
    }
}
