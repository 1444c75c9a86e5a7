package com.kj.box.bean;

/**
 * One marquee message; only its content is shown.
 */
public class HomeNotification {

    /**
     * Only the content is kept from each message; it is null when unset.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
