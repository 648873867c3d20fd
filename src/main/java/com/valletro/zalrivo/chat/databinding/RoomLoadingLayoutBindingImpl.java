/*
 * Binds the room loading layout to LottieBinding. Three slots are filled: slot 0 is the
 * LinearLayout root kept here, slot 1 is the SiLottieAnimationView and slot 2 is the TextView. The
 * superclass receives slots 2 and 1 in that order. With no variables or observed fields, the dirty
 * bit only signals that a pass is pending.
 */
package com.valletro.zalrivo.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.LottieBinding;

public class RoomLoadingLayoutBindingImpl extends LottieBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids fill slots 1 and 2, and the root takes slot 0 by tag.
        sViewsWithIds.put(R.id.room_loading, 1);
        sViewsWithIds.put(R.id.enter_room, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RoomLoadingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots fit indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RoomLoadingLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass parameter order puts enter_room from slot 2 before room_loading from slot 1.
        // Swapping the casts would throw ClassCastException, since the two types differ.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.valletro.zalrivo.common.widget.SiLottieAnimationView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's lookup tag after it is stored.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
            // The pass consists only of clearing the flag.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no fields are observed.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
