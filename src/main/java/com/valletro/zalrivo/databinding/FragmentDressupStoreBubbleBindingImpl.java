/*
 * Binds a layout whose root is a LinearLayout holding six views that have ids. mapBindings finds
 * those views once, and they go to the superclass in its own constructor order. No variables or
 * observable fields are bound, so a rebind only moves mDirtyFlags from set to cleared:
 * invalidateAll marks it, requestRebind schedules executeBindings, and executeBindings zeros it.
 */
package com.valletro.zalrivo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.chat.widget.RoomMessageBubbleMessageChildLinearLayout;
import com.valletro.zalrivo.ui.user.AudioTrackDetailLoadingView;
import com.valletro.zalrivo.ui.widget.DressUpStoreBuyTextView;
import com.xiaomi.gamecenter.sdk.BubbleBinding;
import androidx.databinding.DataBindingComponent;

public class FragmentDressupStoreBubbleBindingImpl extends BubbleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 holds the root, so the six ids
     * fill slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rmmcll_pre, 1);
        sViewsWithIds.put(R.id.tv_pre, 2);
        sViewsWithIds.put(com.valletro.zalrivo.gift.R.id.tvName, 3);
        sViewsWithIds.put(R.id.rcv_data, 4);
        sViewsWithIds.put(R.id.dtv_buy, 5);
        sViewsWithIds.put(R.id.alv_load, 6);
    }

    // views
    private final LinearLayout mboundView0;

    public FragmentDressupStoreBubbleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 7 is the array size: the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentDressupStoreBubbleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass there are no observable fields to watch. The casts follow the
        // superclass's parameter order rather than slot order, so slot 6 is passed first and slot
        // 2 last.
        super(bindingComponent, root, 0
                , (AudioTrackDetailLoadingView) bindings[6]
                , (DressUpStoreBuyTextView) bindings[5]
                , (RecyclerView) bindings[4]
                , (RoomMessageBubbleMessageChildLinearLayout) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, then setRootTag stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
