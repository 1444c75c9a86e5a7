/*
 * Configuration holder that combines navigation menu entries, a CopyWritingInfo in the describe
 * field, and three strings: cacheEtag, backgroundMusic and gameFree.
 */
package com.kj.box.bean;

import java.util.List;

public class ConfigInfo {
    private List<NavMenuInfo> navMenu;
    /**
     * Exposed as getDescribe and setDescribe, which follow the field name, not the type name.
     */
    private CopyWritingInfo describe;
    private String cacheEtag;
    private String backgroundMusic;
    /**
     * Kept as a raw string; nothing here parses it or gives it a default.
     */
    private String gameFree;


    public CopyWritingInfo getDescribe() {
        return describe;
    }

    public void setDescribe(CopyWritingInfo describe) {
        this.describe = describe;
    }


    public List<NavMenuInfo> getNavMenu() {
        return navMenu;
    }

    public void setNavMenu(List<NavMenuInfo> navMenu) {
        this.navMenu = navMenu;
    }

    public String getCacheEtag() {
        return cacheEtag;
    }

    public void setCacheEtag(String cacheEtag) {
        this.cacheEtag = cacheEtag;
    }

    public String getBackgroundMusic() {
        return backgroundMusic;
    }

    public void setBackgroundMusic(String backgroundMusic) {
        this.backgroundMusic = backgroundMusic;
    }

    public String getGameFree() {
        return gameFree;
    }

    public void setGameFree(String gameFree) {
        this.gameFree = gameFree;
    }
}
