package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of PayBuyInfo: reads one back through its Parcel constructor.
 */
final class PayBuyInfoCreator implements Parcelable.Creator<PayBuyInfo> {
    @Override
    public PayBuyInfo createFromParcel(Parcel in) {
        return new PayBuyInfo(in);
    }

    @Override
    public PayBuyInfo[] newArray(int size) {
        return new PayBuyInfo[size];
    }
}
