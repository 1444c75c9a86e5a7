/*
 * Parcelable record of one payment option, with int fields option, pay_money, buy_type, buy_amount
 * and selected plus a gift string, exposed through plain getters and setters.
 */
package com.kj.box.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PayOptionInfo implements Parcelable {

    private int option;
    /**
     * pay_money and buy_amount are ints, so they hold only whole numbers.
     */
    private int pay_money;
    private int buy_type;
    private int buy_amount;
    private int selected;
    private String gift;

    /**
     * The Parcel constructor is the only constructor. It reads in the order writeToParcel writes
     * (the five ints, then gift), so a new field must be added at the same position in both.
     */
    protected PayOptionInfo(Parcel in) {
        option = in.readInt();
        pay_money = in.readInt();
        buy_type = in.readInt();
        buy_amount = in.readInt();
        selected = in.readInt();
        gift = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(option);
        dest.writeInt(pay_money);
        dest.writeInt(buy_type);
        dest.writeInt(buy_amount);
        dest.writeInt(selected);
        dest.writeString(gift);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayOptionInfo> CREATOR = new Creator<PayOptionInfo>() {
        @Override
        public PayOptionInfo createFromParcel(Parcel in) {
            return new PayOptionInfo(in);
        }

        @Override
        public PayOptionInfo[] newArray(int size) {
            return new PayOptionInfo[size];
        }
    };

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public int getPay_money() {
        return pay_money;
    }

    public void setPay_money(int pay_money) {
        this.pay_money = pay_money;
    }

    public int getBuy_type() {
        return buy_type;
    }

    public void setBuy_type(int buy_type) {
        this.buy_type = buy_type;
    }

    public int getBuy_amount() {
        return buy_amount;
    }

    public void setBuy_amount(int buy_amount) {
        this.buy_amount = buy_amount;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
