/*
 * Response model for withdrawing cash to WeChat, mapped by Gson through the SerializedName keys.
 * It holds the linked WeChat account, the user's balances, two hint texts, the selectable cash
 * options and a minimum amount. Of the two nested types, only WeixinInfoBean is Parcelable, so
 * only that part can be put into a Bundle or Intent.
 */
package com.kj.box.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 微信提现
 * 获取的是，微信是否绑定手机号
 * 金额选项
 */

public class WeChatCashData {
    @SerializedName("weixinInfo")
    public WeixinInfoBean weixinInfo;
    @SerializedName("userInfo")
    public UserInfoBean userInfo;
    @SerializedName("hint1")
    public String hint1;
    @SerializedName("hint2")
    public String hint2;
    @SerializedName("cashOption")
    public List<ExchangeOption> cashOption;
    @SerializedName("minMoney")
    public String minMoney;


    public static class WeixinInfoBean implements Parcelable {
        @SerializedName("headimgurl")
        public String headimgurl;
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("username")
        public String username;
        @SerializedName("nickname")
        public String nickName;


        /**
         * Binding is judged only by a non-empty username. headimgurl, mobile and nickName play no
         * part, so a record that has only a nickname counts as unbound.
         */
        public boolean isBind(){
            return !TextUtils.isEmpty(username);
        }
        /**
         * Reads the four strings in the same order that writeToParcel writes them. Reordering one
         * side without the other would swap field values.
         */
        protected WeixinInfoBean(Parcel in) {
            headimgurl = in.readString();
            mobile = in.readString();
            username = in.readString();
            nickName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(headimgurl);
            dest.writeString(mobile);
            dest.writeString(username);
            dest.writeString(nickName);
        }

        /**
         * Android's unparceling entry point. It must stay public static final and be named
         * CREATOR, or Parcel cannot rebuild the object.
         */
        public static final Creator<WeixinInfoBean> CREATOR = new Creator<WeixinInfoBean>() {
            @Override
            public WeixinInfoBean createFromParcel(Parcel in) {
                return new WeixinInfoBean(in);
            }

            @Override
            public WeixinInfoBean[] newArray(int size) {
                return new WeixinInfoBean[size];
            }
        };
    }

    /**
     * Plain Gson target. Every value, numeric ones such as level and the money totals included,
     * arrives as a String. The public no-argument constructor lets Gson create it.
     */
    public static class UserInfoBean {

        /**
         * id : 6400
         * nickname : 6400
         * level : 0
         * head_title :
         * invite_id : 0
         * invite_user_sum : 0
         * coin_total : 0.00
         * money_use : 0.00
         * money_sum : 0.00
         * status : 1
         * bind_mobile : 1
         */

        @SerializedName("id")
        public String id;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("level")
        public String level;
        @SerializedName("invite_id")
        public String inviteId;
        @SerializedName("invite_user_sum")
        public String inviteUserSum;
        @SerializedName("coin_total")
        public String coinTotal;
        @SerializedName("money_use")
        public String moneyUse;
        @SerializedName("money_sum")
        public String moneySum;
        @SerializedName("status")
        public String status;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("bind_mobile")
        public String bindMobile;

        public UserInfoBean() {
        }
    }
}
