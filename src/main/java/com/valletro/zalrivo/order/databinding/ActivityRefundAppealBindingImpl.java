/*
 * Binds a ConstraintLayout root that has eleven id-bearing child views. Construction first
 * collects the root and those children into a 12-slot array. It hands the children to the parent
 * binding, then marks the binding dirty. There are no variables or observed fields, so a rebind
 * only clears the dirty flag.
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
import com.xiaomi.gamecenter.sdk.ActivityRefundAppealBinding;
import androidx.databinding.DataBindingComponent;

public class ActivityRefundAppealBindingImpl extends ActivityRefundAppealBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array. Slot 0 holds the root, so the ids fill
     * slots 1 to 11, which is why mapBindings is asked for 12 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.v_appeal_bg, 2);
        sViewsWithIds.put(R.id.space_top, 3);
        sViewsWithIds.put(R.id.tv_appeal_reason_title, 4);
        sViewsWithIds.put(R.id.tv_appeal_reason, 5);
        sViewsWithIds.put(R.id.iv_appeal_reason_arrow, 6);
        sViewsWithIds.put(R.id.v_divider, 7);
        sViewsWithIds.put(R.id.et_appeal_desc, 8);
        sViewsWithIds.put(R.id.tv_desc_counter, 9);
        sViewsWithIds.put(R.id.space_bottom, 10);
        sViewsWithIds.put(R.id.tv_commit, 11);
    }

    /**
     * Starts as -1 but is replaced with 1 by invalidateAll in the constructor before any rebind. A
     * value of 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout mRootLayout;

    public ActivityRefundAppealBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityRefundAppealBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views follow the parent constructor's parameter order, not slot order. Swapping two
        // entries of the same type, such as slots 10 and 3, would still compile but hand the wrong
        // Space views to the parent. The leading 0 fits onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (EditText) bindings[8]
            , (ImageView) bindings[6]
            , (Space) bindings[10]
            , (Space) bindings[3]
            , (ToolBar) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            , (View) bindings[2]
            , (View) bindings[7]
        );

        // initialize views
        mRootLayout = (ConstraintLayout) bindings[0];
        // Slot 0 is the root; this clears the layout tag that the mapper matched, now that the
        // binding exists.
        mRootLayout.setTag(null);

        // root tag
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag, and setting it keeps hasPendingBindings true until
            // executeBindings runs.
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
            // With nothing to push into the views, running the bindings only clears the flag,
            // under the same lock that invalidateAll uses.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every variable id is reported as accepted, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
