package com.kj.box.bean;

/**
 * Coupon offered for a payment. status "10" usable, "5" unusable (grey), "0" none;
 * expiredDays is display text.
 */
public class PayCouponInfo {

    private String id;
    /**
     * A string, so compare with "10" rather than 10; values other than those listed have no
     * meaning here.
     */
    private String status;
    private String image;
    /**
     * Text to display, not a number of days to compute with.
     */
    private String expiredDays;
    /**
     * Local selection state; not part of the server data.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }

    public String getExpiredDays() {
        return expiredDays;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
