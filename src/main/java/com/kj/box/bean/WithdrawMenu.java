package com.kj.box.bean;

/**
 * Withdraw page menu entry; tel equal to 1 means the user must have a bound phone first.
 */
public class WithdrawMenu {

    /**
     * Only 1 requires a bound phone; 0, the default, and other values do not.
     */
    private int tel;
    private String link;
    private String icon;
    private String name;

    public int getTel() {
        return tel;
    }

    public String getLink() {
        return link;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
