package com.kj.box.bean;

/**
 * - 晒图图片 - thumbnail and full-size address of one photo.
 */
public class PlayerShowImageEntity {

    private String small;
    /**
     * Either may be null; nothing here falls back from one to the other.
     */
    private String normal;

    public String getSmall() {
        return small;
    }

    public String getNormal() {
        return normal;
    }
}
