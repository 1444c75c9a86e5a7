/*
 * Gson model in which the alipayInfo key fills aliPayInfo (username and account), userInfo reuses
 * WeChatCashData.UserInfoBean, and minMoney, hint1 and hint2 stay raw strings.
 */
package com.kj.box.bean;

import com.google.gson.annotations.SerializedName;

public class AliPayCashData {

    @SerializedName("alipayInfo")
    public AliPayInfoBean aliPayInfo;
    @SerializedName("userInfo")
    public WeChatCashData.UserInfoBean userInfo;
    @SerializedName("minMoney")
    public String minMoney;
    @SerializedName("hint1")
    public String hint1;
    @SerializedName("hint2")
    public String hint2;

    public static class AliPayInfoBean {
        @SerializedName("username")
        public String username;
        @SerializedName("account")
        public String account;
    }
}
