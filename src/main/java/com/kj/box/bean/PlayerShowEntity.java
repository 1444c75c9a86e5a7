/*
 * Holds one player show post as Gson reads it from the show list: author, text, photos, a few
 * comments and the like and comment counts. Only praiseNum and isLike have setters, so they are
 * the two values a list can change in place after parsing. Gson fills fields by name, so the JSON
 * key for the like flag is isLike, whatever the accessors are called.
 */
package com.kj.box.bean;

import java.util.List;

/**
 * - 晒图 - one player show with its photos and first comments; ctime is a numeric string.
 */
public class PlayerShowEntity {

    private String id;
    private String avatar;
    private String userName;
    private int commentNum;
    private int praiseNum;
    private String ctime;
    private int top;   // 1 = pinned
    private boolean isLike;
    private String content;
    private List<PlayerShowImageEntity> image;
    private List<PlayerShowCommitEntity> commentList;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getCtime() {
        return ctime;
    }

    public int getTop() {
        return top;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public String getContent() {
        return content;
    }

    public List<PlayerShowImageEntity> getImage() {
        return image;
    }

    public List<PlayerShowCommitEntity> getCommentList() {
        return commentList;
    }
}
