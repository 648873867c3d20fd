/*
 * Holds the refund appeal screen's views as final fields, each taken from the constructor argument
 * in the same position.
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
 * Generated-style binding base of ActivityRefundAppealBindingImpl: its views in the order the
 * implementation hands them up.
 */
public abstract class ActivityRefundAppealBinding extends ViewDataBinding {
    public final EditText etAppealDesc;
    public final ImageView ivAppealReasonArrow;
    public final Space spaceBottom;
    public final Space spaceTop;
    public final ToolBar toolbar;
    public final TextView tvAppealReason;
    public final TextView tvAppealReasonTitle;
    public final TextView tvCommit;
    public final TextView tvDescCounter;
    public final View vAppealBg;
    public final View vDivider;

    /**
     * Positional arguments: the two Spaces, the four TextViews and the two plain Views each share
     * a type, so swapping two of a kind compiles but binds the wrong view.
     */
    protected ActivityRefundAppealBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etAppealDesc
        , ImageView ivAppealReasonArrow
        , Space spaceBottom
        , Space spaceTop
        , ToolBar toolbar
        , TextView tvAppealReason
        , TextView tvAppealReasonTitle
        , TextView tvCommit
        , TextView tvDescCounter
        , View vAppealBg
        , View vDivider) {
        // Passes the local field count up unchanged; this class declares no observable fields of
        // its own.
        super(_bindingComponent, _root, _localFieldCount);
        this.etAppealDesc = etAppealDesc;
        this.ivAppealReasonArrow = ivAppealReasonArrow;
        this.spaceBottom = spaceBottom;
        this.spaceTop = spaceTop;
        this.toolbar = toolbar;
        this.tvAppealReason = tvAppealReason;
        this.tvAppealReasonTitle = tvAppealReasonTitle;
        this.tvCommit = tvCommit;
        this.tvDescCounter = tvDescCounter;
        this.vAppealBg = vAppealBg;
        this.vDivider = vDivider;
    }
}
