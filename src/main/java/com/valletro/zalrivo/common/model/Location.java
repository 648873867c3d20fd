/*
 * A Parcelable model holding an id, an integer tag and two name strings, en and zh. getZh returns
 * a fixed fallback string when zh is unset, while the other getters return the stored values as
 * they are. The fields cross a Parcel in the order tag, zh, en, id.
 */
package com.valletro.zalrivo.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Location implements Parcelable {
    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel parcel) {
            return new Location(parcel);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
    private String en;
    private String id;
    private int tag;
    private String zh;

    @Override
    public int describeContents() {
        return 0;
    }

    public Location() {
    }

    public String getEn() {
        return this.en;
    }

    public String getId() {
        return this.id;
    }

    public int getTag() {
        return this.tag;
    }

    public String getZh() {
        String zh = this.zh;
        // Only zh has a fallback, so getEn and getId can still return null.
        return zh == null ? "\u672a\u77e5" : zh;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel constructor reads in the same order: tag, zh, en, id. Changing one side alone
        // makes the strings land in the wrong fields.
        parcel.writeInt(this.tag);
        parcel.writeString(this.zh);
        parcel.writeString(this.en);
        parcel.writeString(this.id);
    }

    public Location(Parcel parcel) {
        this.tag = parcel.readInt();
        this.zh = parcel.readString();
        this.en = parcel.readString();
        this.id = parcel.readString();
    }
}
