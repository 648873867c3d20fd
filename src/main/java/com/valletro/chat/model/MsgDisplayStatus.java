/*
 * Records a message's deletion state as a fixed int code. The code is parcelled alone and decoded
 * through displayStatusOfValue.
 */
package com.valletro.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum MsgDisplayStatus implements Parcelable
{
    NORMAL(0),
    SENDER_DELETED(1),
    RECEIVER_DELETED(2),
    ALL_DELETED(3);

    private final int value;

    MsgDisplayStatus(int value)
    {
        this.value = value;
    }

    /**
     * Scans all four constants by code. An unmatched value such as 9 falls back to NORMAL instead
     * of null.
     */
    public static MsgDisplayStatus displayStatusOfValue(int value)
    {
        for (MsgDisplayStatus displayStatus : MsgDisplayStatus.values())
        {
            if (displayStatus.value == value)
                return displayStatus;
        }
        return NORMAL;
    }

    public int getValue()
    {
        return value;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Only the code is written, not the name or ordinal, so reordering the constants keeps old
     * parcels readable as long as the codes are unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.value);
    }

    MsgDisplayStatus(Parcel input)
    {
        this.value = input.readInt();
    }

    public static final Creator<MsgDisplayStatus> CREATOR = new Creator<MsgDisplayStatus>()
    {
        @Override
        public MsgDisplayStatus createFromParcel(Parcel source)
        {
            return displayStatusOfValue(source.readInt());
        }

        @Override
        public MsgDisplayStatus[] newArray(int size)
        {
            return new MsgDisplayStatus[size];
        }
    };
}
