/*
 * Counterpart of WeChatPayReturnData for the other payment channel. It uses the same order record
 * type, but its payment parameters come as one raw string rather than an object.
 */
package com.kj.box.bean;

public class ZfbPayInfo {
    private WeChatPayReturnData.PayInfo payInfo;
    private String payParam;

    public WeChatPayReturnData.PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(WeChatPayReturnData.PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public String getPayParam() {
        return payParam;
    }

    public void setPayParam(String payParam) {
        this.payParam = payParam;
    }
}
