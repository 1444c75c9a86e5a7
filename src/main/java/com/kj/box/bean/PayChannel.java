package com.kj.box.bean;

import java.io.Serializable;

/**
 * Pay channel button: channel 1 is WeChat, any other value Alipay. Serializable because it
 * travels inside BoxDetailData.
 */
public class PayChannel implements Serializable {

    /**
     * Only 1 means WeChat; 0, 2 or any other value falls through to Alipay.
     */
    private int channel;
    private String image;

    public int getChannel() {
        return channel;
    }

    public String getImage() {
        return image;
    }
}
