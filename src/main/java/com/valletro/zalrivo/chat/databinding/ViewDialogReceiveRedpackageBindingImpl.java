/*
 * Binds the receive dialog layout to RedPackageListBinding. mapBindings fills three slots: the
 * ConstraintLayout root in slot 0, kept here, plus the RecyclerView rcv and the
 * RedPackageLoadingView v_loading, which go to the superclass. No variables or observed fields
 * exist, so the dirty bit records only that a pass is pending until executeBindings clears it.
 */
package com.valletro.zalrivo.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.RedPackageListBinding;

public class ViewDialogReceiveRedpackageBindingImpl extends RedPackageListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // rcv takes slot 1 and v_loading slot 2; slot 0 is found by tag.
        sViewsWithIds.put(R.id.rcv, 1);
        sViewsWithIds.put(R.id.v_loading, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewDialogReceiveRedpackageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 matches the highest slot, 2, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewDialogReceiveRedpackageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields. Casts must match the layout's view types, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.valletro.zalrivo.common.widget.RedPackageLoadingView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag used to find the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures a pass is pending right after construction.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with a single dirty bit.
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
            // The pass only clears the bit.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any id as set without storing it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change ever triggers a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
