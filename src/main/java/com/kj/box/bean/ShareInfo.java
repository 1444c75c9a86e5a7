package com.kj.box.bean;

/**
 * Share request for ShareHelper: platform 102 QZone, 103 WeChat friend, 104 Moments, 107 QQ;
 * type 2 shares the image at imageUrl.
 */
public class ShareInfo {

    private String imageUrl;
    /**
     * Only 102, 103, 104 and 107 are listed; other codes have no defined target.
     */
    private int platform;
    private int type;

    public ShareInfo(String imageUrl, int platform, int type) {
        this.imageUrl = imageUrl;
        this.platform = platform;
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPlatform() {
        return platform;
    }

    public int getType() {
        return type;
    }
}
