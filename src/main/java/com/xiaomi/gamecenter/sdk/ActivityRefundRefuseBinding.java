/*
 * Keeps the refund-refusal screen's eleven views as public final fields for the screen code to use
 * directly. The protected constructor passes the binding component, root view and local field
 * count up to ViewDataBinding, then stores each view. Nothing else is held, and no layout
 * variables are declared.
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
 * Generated-style binding base of ActivityRefundRefuseBindingImpl: its views in the order the
 * implementation hands them up.
 */
public abstract class ActivityRefundRefuseBinding extends ViewDataBinding {
    public final EditText etRefuseDesc;
    public final ImageView ivRefuseReasonArrow;
    public final Space spaceBottom;
    public final Space spaceTop;
    public final ToolBar toolbar;
    public final TextView tvCommit;
    public final TextView tvDescCounter;
    public final TextView tvRefuseReason;
    public final TextView tvRefuseReasonTitle;
    public final View vDivider;
    public final View vRefuseBg;

    /**
     * After the base-class arguments come the eleven views in field order. Four are TextView and
     * two are Space, so arguments of the same type must keep their places or the wrong view gets
     * bound.
     */
    protected ActivityRefundRefuseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etRefuseDesc
        , ImageView ivRefuseReasonArrow
        , Space spaceBottom
        , Space spaceTop
        , ToolBar toolbar
        , TextView tvCommit
        , TextView tvDescCounter
        , TextView tvRefuseReason
        , TextView tvRefuseReasonTitle
        , View vDivider
        , View vRefuseBg) {
        // Must run first; each final field is then assigned once and never again.
        super(_bindingComponent, _root, _localFieldCount);
        this.etRefuseDesc = etRefuseDesc;
        this.ivRefuseReasonArrow = ivRefuseReasonArrow;
        this.spaceBottom = spaceBottom;
        this.spaceTop = spaceTop;
        this.toolbar = toolbar;
        this.tvCommit = tvCommit;
        this.tvDescCounter = tvDescCounter;
        this.tvRefuseReason = tvRefuseReason;
        this.tvRefuseReasonTitle = tvRefuseReasonTitle;
        this.vDivider = vDivider;
        this.vRefuseBg = vRefuseBg;
    }
}
