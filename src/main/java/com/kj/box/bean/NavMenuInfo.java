package com.kj.box.bean;

import java.util.List;

/**
 * One entry of the app's navigation config: a main tab (desc, icons, colour, link) plus the menus
 * and the optional float button of the page the link opens.
 */
public class NavMenuInfo {

    private String desc;
    private String icon;
    private String iconActive;
    /**
     * Colour kept as text; nothing here checks that it parses.
     */
    private String descColor;
    private String link;
    /**
     * No default list: stays null unless filled, so check before iterating either menu.
     */
    private List<MineMenu> topMenu;
    private List<MineMenu> mainMenu;
    private MineMenu floatButton;   // null when the page has none

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconActive() {
        return iconActive;
    }

    public String getDescColor() {
        return descColor;
    }

    public String getLink() {
        return link;
    }

    public List<MineMenu> getTopMenu() {
        return topMenu;
    }

    public List<MineMenu> getMainMenu() {
        return mainMenu;
    }

    public MineMenu getFloatButton() {
        return floatButton;
    }
}
