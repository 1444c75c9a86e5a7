/*
 * Plain data for one shipping address that Android can flatten into a Parcel. writeToParcel writes
 * the ten fields, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order. Every field but id and city_code has both a getter and a setter.
 */
package com.kj.box.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Shipping address; Parcelable because it is passed to the edit and order screens.
 * is_default equal to 10 means the default address.
 */
public class AddressInfo implements Parcelable {

    /**
     * id has no setter; in the shown code only the Parcel constructor fills it.
     */
    private String id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String address;
    private String remark;
    private int is_default;
    private String city_code;

    /**
     * Leaves every string null and is_default 0, so a new address starts as not default, since
     * only 10 marks the default.
     */
    public AddressInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: id, name, phone, province, city, area, address,
     * remark, is_default, city_code.
     */
    protected AddressInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        address = in.readString();
        remark = in.readString();
        // is_default is the only int, so it is read with readInt to match writeInt; a wrong read
        // type or position would misread it and every field after it.
        is_default = in.readInt();
        city_code = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added to the class must be written here and read in the Parcel constructor at
        // the same position, or unparcelled addresses get shifted values.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(address);
        dest.writeString(remark);
        dest.writeInt(is_default);
        dest.writeString(city_code);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android finds this public static field by its exact name CREATOR when it unparcels an
     * AddressInfo. newArray returns an array of that size filled with nulls.
     */
    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel in) {
            return new AddressInfo(in);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    /**
     * city_code can be set and still travels through the parcel like the other fields, but nothing
     * in this class reads it back out.
     */
    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }
}
