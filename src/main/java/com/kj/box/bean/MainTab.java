/*
 * Describes one bottom tab: its label, unselected and selected image strings, text colors and the
 * Fragment shown for it. A tab can be built from explicit values or from a NavMenuInfo, whose link
 * path picks the fragment class.
 */
package com.kj.box.bean;

import android.net.Uri;
import android.support.v4.app.Fragment;

import com.kj.box.module.Box.BoxFragment;
import com.kj.box.module.Shoot.HomeFragment;
import com.kj.box.module.mine.MineFragment;

public class MainTab {
    private String tabText;
    private String tabImg;       //未选中图片
    private String tabImgSelect; //选中图片
    private String descColor;
    private String descColorSelect;
    private Fragment tabFragment;


    public MainTab() {

    }

    public MainTab(String name, String img, String descColor, String descColorSelect, String imgSelect, Fragment fragment) {
        tabText = name;
        tabImg = img;
        this.descColor = descColor;
        this.descColorSelect = descColorSelect;
        tabImgSelect = imgSelect;
        tabFragment = fragment;
    }

    /**
     * Leaves both images and both colors null; only the label and fragment are set.
     */
    public MainTab(String name, Fragment fragment) {
        super();
        this.tabText = name;
        tabFragment = fragment;
    }

    /**
     * Copies only desc, icon, iconActive and descColor, so descColorSelect stays null. Only the
     * parsed path is compared, ignoring case, so host and query do not matter; for example, path
     * "/Game/Box" still creates a BoxFragment. A path that matches none of the three leaves
     * tabFragment null, and a link whose parsed path is null makes equalsIgnoreCase throw
     * NullPointerException.
     */
    public MainTab(NavMenuInfo navMenu) {
        tabText = navMenu.getDesc();
        tabImg = navMenu.getIcon();
        tabImgSelect = navMenu.getIconActive();
        descColor = navMenu.getDescColor();
        Uri link = Uri.parse(navMenu.getLink());
        String urlPath = link.getPath();
        if (urlPath.equalsIgnoreCase("/game/shoot")) {
            tabFragment = new HomeFragment();
        } else if (urlPath.equalsIgnoreCase("/game/box")) {
            tabFragment = new BoxFragment();
        } else if (urlPath.equalsIgnoreCase("/user/center")) {
            tabFragment = new MineFragment();
        }

    }


    public String getDescColorSelect() {
        return descColorSelect;
    }

    public void setDescColorSelect(String descColorSelect) {
        this.descColorSelect = descColorSelect;
    }

    public String getDescColor() {
        return descColor;
    }

    public void setDescColor(String descColor) {
        this.descColor = descColor;
    }

    public String getTabImgSelect() {
        return tabImgSelect;
    }

    public void setTabImgSelect(String tabImgSelect) {
        this.tabImgSelect = tabImgSelect;
    }

    public String getTabText() {
        return tabText;
    }

    public void setTabText(String tabText) {
        this.tabText = tabText;
    }

    public String getTabImg() {
        return tabImg;
    }

    public void setTabImg(String tabImg) {
        this.tabImg = tabImg;
    }

    public Fragment getTabFragment() {
        return tabFragment;
    }

    public void setTabFragment(Fragment tabFragment) {
        this.tabFragment = tabFragment;
    }
}
