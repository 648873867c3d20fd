/*
 * Binds the room screen layout. It maps the root, a content frame and a loading view into slots,
 * and hands the last two to RoomLoadingBinding. No variables or expressions are bound, so a rebind
 * only clears the dirty flag and setVariable stores nothing.
 */
package com.valletro.zalrivo.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.widget.immerselayout.ImmerseFrameLayout;
import com.xiaomi.gamecenter.sdk.RoomLoadingBinding;
import androidx.databinding.DataBindingComponent;

public class RoomActivityBindingImpl extends RoomLoadingBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.room_activity_layout, 1);
        // Slot 0 is the root and slots 1 and 2 are found by id, which is why mapBindings below
        // sizes the array at 3.
        viewsWithIds.put(R.id.room_loading_layout, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    private final ImmerseFrameLayout rootLayout1;

    public RoomActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }
    private RoomActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (com.valletro.zalrivo.chat.room2.view.RoomLoadingLayout) bindings[2]
            );
        this.rootLayout1 = (com.valletro.zalrivo.common.widget.immerselayout.ImmerseFrameLayout) bindings[0];
        // Clearing the root's tag after mapping leaves it free once the binding is attached.
        this.rootLayout1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A single bit, 0x1, stands for a full refresh. Only hasPendingBindings reads it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only clears the flags, so hasPendingBindings turns false after the first pass.
     */
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Reports every id as accepted, even though no value is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields exist here, so this never asks for a rebind.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
