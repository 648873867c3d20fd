/*
 * Carries one media item's path, id, camera flag, video duration and date taken, and can be passed
 * through a Parcel. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so a field added to one must be added at the same spot in the other.
 */
package com.valletro.zalrivo.account.personal.chat.photopicker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable {

    public int id;
    public String path;
    public boolean camera;
    private String title;
    public long duration; // 视频需要
    private boolean flag;
    private int orientation;
    private String mimeType;
    private long size;
    public long dateTaken;
    private String bucketId;

    /**
     * Only the path is set; id stays 0, camera false and duration 0.
     */
    public Photo(String path) {
        this.path = path;
    }

    protected Photo(Parcel in) {
        id = in.readInt();
        path = in.readString();
        // Booleans travel as bytes, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        camera = in.readByte() != 0;
        title = in.readString();
        duration = in.readLong();
        flag = in.readByte() != 0;
        orientation = in.readInt();
        mimeType = in.readString();
        size = in.readLong();
        dateTaken = in.readLong();
        bucketId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(path);
        dest.writeByte((byte) (camera ? 1 : 0));
        dest.writeString(title);
        dest.writeLong(duration);
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeInt(orientation);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(dateTaken);
        dest.writeString(bucketId);
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
