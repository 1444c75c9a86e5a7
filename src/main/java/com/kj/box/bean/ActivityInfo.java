package com.kj.box.bean;

/**
 * Banner / push activity: an image and the link it opens (same keys as PopupInfo).
 */
public class ActivityInfo {

    /**
     * The class sets neither field itself; either may be null.
     */
    private String image;
    private String path_link;

    public String getImage() {
        return image;
    }

    public String getPath_link() {
        return path_link;
    }
}
