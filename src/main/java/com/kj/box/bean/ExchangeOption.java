/*
 * Gson model for one exchange choice (cash, text and a selected flag) that can also be passed in a
 * Parcel.
 */
package com.kj.box.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExchangeOption implements Parcelable{


    @SerializedName("cash")
    public String cash;
    @SerializedName("text")
    public String text;
    @SerializedName("selected")
    public int selected;



    /**
     * Only the value 1 counts as selected; 0, 2 or any other value returns false.
     */
    public boolean isSelected() {
        return selected==1;
    }



    /**
     * Reads fields in the same order writeToParcel writes them (cash, text, selected); changing
     * one order without the other corrupts the values read back.
     */
    protected ExchangeOption(Parcel in) {
        cash = in.readString();
        text = in.readString();
        selected = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cash);
        dest.writeString(text);
        dest.writeInt(selected);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExchangeOption> CREATOR = new Creator<ExchangeOption>() {
        @Override
        public ExchangeOption createFromParcel(Parcel in) {
            return new ExchangeOption(in);
        }

        @Override
        public ExchangeOption[] newArray(int size) {
            return new ExchangeOption[size];
        }
    };
}
