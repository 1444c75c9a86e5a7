package com.kj.box.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One SKU of a goods item; only status 10 can be picked. Parcelable because it travels inside
 * MyGoodsInfo.
 */
public class Category implements Parcelable {

    private String id;
    private String sku_title;
    private String image;
    private int status;
    /**
     * Local selection state; not part of the server data.
     */
    private boolean select;

    /**
     * Reads in the order writeToParcel writes: id, sku_title, image, status, select.
     */
    protected Category(Parcel in) {
        id = in.readString();
        sku_title = in.readString();
        image = in.readString();
        status = in.readInt();
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must mirror the Parcel constructor; swapping two reads of the same type
        // would go unnoticed.
        dest.writeString(id);
        dest.writeString(sku_title);
        dest.writeString(image);
        dest.writeInt(status);
        // One byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(select ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getSku_title() {
        return sku_title;
    }

    public String getImage() {
        return image;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Although local, this flag is written to the parcel, so a selection survives being passed to
     * another screen.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
