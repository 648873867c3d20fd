/*
 * Holds the refund screen's views as public final fields, so activity code can reach each one
 * without a lookup. A subclass inflates the layout and passes every view to the protected
 * constructor. The constructor first hands the binding component, root view and local field count
 * to ViewDataBinding, then stores the views one by one. No layout variables or setters are
 * declared, so the class keeps nothing beyond those references and the base class's own state.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import com.valletro.zalrivo.common.widget.ToolBar;

/**
 * Generated-style binding base of ActivityRefundBindingImpl: its views in the order the
 * implementation hands them up.
 */
public abstract class ActivityRefundBinding extends ViewDataBinding {
    public final EditText etRefundDesc;
    public final ImageView ivRefundReasonArrow;
    public final Space spaceInfoBottom;
    public final Space spaceInfoTop;
    public final Space spaceRefundBottom;
    public final Space spaceRefundTop;
    public final ToolBar toolbar;
    public final TextView tvCommit;
    public final TextView tvDescCounter;
    public final TextView tvPricePer;
    public final TextView tvRefundReason;
    public final TextView tvRefundReasonTitle;
    public final TextView tvSkillInfo;
    public final TextView tvSkillName;
    public final TextView tvTotalPrice;
    public final TextView tvTotalPriceHint;
    public final View vRefundBg;
    public final View vRefundDivider;
    public final View vSkillBg;
    public final View vSkillDivider;

    /**
     * Twenty view parameters follow the three base-class ones, and same-typed views sit side by
     * side: four Space, nine TextView and four plain View. A caller that swaps two arguments of
     * the same type still compiles but binds the wrong view.
     */
    protected ActivityRefundBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etRefundDesc
        , ImageView ivRefundReasonArrow
        , Space spaceInfoBottom
        , Space spaceInfoTop
        , Space spaceRefundBottom
        , Space spaceRefundTop
        , ToolBar toolbar
        , TextView tvCommit
        , TextView tvDescCounter
        , TextView tvPricePer
        , TextView tvRefundReason
        , TextView tvRefundReasonTitle
        , TextView tvSkillInfo
        , TextView tvSkillName
        , TextView tvTotalPrice
        , TextView tvTotalPriceHint
        , View vRefundBg
        , View vRefundDivider
        , View vSkillBg
        , View vSkillDivider) {
        // Java requires this call first; the fields below are final, so each is set exactly once
        // here and cannot change afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.etRefundDesc = etRefundDesc;
        this.ivRefundReasonArrow = ivRefundReasonArrow;
        this.spaceInfoBottom = spaceInfoBottom;
        this.spaceInfoTop = spaceInfoTop;
        this.spaceRefundBottom = spaceRefundBottom;
        this.spaceRefundTop = spaceRefundTop;
        this.toolbar = toolbar;
        this.tvCommit = tvCommit;
        this.tvDescCounter = tvDescCounter;
        this.tvPricePer = tvPricePer;
        this.tvRefundReason = tvRefundReason;
        this.tvRefundReasonTitle = tvRefundReasonTitle;
        this.tvSkillInfo = tvSkillInfo;
        this.tvSkillName = tvSkillName;
        this.tvTotalPrice = tvTotalPrice;
        this.tvTotalPriceHint = tvTotalPriceHint;
        this.vRefundBg = vRefundBg;
        this.vRefundDivider = vRefundDivider;
        this.vSkillBg = vSkillBg;
        this.vSkillDivider = vSkillDivider;
    }
}
