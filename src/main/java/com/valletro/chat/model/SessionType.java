/*
 * Classifies a session as one-to-one or group, with UNKNOWN as the fallback. Only the int code is
 * parcelled, and typeOfValue restores it.
 */
package com.valletro.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum SessionType implements Parcelable
{
    UNKNOWN(-1),
    P2P(0),
    GROUP(1);

    private final int value;

    SessionType(int value)
    {
        this.value = value;
    }

    /**
     * Returns UNKNOWN for any code without a match, for example 2, so decoding never yields null.
     */
    public static SessionType typeOfValue(int value)
    {
        for (SessionType type : SessionType.values())
        {
            if (type.value == value)
                return type;
        }
        return UNKNOWN;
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
        // Writes the code rather than the ordinal: UNKNOWN has code -1 but ordinal 0.
        dest.writeInt(this.value);
    }

    SessionType(Parcel input)
    {
        this.value = input.readInt();
    }

    public static final Creator<SessionType> CREATOR = new Creator<SessionType>()
    {
        @Override
        public SessionType createFromParcel(Parcel source)
        {
            return typeOfValue(source.readInt());
        }

        @Override
        public SessionType[] newArray(int size)
        {
            return new SessionType[size];
        }
    };
}
