/*
 * Holds two MineMenu lists, top_menu and menu; getTop_menu and setTop_menu keep the underscore in
 * the field name.
 */
package com.kj.box.bean;

import java.util.List;

public class ConfigMenuInfo {

    private List<MineMenu> top_menu;
    private List<MineMenu> menu;

    public List<MineMenu> getTop_menu() {
        return top_menu;
    }

    public void setTop_menu(List<MineMenu> top_menu) {
        this.top_menu = top_menu;
    }

    public List<MineMenu> getMenu() {
        return menu;
    }

    public void setMenu(List<MineMenu> menu) {
        this.menu = menu;
    }


}
