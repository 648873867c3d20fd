package com.xiaomi.gamecenter.sdk;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Generated-style binding base of ItemRedpackageSendGiftBindingImpl: its views in the order the
 * implementation hands them up, and its layout variables.
 */
public abstract class ItemRedpackageSendGiftBinding extends ViewDataBinding {
    public final com.facebook.drawee.view.SimpleDraweeView sdv;
    protected java.lang.Boolean mChecked;
    protected com.zalrivo.model.pb.Gift.GiftInfo mGiftInfo;

    protected ItemRedpackageSendGiftBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView sdv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sdv = sdv;
    }

    public abstract void setChecked(java.lang.Boolean checked);

    public abstract void setGiftInfo(com.zalrivo.model.pb.Gift.GiftInfo giftInfo);
}
