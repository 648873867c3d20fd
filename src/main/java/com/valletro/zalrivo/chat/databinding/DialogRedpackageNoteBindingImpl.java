/*
 * Binds a tabbed dialog layout of four views: a ConstraintLayout root, a back image, a tab
 * indicator and a ViewPager. The three non-root views are cast from the bindings array and passed
 * to the superclass, with no variables or expressions bound. invalidateAll sets one dirty bit and
 * requests a rebind, hasPendingBindings reports that bit, and executeBindings only clears it under
 * the instance lock.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.TabPagerBinding;

public class DialogRedpackageNoteBindingImpl extends TabPagerBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Holds the ids that put the back image, the tab indicator and the pager at slots 1 to 3.
     */
    private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();

    static {
        viewIndexes.put(R.id.iv_back, 1);
        viewIndexes.put(R.id.tab_indicator, 2);
        viewIndexes.put(R.id.vp, 3);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public DialogRedpackageNoteBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 4 holds the root at slot 0 plus three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexes));
    }

    private DialogRedpackageNoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the layout's widget types: a MoSmartTabLayout at slot 2 and a
        // ViewPager at slot 3, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (com.valletro.zalrivo.common.widget.motablayout.MoSmartTabLayout) bindings[2]
                , (androidx.viewpager.widget.ViewPager) bindings[3]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This sets flag 0x1, so the binding reports pending work until executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
    protected final void executeBindings() {
        synchronized (this) {
            // Clearing the flag completes the pass, because nothing here is written to a view.
            dirtyFlags = 0;
        }
    }
}
