/*
 * Binds an audio-track preview screen with four slots: the root frame, a content layout, a cancel
 * text and an inner frame. All four, root included, go to the superclass, so this class keeps no
 * view field. A lock-guarded dirty flag, set by invalidateAll() and cleared by executeBindings(),
 * is the binding's only state.
 */
package com.valletro.zalrivo.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.R;
import androidx.databinding.DataBindingComponent;
import com.xiaomi.gamecenter.sdk.TwoFrameBinding;

public class ActivityPublishaudiotrackpreviewBindingImpl extends TwoFrameBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 1 to 3 for children. Slot 0 is the root.
     */
    private static final android.util.SparseIntArray viewIdToIndex = new android.util.SparseIntArray();

    private long dirtyFlags = -1L;

    static {
        // Ids come from three different R classes, and each must resolve to the id actually used
        // in the inflated layout.
        viewIdToIndex.put(R.id.ll_all_content, 1);
        viewIdToIndex.put(com.valletro.zalrivo.im.R.id.tv_cancel_audio_track_list, 2);
        viewIdToIndex.put(com.valletro.zalrivo.account.personal.chat.R.id.fl_content, 3);
    }

    public ActivityPublishaudiotrackpreviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Length 4 is the top slot, 3, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdToIndex));
    }

    private ActivityPublishaudiotrackpreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slot 3 and then slot 0 as FrameLayouts, followed by slot 1 as a LinearLayout and
        // slot 2 as a TextView, in the order super expects.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // The root's tag is cleared through the superclass field that holds it (bindings[0]).
        this.rightFrame.setTag(null);
        // Stores this binding on the root view.
        setRootTag(root);
        // Raises the dirty flag from -1 to 1 and schedules a rebind.
        invalidateAll();
    }
    /**
     * The write happens inside the lock, and the rebind request comes after it.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true only while the flag is non-zero.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the flag; there are no view updates to run.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }

    /**
     * Returns true for any id while keeping nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always false, since zero observable fields are registered.
     */
    @Override
    public final boolean onFieldChange(int id, Object variable, int value) {
        boolean variableSet = false;
            return variableSet;
    }

}
