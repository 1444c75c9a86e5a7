package com.kj.box.bean;

/**
 * One numbered box of the room grid; built locally with the room's price.
 */
public class BoxListImageData {

    private String price;

    /**
     * Stores the text as given, without parsing; null is kept as null.
     */
    public BoxListImageData(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
