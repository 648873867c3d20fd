/*
 * Marks a message as outgoing or incoming; it is stored and parcelled as its int code and restored
 * through directionOfValue.
 */
package com.valletro.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum MsgDirection implements Parcelable
{
    OUT(0),
    IN(1);

    private final int value;

    MsgDirection(int value)
    {
        this.value = value;
    }

    /**
     * Any code other than 0 or 1 falls back to IN, so 5, for example, decodes as IN rather than
     * failing.
     */
    public static MsgDirection directionOfValue(int value)
    {
        for (MsgDirection direction : MsgDirection.values())
        {
            if (direction.value == value)
                return direction;
        }
        return IN;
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

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.value);
    }

    MsgDirection(Parcel input)
    {
        this.value = input.readInt();
    }

    public static final Creator<MsgDirection> CREATOR = new Creator<MsgDirection>()
    {
        @Override
        public MsgDirection createFromParcel(Parcel source)
        {
            // Reads exactly the single int written by writeToParcel, which keeps the parcel
            // position aligned for the fields that follow.
            return directionOfValue(source.readInt());
        }

        @Override
        public MsgDirection[] newArray(int size)
        {
            return new MsgDirection[size];
        }
    };
}
