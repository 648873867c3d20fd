/*
 * Tracks a message's delivery state as an int code. The code alone crosses a Parcel, and
 * statusOfValue turns it back into a constant.
 */
package com.valletro.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum MsgStatus implements Parcelable
{
    SENDING(0),    //发送中
    FAILED(1),     //发送失败
    SUCCESS(2),    //发送成功
    READ(3),       //已读
    UNREAD(4);     //未读

    private final int value;

    MsgStatus(int value)
    {
        this.value = value;
    }

    /**
     * An out-of-range code such as 7 decodes to SUCCESS, so callers cannot tell it apart from a
     * real SUCCESS value.
     */
    public static MsgStatus statusOfValue(int value)
    {
        for (MsgStatus status : MsgStatus.values())
        {
            if (status.value == value)
            {
                return status;
            }
        }
        return SUCCESS;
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

    MsgStatus(Parcel input)
    {
        this.value = input.readInt();
    }

    public static final Creator<MsgStatus> CREATOR = new Creator<MsgStatus>()
    {
        @Override
        public MsgStatus createFromParcel(Parcel parcel)
        {
            // Consumes one int, mirroring writeToParcel, and returns the shared enum constant
            // rather than a new instance.
            return statusOfValue(parcel.readInt());
        }

        @Override
        public MsgStatus[] newArray(int i)
        {
            return new MsgStatus[i];
        }
    };
}
