/*
 * Adds no views or state of its own. Its one constructor passes every argument, in the same order,
 * up to DialogRedpackageSendBinding, so an instance exposes exactly the parent's view fields.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.common.widget.RedPackageSendLoadingView;

/**
 * The red-packet send dialog's binding under the name its implementation extends: the same views as
 * DialogRedpackageSendBinding, which the dialog casts to.
 */
public abstract class GiftCountFormBinding extends DialogRedpackageSendBinding {
    protected GiftCountFormBinding(Object _bindingComponent, View _root, int localFieldCount
        , EditText edtNum, FrameLayout flGifts, LinearLayout giftBottomLayout, ImageView giftCoinIv
        , TextView giftGoldCoinsTv, TextView tvRecharge, LinearLayout llCount
        , RedPackageSendLoadingView loadingView, RecyclerView rv, TextView tv1, TextView tv2
        , TextView tvAllAmount, TextView tvRecord, TextView tvRule, TextView tvSend, View v) {
        // Arguments are positional and many share a type (several TextViews, two LinearLayouts),
        // so swapping two of them would still compile but bind the wrong view.
        super(_bindingComponent, _root, localFieldCount, edtNum, flGifts, giftBottomLayout, giftCoinIv,
            giftGoldCoinsTv, tvRecharge, llCount, loadingView, rv, tv1, tv2, tvAllAmount, tvRecord,
            tvRule, tvSend, v);
    }
}
