package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of PayResponseInfo: reads one back through its Parcel constructor.
 */
final class PayResponseInfoCreator implements Parcelable.Creator<PayResponseInfo> {
    @Override
    public PayResponseInfo createFromParcel(Parcel in) {
        return new PayResponseInfo(in);
    }

    @Override
    public PayResponseInfo[] newArray(int size) {
        return new PayResponseInfo[size];
    }
}
