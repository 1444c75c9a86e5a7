package com.kj.box.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Home popup; Parcelable so it can live in the dialog fragment's arguments. show_close equal to 1
 * shows the close button.
 */
public class PopupInfo implements Parcelable {

    private String image;
    /**
     * Only 1 shows the close button; 0, the default, hides it.
     */
    private int show_close;
    private String path_link;

    /**
     * Reads in the order writeToParcel writes: image, show_close, path_link.
     */
    protected PopupInfo(Parcel in) {
        image = in.readString();
        // Any mismatch with writeToParcel here would read path_link from the wrong bytes.
        show_close = in.readInt();
        path_link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeInt(show_close);
        dest.writeString(path_link);
    }

    @Override
    public int describeContents() {
        // 0 because nothing written here is a file descriptor.
        return 0;
    }

    public static final Creator<PopupInfo> CREATOR = new Creator<PopupInfo>() {
        @Override
        public PopupInfo createFromParcel(Parcel in) {
            return new PopupInfo(in);
        }

        @Override
        public PopupInfo[] newArray(int size) {
            return new PopupInfo[size];
        }
    };

    public String getImage() {
        return image;
    }

    public int getShow_close() {
        return show_close;
    }

    public String getPath_link() {
        return path_link;
    }
}
