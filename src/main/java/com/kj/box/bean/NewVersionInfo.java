/*
 * Version-update record that can be turned into JSON with Gson, passed in a Parcel, or printed
 * through toString.
 */
package com.kj.box.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class NewVersionInfo implements Parcelable {

    public int code;
    public int must_update;
    public String remark;
    public String path;
    //是否需要下载新版本
    public boolean mNeedDownload;
    public String md5;
    //是否需要强制更新
    public boolean mMustUpdate;

    public NewVersionInfo() {

    }

    /**
     * Serializes every non-transient field, including both must_update and mMustUpdate, with a new
     * Gson instance on each call.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeInt(this.must_update);
        dest.writeString(this.remark);
        dest.writeString(this.path);
        // Each boolean is written as one byte, 1 or 0, and the Parcel constructor reads any
        // non-zero byte back as true.
        dest.writeByte(this.mNeedDownload ? (byte) 1 : (byte) 0);
        dest.writeString(this.md5);
        dest.writeByte(this.mMustUpdate ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in writeToParcel's order: code, must_update, remark, path, mNeedDownload, md5,
     * mMustUpdate; any mismatch shifts every later value.
     */
    protected NewVersionInfo(Parcel in) {
        this.code = in.readInt();
        this.must_update = in.readInt();
        this.remark = in.readString();
        this.path = in.readString();
        this.mNeedDownload = in.readByte() != 0;
        this.md5 = in.readString();
        this.mMustUpdate = in.readByte() != 0;
    }

    public static final Creator<NewVersionInfo> CREATOR = new Creator<NewVersionInfo>() {
        @Override
        public NewVersionInfo createFromParcel(Parcel source) {
            return new NewVersionInfo(source);
        }

        @Override
        public NewVersionInfo[] newArray(int size) {
            return new NewVersionInfo[size];
        }
    };

    @Override
    public String toString() {
        // The labels differ from the field names: code prints as mVersionCode, remark as
        // mDescription, path as mDownloadUrl and md5 as mMD5Key. must_update is not printed.
        return "NewVersionInfoEntity{" +
                "mVersionCode=" + code +
                ", mDescription='" + remark + '\'' +
                ", mDownloadUrl='" + path + '\'' +
                ", mNeedDownload=" + mNeedDownload +
                ", mMD5Key='" + md5+ '\'' +
                ", mMustUpdate=" + mMustUpdate +
                '}';
    }
}
