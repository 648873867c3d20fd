/*
 * Binds a ConstraintLayout root that has twenty id-bearing child views. Construction first gathers
 * the root and those children into a 21-slot array. It passes the children to the parent binding
 * in that class's parameter order, then marks the binding dirty. With no variables and no observed
 * fields, the only per-instance state is one dirty flag, which executeBindings resets.
 */
package com.valletro.zalrivo.order.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.common.widget.ToolBar;
import com.valletro.zalrivo.order.R;
import com.xiaomi.gamecenter.sdk.ActivityRefundBinding;
import androidx.databinding.DataBindingComponent;

public class ActivityRefundBindingImpl extends ActivityRefundBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array. Slot 0 holds the root, so the twenty ids
     * use slots 1 to 20, and mapBindings is asked for 21 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.v_skill_bg, 2);
        sViewsWithIds.put(R.id.space_info_top, 3);
        sViewsWithIds.put(R.id.tv_skill_name, 4);
        sViewsWithIds.put(R.id.tv_price_per, 5);
        sViewsWithIds.put(R.id.tv_skill_info, 6);
        sViewsWithIds.put(R.id.v_skill_divider, 7);
        sViewsWithIds.put(R.id.tv_total_price, 8);
        sViewsWithIds.put(R.id.tv_total_price_hint, 9);
        sViewsWithIds.put(R.id.space_info_bottom, 10);
        sViewsWithIds.put(R.id.v_refund_bg, 11);
        sViewsWithIds.put(R.id.space_refund_top, 12);
        sViewsWithIds.put(R.id.tv_refund_reason_title, 13);
        sViewsWithIds.put(R.id.tv_refund_reason, 14);
        sViewsWithIds.put(R.id.iv_refund_reason_arrow, 15);
        sViewsWithIds.put(R.id.v_refund_divider, 16);
        sViewsWithIds.put(R.id.et_refund_desc, 17);
        sViewsWithIds.put(R.id.tv_desc_counter, 18);
        sViewsWithIds.put(R.id.space_refund_bottom, 19);
        sViewsWithIds.put(R.id.tv_commit, 20);
    }

    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 1. Any non-zero value counts as
     * pending work.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout mRootLayout;

    public ActivityRefundBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ActivityRefundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is set by the parent constructor's parameters, not by slot number. There are
        // four Space arguments (slots 10, 3, 19 and 12) and nine TextView arguments, so moving one
        // among others of the same type would still compile but bind the wrong view. The 0 matches
        // onFieldChange, which never reports a change.
        super(bindingComponent, root, 0
            , (EditText) bindings[17]
            , (ImageView) bindings[15]
            , (Space) bindings[10]
            , (Space) bindings[3]
            , (Space) bindings[19]
            , (Space) bindings[12]
            , (ToolBar) bindings[1]
            , (TextView) bindings[20]
            , (TextView) bindings[18]
            , (TextView) bindings[5]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (View) bindings[11]
            , (View) bindings[16]
            , (View) bindings[2]
            , (View) bindings[7]
        );

        // initialize views
        mRootLayout = (ConstraintLayout) bindings[0];
        // Slot 0 is the root view, so this removes the "layout/..._0" tag that the mapper checked.
        mRootLayout.setTag(null);

        // root tag
        setRootTag(root);

        // Runs last, after every view field is assigned, so the scheduled rebind finds a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Setting bit 1 makes hasPendingBindings return true until executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        // Schedules a rebind through the parent class instead of running the bindings right away.
        requestRebind();
    }

    // dirty check
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // Nothing is bound into the views, so the only effect is to clear the pending state.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id and ignores the value, because this binding declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
