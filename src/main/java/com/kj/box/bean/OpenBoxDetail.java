package com.kj.box.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What an opened box gave; Parcelable so it can live in the dialog's arguments.
 */
public class OpenBoxDetail implements Parcelable {

    /**
     * No setters: values come only from the parsed reply or the parcel.
     */
    private String title;
    private String image;

    /**
     * Reads in the order writeToParcel writes: title, image.
     */
    protected OpenBoxDetail(Parcel in) {
        // Both fields are Strings, so swapping these two reads would compile and run but mix up
        // title and image.
        title = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<OpenBoxDetail> CREATOR = new Creator<OpenBoxDetail>() {
        @Override
        public OpenBoxDetail createFromParcel(Parcel in) {
            return new OpenBoxDetail(in);
        }

        @Override
        public OpenBoxDetail[] newArray(int size) {
            return new OpenBoxDetail[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
