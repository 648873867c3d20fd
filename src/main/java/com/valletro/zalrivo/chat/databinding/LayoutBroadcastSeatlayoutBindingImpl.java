/*
 * Binds a broadcast seat layout that has no variables. The constructor maps two host seat views
 * and an animation view into the parent binding's fields and keeps the root frame in a private
 * field. Rebinding only clears the dirty flag, so this class sets no view properties itself.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;

import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.BroadcastSeatBinding;
import androidx.databinding.DataBindingComponent;

public class LayoutBroadcastSeatlayoutBindingImpl extends BroadcastSeatBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The two host seats and the animation view take slots 1 to 3; slot 0 is the root frame.
        sViewsWithIds.put(R.id.host_1, 1);
        sViewsWithIds.put(R.id.host_2, 2);
        sViewsWithIds.put(R.id.host_animation, 3);
    }
    private long mDirtyFlags = -1L;
    /**
     * Holds slot 0, the root frame, which is not passed to the parent constructor.
     */
    private final android.widget.FrameLayout rootLayout;

    public LayoutBroadcastSeatlayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root frame plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutBroadcastSeatlayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.valletro.zalrivo.chat.room.seatmanager.BroadcastItemLayout) bindings[1]
            , (com.valletro.zalrivo.chat.room.seatmanager.BroadcastItemLayout) bindings[2]
            , (com.valletro.zalrivo.common.widget.SiLottieAnimationView) bindings[3]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the full-rebind flag; it replaces the initial all-ones value but
                // still leaves the binding pending until executeBindings runs.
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

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With no variables, clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
    }
}
