/*
 * Binds a result dialog layout of five views: a FrameLayout root, a content LinearLayout,
 * description and countdown text views, and a logo image. These are only looked up and passed to
 * the superclass; no variables or expressions are bound. invalidateAll sets a single dirty bit and
 * requests a rebind, hasPendingBindings reports that bit, and executeBindings only clears it under
 * the instance lock, so a rebind leaves every view unchanged.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.LinearInfoBinding;

public class DialogNewmicpkresultBindingImpl extends LinearInfoBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Holds the four view ids that place the content, description, countdown and logo views at
     * slots 1 to 4 of the bindings array.
     */
    private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();

    static {
        viewIndexes.put(R.id.ll_content, 1);
        viewIndexes.put(R.id.tv_desc, 2);
        viewIndexes.put(R.id.tv_countdown, 3);
        viewIndexes.put(R.id.iv_logo, 4);
    }

    private final android.widget.FrameLayout rootLayout;

    private long dirtyFlags = -1;

    public DialogNewmicpkresultBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 5 covers slot 0, the root, and slots 1 to 4 from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIndexes));
    }

    private DialogNewmicpkresultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // With no variables, this sets the only flag, 0x1, so hasPendingBindings is true until the
        // first executeBindings.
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
            // Clearing the flag is the whole binding pass, because no view takes a value from this
            // binding.
            dirtyFlags = 0;
        }
    }
}
