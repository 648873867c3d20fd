/*
 * Holds one background track's name, author, duration and play Uri, and can be passed in a Parcel.
 * Identity rests on the Uri alone: equals and hashCode ignore name, author and duration, so
 * looking up an item in a list finds any entry with the same Uri.
 */
package com.valletro.zalrivo.room.signal.agora.roombgm;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间音乐：名称、作者、时长（毫秒）和播放地址。两首音乐的播放地址相同即为同一首。
 */
public class RoomBgmItem implements Parcelable {
    private String name;
    private String author;
    private long duration;
    private Uri playPath;

    public RoomBgmItem(String name, String author, long duration, Uri playPath) {
        this.name = name;
        this.author = author;
        this.duration = duration;
        this.playPath = playPath;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; the two must change together.
     */
    protected RoomBgmItem(Parcel in) {
        name = in.readString();
        author = in.readString();
        duration = in.readLong();
        playPath = in.readParcelable(Uri.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public long getDuration() {
        return duration;
    }

    public Uri getPlayPath() {
        return playPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RoomBgmItem)) {
            return false;
        }
        Uri other = ((RoomBgmItem) o).playPath;
        // Two items with null paths count as equal; an item with a null path equals no item that
        // has a path.
        return playPath == null ? other == null : playPath.equals(other);
    }

    @Override
    public int hashCode() {
        // Derived from the path only, to match equals; a null path hashes to 0.
        return playPath == null ? 0 : playPath.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(author);
        dest.writeLong(duration);
        dest.writeParcelable(playPath, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RoomBgmItem> CREATOR = new Creator<RoomBgmItem>() {
        @Override
        public RoomBgmItem createFromParcel(Parcel in) {
            return new RoomBgmItem(in);
        }

        @Override
        public RoomBgmItem[] newArray(int size) {
            return new RoomBgmItem[size];
        }
    };
}
