/*
 * Holds one recharge record as Gson reads it; the four text fields are used as received, and
 * channel is the only numeric field, the one to branch on.
 */
package com.kj.box.bean;

/**
 * - 充值记录 - channel 1 WeChat, 2 Alipay; the texts are shown as received.
 */
public class RechargeInfo {

    private int channel;
    private String moneyText;
    private String info;
    private String createdText;
    private String channelName;

    public int getChannel() {
        return channel;
    }

    public String getMoneyText() {
        return moneyText;
    }

    public String getInfo() {
        return info;
    }

    public String getCreatedText() {
        return createdText;
    }

    public String getChannelName() {
        return channelName;
    }
}
