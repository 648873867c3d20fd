/*
 * Binds a ConstraintLayout root that has eleven id-bearing child views. The public constructor
 * maps them into a 12-slot array. The private constructor passes them to the parent, clears the
 * root tag, records the root and requests a first rebind. The dirty flag is the only mutable
 * state, and executeBindings only resets it.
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
import com.xiaomi.gamecenter.sdk.ActivityRefundRefuseBinding;
import androidx.databinding.DataBindingComponent;

public class ActivityRefundRefuseBindingImpl extends ActivityRefundRefuseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array. Slot 0 holds the root, so ids take slots 1
     * to 11, matching the 12 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.v_refuse_bg, 2);
        sViewsWithIds.put(R.id.space_top, 3);
        sViewsWithIds.put(R.id.tv_refuse_reason_title, 4);
        sViewsWithIds.put(R.id.tv_refuse_reason, 5);
        sViewsWithIds.put(R.id.iv_refuse_reason_arrow, 6);
        sViewsWithIds.put(R.id.v_divider, 7);
        sViewsWithIds.put(R.id.et_refuse_desc, 8);
        sViewsWithIds.put(R.id.tv_desc_counter, 9);
        sViewsWithIds.put(R.id.space_bottom, 10);
        sViewsWithIds.put(R.id.tv_commit, 11);
    }

    /**
     * Starts at -1 and becomes 1 through invalidateAll during construction. A value of 0 means no
     * rebind is pending.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout mRootLayout;

    public ActivityRefundRefuseBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityRefundRefuseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from the other eleven-view binding here: TextViews go as
        // slots 11, 9, 5, 4 and Views as 7, 2. Each list must follow this class's parent
        // constructor, and a swap between same-typed slots would compile but misbind.
        super(bindingComponent, root, 0
            , (EditText) bindings[8]
            , (ImageView) bindings[6]
            , (Space) bindings[10]
            , (Space) bindings[3]
            , (ToolBar) bindings[1]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (View) bindings[7]
            , (View) bindings[2]
        );

        // initialize views
        mRootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag, which the mapper required to build this binding.
        mRootLayout.setTag(null);

        // root tag
        setRootTag(root);

        // Called after all fields are set, so the first scheduled rebind sees a complete object.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Uses the same lock as hasPendingBindings and executeBindings, so a concurrent reset
            // is not lost.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // dirty check
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            // No variables exist, so executing the bindings only marks them clean.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports success for every id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
