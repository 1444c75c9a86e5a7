/*
 * Read-only purchase record whose fields have getters only and are filled from outside. created_at
 * must be multiplied by 1000 before use as Java milliseconds.
 */
package com.kj.box.bean;

/**
 * One box purchase record; created_at is in seconds.
 */
public class BoxBuyHistory {

    private String nickname;
    /**
     * Kept as long, so created_at * 1000 runs in long arithmetic; with an int the product would
     * overflow.
     */
    private long created_at;
    private String info;
    private String title;
    private String image;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public long getCreated_at() {
        return created_at;
    }

    public String getInfo() {
        return info;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getAvatar() {
        return avatar;
    }
}
