package com.kj.box.bean;

/**
 * Game order row; status "1" can still be played, coin is display text and created_at is
 * in seconds.
 */
public class OrderInfo {

    private String title;
    private String image;
    private String coin;
    /**
     * Seconds, unlike Java's millisecond timestamps.
     */
    private long created_at;
    private String statusName;
    /**
     * String comparison with "1"; only that value lets the order be played, whatever statusName
     * says.
     */
    private String status;
    private String gameUrl;
    private String goods_id;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCoin() {
        return coin;
    }

    public long getCreated_at() {
        return created_at;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStatus() {
        return status;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getGoods_id() {
        return goods_id;
    }
}
