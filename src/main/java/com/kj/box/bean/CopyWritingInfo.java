/*
 * Holds two text strings, inviteDesc and showDesc, with plain accessors; ConfigInfo carries it in
 * its describe field.
 */
package com.kj.box.bean;

public class CopyWritingInfo {

    private String inviteDesc;
    private String showDesc;

    public String getInviteDesc() {
        return inviteDesc;
    }

    public void setInviteDesc(String inviteDesc) {
        this.inviteDesc = inviteDesc;
    }

    public String getShowDesc() {
        return showDesc;
    }

    public void setShowDesc(String showDesc) {
        this.showDesc = showDesc;
    }
}
