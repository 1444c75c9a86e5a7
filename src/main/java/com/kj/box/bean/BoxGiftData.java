package com.kj.box.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gift inside a box (also the goods detail); Serializable because BoxDetail is. The first
 * image is the cover.
 */
public class BoxGiftData implements Serializable {

    private String id;
    private String title;
    private String sub_title;
    private String mall_price;
    /**
     * The cover is element 0; a null or empty list has no cover, so check before get(0).
     */
    private List<String> images;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getMall_price() {
        return mall_price;
    }

    public List<String> getImages() {
        return images;
    }
}
