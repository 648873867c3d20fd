// Stand-in for the image picker extension library (not served): one picked picture or video, by
// its content uri and mime type.
package com.valletro.zalrivo.imagepickerext.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {

    private final Uri contentUri;
    private final String mimeType;

    public Item(Uri contentUri, String mimeType) {
        this.contentUri = contentUri;
        this.mimeType = mimeType;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Item && contentUri.equals(((Item) o).contentUri);
    }

    @Override
    public int hashCode() {
        return contentUri.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(contentUri, flags);
        dest.writeString(mimeType);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in.readParcelable(Uri.class.getClassLoader()), in.readString());
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
