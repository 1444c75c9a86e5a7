package com.kj.box.bean;

import java.io.Serializable;

/**
 * Server menu entry (icon, name, link). Serializable because it travels inside BoxDetailData.
 * type "divider" marks a divider row; the corner and divider flags are set by the mine menu adapter.
 */
public class MineMenu implements Serializable {

    private String name;
    private String icon;
    private String num;   // count shown beside the name, may be empty
    private String link;
    private String type;
    /**
     * Local UI state; not part of the server data.
     */
    private boolean divide;
    /**
     * Not marked transient, so these flags and divide are written too when the menu is serialized
     * inside BoxDetailData.
     */
    private boolean topCircle;
    private boolean bottomCircle;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getNum() {
        return num;
    }

    public String getLink() {
        return link;
    }

    public String getType() {
        return type;
    }

    public boolean isDivide() {
        return divide;
    }

    /**
     * Set by the adapter, not the server; a reused instance keeps the last value until it is set
     * again.
     */
    public void setDivide(boolean divide) {
        this.divide = divide;
    }

    public boolean isTopCircle() {
        return topCircle;
    }

    public void setTopCircle(boolean topCircle) {
        this.topCircle = topCircle;
    }

    public boolean isBottomCircle() {
        return bottomCircle;
    }

    public void setBottomCircle(boolean bottomCircle) {
        this.bottomCircle = bottomCircle;
    }
}
