package com.kj.box.bean;

/**
 * Invited user with what the inviter earned from them; amounts are strings as received.
 */
public class SubordinateInfo {

    private String id;
    private String nickname;
    private String avatar;
    /**
     * Coin and money the inviter earned, both strings; parse them before adding up.
     */
    private String parent_coin;
    /**
     * Kept as text in whatever form it is received.
     */
    private String invite_at;
    private String money_parent;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getParent_coin() {
        return parent_coin;
    }

    public String getInvite_at() {
        return invite_at;
    }

    public String getMoney_parent() {
        return money_parent;
    }
}
