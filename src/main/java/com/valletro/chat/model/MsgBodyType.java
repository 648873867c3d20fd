/*
 * Defines the kinds of message body, each tied to a fixed int code that is the only thing written
 * to a Parcel. Reading a Parcel maps the code back through bodyTypeOfValue, so the codes, not the
 * ordinals, are what must stay stable across writes and reads.
 */
package com.valletro.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum  MsgBodyType implements Parcelable
{
    UNKNOWN(-1),
    CUSTOM(0),
    TEXT(1),
    AUDIO(2),
    VIDEO(3),
    IMAGE(4),
    EMOTION(5),
    TIPS(6);

    private final int value;

    MsgBodyType(int value)
    {
        this.value = value;
    }

    /**
     * Scans every constant for a matching code. A code with no match, such as 7 or -2, yields
     * UNKNOWN rather than null or an exception.
     */
    public static MsgBodyType bodyTypeOfValue(int val)
    {
        for (MsgBodyType type : MsgBodyType.values())
        {
            if (type.value == val)
            {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int getValue()
    {
        return this.value;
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

    MsgBodyType(Parcel input)
    {
        this.value = input.readInt();
    }

    public static final Creator<MsgBodyType> CREATOR = new Creator<MsgBodyType>()
    {
        @Override
        public MsgBodyType createFromParcel(Parcel parcel)
        {
            return bodyTypeOfValue(parcel.readInt());
        }

        @Override
        public MsgBodyType[] newArray(int i)
        {
            return new MsgBodyType[i];
        }
    };
}
