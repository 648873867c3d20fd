/*
 * Says whether a session is shown or hidden. It is carried across a Parcel as its int code and
 * decoded by visibilityOfValue.
 */
package com.valletro.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum SessionVisibility implements Parcelable
{
    VISIBLE(0),
    GONE(1);

    private final int value;

    SessionVisibility(int value)
    {
        this.value = value;
    }

    /**
     * Any code other than 0 or 1 decodes to VISIBLE, so a bad value, such as 4, yields VISIBLE
     * rather than GONE.
     */
    public static SessionVisibility visibilityOfValue(int value)
    {
        for (SessionVisibility visibility : SessionVisibility.values())
        {
            if (visibility.value == value)
                return visibility;
        }
        return VISIBLE;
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

    SessionVisibility(Parcel input)
    {
        this.value = input.readInt();
    }

    public static final Creator<SessionVisibility> CREATOR = new Creator<SessionVisibility>()
    {
        @Override
        public SessionVisibility createFromParcel(Parcel source)
        {
            // Reads the one int written by writeToParcel. The returned constant is the shared enum
            // singleton, so comparing with == works.
            return visibilityOfValue(source.readInt());
        }

        @Override
        public SessionVisibility[] newArray(int size)
        {
            return new SessionVisibility[size];
        }
    };
}
