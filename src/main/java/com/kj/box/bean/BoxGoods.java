package com.kj.box.bean;

import java.util.List;

/**
 * Box row of the box home list; prices are strings as received.
 */
public class BoxGoods {

    private String id;
    private String title;
    private String sub_title;
    /**
     * Kept as the received text with no rounding or formatting; parse it before comparing amounts.
     */
    private String pay_amount;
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

    public String getPay_amount() {
        return pay_amount;
    }

    public List<String> getImages() {
        return images;
    }
}
