package com.kj.box.bean;

/**
 * Doll category tab: its id loads the category's dolls, its name is the tab text.
 */
public class RoomCategoryData {

    /**
     * Kept as a string; it is not parsed to a number here.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
