package com.kj.box.bean;

/**
 * - 晒图评论 - an empty username means a plain comment, otherwise a reply to that user.
 */
public class PlayerShowCommitEntity {

    private String user_id;
    private String nickname;
    /**
     * Treat null like empty: the field has no default, so an absent value is null.
     */
    private String username;
    private String content;

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }
}
