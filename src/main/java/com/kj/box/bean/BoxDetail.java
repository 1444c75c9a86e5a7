/*
 * Read-only box room detail: title texts, price text, images and the contained gifts, each exposed
 * through a getter only.
 */
package com.kj.box.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Box room detail with the gifts it contains; Serializable because BoxDetailData is.
 */
public class BoxDetail implements Serializable {

    private String id;
    private String title;
    private String sub_title;
    /**
     * The price stays a string as received and must be parsed before any arithmetic.
     */
    private String pay_amount;
    private List<String> images;
    /**
     * The gift elements are Serializable, but the list object must be too, or serializing the
     * detail throws NotSerializableException.
     */
    private List<BoxGiftData> goodsList;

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

    public List<BoxGiftData> getGoodsList() {
        return goodsList;
    }
}
