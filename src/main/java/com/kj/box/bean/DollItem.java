package com.kj.box.bean;

import java.util.List;

/**
 * Doll in a category list; tag 0 none, 1 new, 2 hot, 3 discount. The first image is the
 * cover.
 */
public class DollItem {

    private String id;
    private String title;
    private String sub_title;
    private String pay_amount;
    /**
     * Values outside 0 to 3 have no listed meaning, and 0 is also the default when unset.
     */
    private int tag;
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

    public int getTag() {
        return tag;
    }

    public List<String> getImages() {
        return images;
    }
}
