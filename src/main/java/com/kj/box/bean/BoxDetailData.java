/*
 * Groups the pay channels, a BoxDetail held as roomDetail, and top menu entries for one box.
 */
package com.kj.box.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object succeeds only if PayChannel, BoxDetail, MineMenu and the list
 * implementations are serializable too; otherwise writing throws NotSerializableException.
 */
public class BoxDetailData implements Serializable {
    private List<PayChannel> payChannel;
    private BoxDetail roomDetail;
    private List<MineMenu> topMenu;

    public List<PayChannel> getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(List<PayChannel> payChannel) {
        this.payChannel = payChannel;
    }

    public BoxDetail getRoomDetail() {
        return roomDetail;
    }

    public void setRoomDetail(BoxDetail roomDetail) {
        this.roomDetail = roomDetail;
    }

    public List<MineMenu> getTopMenu() {
        return topMenu;
    }

    public void setTopMenu(List<MineMenu> topMenu) {
        this.topMenu = topMenu;
    }

}
