/*
 * Carries one subtitle piece through a Parcel and copies it with clone; the text is fixed, while
 * the start time can be changed on the object or a copy.
 */
package com.valletro.zalrivo.common.data.audiotrack;

import android.os.Parcel;
import android.os.Parcelable;

/** One recognised piece of a voice recording's subtitles: its text and where it starts, in ms. */
public class SubtitleItemBean implements Parcelable, Cloneable {

    private long startTime;
    private final String text;

    public SubtitleItemBean(long startTime, String text) {
        this.startTime = startTime;
        this.text = text;
    }

    /**
     * Reads in the order writeToParcel writes, the long before the string; changing one order
     * without the other mixes up the fields.
     */
    protected SubtitleItemBean(Parcel in) {
        startTime = in.readLong();
        text = in.readString();
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getText() {
        return text;
    }

    @Override
    public SubtitleItemBean clone() {
        try {
            // Shallow copy: the text String is shared, so only startTime can differ between
            // copies.
            return (SubtitleItemBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot occur as the class implements Cloneable, hence an error rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubtitleItemBean> CREATOR = new Creator<SubtitleItemBean>() {
        @Override
        public SubtitleItemBean createFromParcel(Parcel in) {
            return new SubtitleItemBean(in);
        }

        @Override
        public SubtitleItemBean[] newArray(int size) {
            return new SubtitleItemBean[size];
        }
    };
}
