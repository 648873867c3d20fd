/*
 * Binds a dialog layout of four views, a LinearLayout root, a close image, a ViewPager and a text
 * view, casting each non-root view from its slot and passing it to the superclass. No variables or
 * expressions are bound. invalidateAll sets one dirty bit and requests a rebind,
 * hasPendingBindings reports that bit, and executeBindings only clears it under the instance lock.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.TextPagerBinding;

public class DialogSocialDialogRequestlistworkBindingImpl extends TextPagerBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Holds the ids that put the close image, the pager and the text view at slots 1 to 3.
     */
    private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();

    static {
        viewIndexes.put(R.id.iv_close, 1);
        viewIndexes.put(R.id.vp, 2);
        viewIndexes.put(R.id.tv_all_remove, 3);
    }

    private final android.widget.LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public DialogSocialDialogRequestlistworkBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 4 holds the root at slot 0 and three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexes));
    }

    private DialogSocialDialogRequestlistworkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the image from slot 1, the text view from slot 3 and the pager
        // from slot 2, in that order.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (androidx.viewpager.widget.ViewPager) bindings[2]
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
            // Clearing the flag is all a pass does, since no view takes a bound value.
            dirtyFlags = 0;
        }
    }
}
