/*
 * Gives the red-packet send dialog's code direct access to its sixteen views through public final
 * fields. A subclass passes the views to the protected constructor. The constructor first forwards
 * the binding component, root and local field count to ViewDataBinding, then stores each one. No
 * layout variables or other state are declared, so these references and the base class's own state
 * are all the binding carries.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.common.widget.RedPackageSendLoadingView;

/**
 * Binding for the red-packet send dialog (layout dialog_redpackage_send). It holds final references
 * to its views in constructor order.
 */
public abstract class DialogRedpackageSendBinding extends ViewDataBinding {
    public final EditText edtNum;
    public final FrameLayout flGifts;
    public final LinearLayout giftBottomLayout;
    public final ImageView giftCoinIv;
    public final TextView giftGoldCoinsTv;
    public final TextView tvRecharge;
    public final LinearLayout llCount;
    public final RedPackageSendLoadingView loadingView;
    public final RecyclerView rv;
    public final TextView tv1;
    public final TextView tv2;
    public final TextView tvAllAmount;
    public final TextView tvRecord;
    public final TextView tvRule;
    public final TextView tvSend;
    public final View v;

    /**
     * After the base-class arguments come the views in field order. Eight are TextView and two are
     * LinearLayout, so arguments of the same type must keep their places; a swap still compiles
     * but binds the wrong view.
     */
    protected DialogRedpackageSendBinding(Object _bindingComponent, View _root, int localFieldCount
        , EditText edtNum, FrameLayout flGifts, LinearLayout giftBottomLayout, ImageView giftCoinIv
        , TextView giftGoldCoinsTv, TextView tvRecharge, LinearLayout llCount
        , RedPackageSendLoadingView loadingView, RecyclerView rv, TextView tv1, TextView tv2
        , TextView tvAllAmount, TextView tvRecord, TextView tvRule, TextView tvSend, View v) {
        // Must run first; each final field is then assigned once and never changes.
        super(_bindingComponent, _root, localFieldCount);
        this.edtNum = edtNum;
        this.flGifts = flGifts;
        this.giftBottomLayout = giftBottomLayout;
        this.giftCoinIv = giftCoinIv;
        this.giftGoldCoinsTv = giftGoldCoinsTv;
        this.tvRecharge = tvRecharge;
        this.llCount = llCount;
        this.loadingView = loadingView;
        this.rv = rv;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tvAllAmount = tvAllAmount;
        this.tvRecord = tvRecord;
        this.tvRule = tvRule;
        this.tvSend = tvSend;
        this.v = v;
    }
}
