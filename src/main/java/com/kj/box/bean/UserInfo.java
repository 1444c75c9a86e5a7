/*
 * User record whose public fields are filled directly, plus one private coin total whose getter
 * never returns null or empty.
 */
package com.kj.box.bean;

import android.text.TextUtils;

/**
 * @desc: 用户数据
 */
public class UserInfo {
    public String id;
    public String nickname;
    public String status;
    public String created_at;
    public String mobile;
    public String avatar;
    public String money_use;

    public String invite_id;
    public String goods_num;
    public int agent;   //代理
    public String total_coin;       //总币数
    /**
     * 我的基础券
     * vip  VIP券
     * week 周卡
     * month 包月
     */
    public class UserCoupon {
        public int vip;
        public int week;
        public int month;

    }

    private String coin_total;

    /**
     * A null or empty coin_total reads as "0", so callers can show or parse the value without
     * their own null check.
     */
    public String getCoin_total() {
        return TextUtils.isEmpty(coin_total)?"0":coin_total;
    }

    public void setCoin_total(String coin_total) {
        this.coin_total = coin_total;
    }
}
