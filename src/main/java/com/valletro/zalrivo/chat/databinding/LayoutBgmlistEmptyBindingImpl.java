/*
 * Binds an empty-state layout that has no variables, only an outer container and one text view
 * that are exposed through the parent binding's fields. A rebind therefore does nothing beyond
 * clearing the dirty flag.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;

import com.valletro.zalrivo.chat.R;
import androidx.databinding.DataBindingComponent;

public class LayoutBgmlistEmptyBindingImpl extends LayoutBgmlistEmptyBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The text view is found by id into slot 1; slot 0 holds the root container.
        sViewsWithIds.put(R.id.tv_add, 1);
    }
    private long mDirtyFlags = -1L;

    public LayoutBgmlistEmptyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root container and the id-mapped text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutBgmlistEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the marker tag the layout placed on the root container for binding lookup.
        this.emptyLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 stands for a full rebind, and it is the only value this class
                // ever gives the flags apart from the initial all-ones and zero.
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
        // Nothing is bound, so clearing the flag is all a rebind has to do, after which
        // hasPendingBindings reports false.
        synchronized(this) {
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
