/*
 * Binds a dialog layout of five views, a LinearLayout root, a close image, two text views and a
 * ViewPager, and hands the four non-root views to the superclass constructor in its parameter
 * order. No variables or expressions are bound. invalidateAll sets one dirty bit and requests a
 * rebind, hasPendingBindings reports whether that bit is still set, and executeBindings only
 * clears it under the instance lock.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.ImageTextPagerBinding;

public class DialogOrderDialogRequestlistworkBindingImpl extends ImageTextPagerBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Holds the ids that place the close image, the two text views and the pager at slots 1 to 4.
     */
    private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();

    static {
        viewIndexes.put(R.id.iv_close, 1);
        viewIndexes.put(R.id.tv_boss, 2);
        viewIndexes.put(R.id.tv_peipei, 3);
        viewIndexes.put(R.id.vp, 4);
    }

    private final android.widget.LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public DialogOrderDialogRequestlistworkBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 5 holds the root at slot 0 plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIndexes));
    }

    private DialogOrderDialogRequestlistworkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, not slot order: image, text at
        // slot 2, text at slot 3, then the pager.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.viewpager.widget.ViewPager) bindings[4]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
            // Clearing the flag is the whole pass, since nothing here writes to a view.
            dirtyFlags = 0;
        }
    }
}
