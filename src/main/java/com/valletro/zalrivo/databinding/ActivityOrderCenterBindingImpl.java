/*
 * Binds an order-center screen: a toolbar, a background view, a switch and a list, under a
 * ConstraintLayout root. mapBindings fills a five-slot array, the four children go to the
 * superclass and the root is kept here. Binding state is one lock-guarded dirty flag, set by
 * invalidateAll() and cleared by executeBindings(). No variables or observables are bound.
 */
package com.valletro.zalrivo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.im.R;
import androidx.databinding.DataBindingComponent;
import com.xiaomi.gamecenter.sdk.SwitchSettingsBinding;

public class ActivityOrderCenterBindingImpl extends SwitchSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Child id to slot map, using slots 1 to 4. Slot 0 is the root.
     */
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    private long dirtyFlags = -1L;
    /**
     * Root ConstraintLayout from slot 0. It is not passed to super.
     */
    private final ConstraintLayout mboundView0;
    static {
        // Populated at class load, before the map reaches mapBindings.
        viewIdToIndex.put(R.id.toolbar, 1);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.v_sc_bg, 2);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.sc_toggle, 3);
        viewIdToIndex.put(com.valletro.zalrivo.R.id.rv_order_center, 4);
    }
    
    public ActivityOrderCenterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Length 5 equals the top slot, 4, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdToIndex));
    }
    private ActivityOrderCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slot map: slot 3 (sc_toggle) must be a SwitchButton and slot 1
        // (toolbar) must be a ToolBar.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[3]
            , (com.valletro.zalrivo.common.widget.ToolBar) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's lookup tag after mapBindings has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The flag moves from -1 to 1 and a rebind is scheduled.
        invalidateAll();
    }

    /**
     * Sets a single bit under the lock, then requests the rebind.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Depends only on dirtyFlags being non-zero.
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
     * Clears the flag. Nothing is written to the views.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }

    /**
     * Returns true for any id and stores nothing, so a caller sees success whatever variable it
     * passes.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always false: zero observable fields are registered.
     */
    @Override
    public final boolean onFieldChange(int id, Object variable, int value) {
        boolean variableSet = false;
        return variableSet;
    }

}
