// Stand-in for the image picker extension library (not served): one picked picture or video, by
// its content uri and mime type, with its media id (-1 when it came from no media query), size,
// duration and file path where known.
package com.valletro.zalrivo.imagepickerext.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {

    private final long id;
    private final Uri contentUri;
    private final String mimeType;
    private final long size;
    private final long duration;
    private final String filePath;

    public Item(Uri contentUri, String mimeType) {
        this(-1, contentUri, mimeType, 0, 0, "");
    }

    public Item(long id, Uri contentUri, String mimeType, long size, long duration, String filePath) {
        this.id = id;
        this.contentUri = contentUri;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.filePath = filePath;
    }

    public long getId() {
        return id;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    @Override
    public boolean equals(Object o) {
        // Two items are equal when their content uris are, whatever their ids, sizes or durations.
        // In the library's Item, equality also needs the id, mime type, size and duration to
        // match.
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
        dest.writeLong(id);
        dest.writeParcelable(contentUri, flags);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(filePath);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in.readLong(), in.readParcelable(Uri.class.getClassLoader()), in.readString(),
                    in.readLong(), in.readLong(), in.readString());
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
