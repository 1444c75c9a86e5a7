/*
 * Holds one gameUrl string with plain accessors; it is null until set.
 */
package com.kj.box.bean;

public class GameStartInfo {

    private String gameUrl;

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }
}
