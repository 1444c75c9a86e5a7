/*
 * Carries one owned goods item read by Gson from the goods list, plus two local fields: selected
 * marks a checked row and selectInfo holds the SKU picked from skuList. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, because a Parcel is read back by
 * position. CREATOR is what Android calls to rebuild single items and arrays on the receiving
 * side.
 */
package com.kj.box.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Owned goods item. game 2 lipstick, 3 box (is_open 0 = not opened yet), 4 gift only;
 * created_at is in seconds. Parcelable because selected items are passed to the order screen.
 */
public class MyGoodsInfo implements Parcelable {

    private String id;
    private String goods_id;
    private int game;
    private int is_open;
    private String title;
    private String sub_title;
    private String info;
    private String image;
    private long created_at;
    /**
     * The SKU options a row can choose from; Gson leaves it null when the reply has no such key.
     */
    private List<Category> skuList;
    /**
     * Local UI state (checked row, chosen SKU); not part of the server data.
     */
    private boolean selected;
    private Category selectInfo;

    /**
     * Reads in the order writeToParcel writes: id, goods_id, game, is_open, title, sub_title,
     * info, image, created_at, skuList, selected, selectInfo.
     */
    protected MyGoodsInfo(Parcel in) {
        id = in.readString();
        goods_id = in.readString();
        game = in.readInt();
        is_open = in.readInt();
        title = in.readString();
        sub_title = in.readString();
        info = in.readString();
        image = in.readString();
        created_at = in.readLong();
        // Pairs with writeTypedList: a null list is written as length -1 and comes back null, and
        // an empty list comes back empty.
        skuList = in.createTypedArrayList(Category.CREATOR);
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        selected = in.readByte() != 0;
        // Category's class loader lets the Parcel find that class while rebuilding; a null
        // selectInfo is written as null and reads back as null.
        selectInfo = in.readParcelable(Category.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(goods_id);
        dest.writeInt(game);
        dest.writeInt(is_open);
        dest.writeString(title);
        dest.writeString(sub_title);
        dest.writeString(info);
        dest.writeString(image);
        dest.writeLong(created_at);
        // A new field must be written here and read in the constructor at the same position, or
        // every later read gets the wrong value.
        dest.writeTypedList(skuList);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
        dest.writeParcelable(selectInfo, flags);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<MyGoodsInfo> CREATOR = new Creator<MyGoodsInfo>() {
        @Override
        public MyGoodsInfo createFromParcel(Parcel in) {
            return new MyGoodsInfo(in);
        }

        @Override
        public MyGoodsInfo[] newArray(int size) {
            return new MyGoodsInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public int getGame() {
        return game;
    }

    public int getIs_open() {
        return is_open;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getInfo() {
        return info;
    }

    public String getImage() {
        return image;
    }

    public long getCreated_at() {
        return created_at;
    }

    public List<Category> getSkuList() {
        return skuList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Category getSelectInfo() {
        return selectInfo;
    }

    public void setSelectInfo(Category selectInfo) {
        this.selectInfo = selectInfo;
    }
}
