/*
 * Binds a dialog layout of four views, a ConstraintLayout root, a back image, a plain View and a
 * content FrameLayout, passing the three non-root views to the superclass in its parameter order.
 * No variables or expressions are bound. invalidateAll sets one dirty bit and requests a rebind,
 * hasPendingBindings reports it, and executeBindings only clears it under the instance lock.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.FrameImageBinding;

public class DialogRedpackageInfoBindingImpl extends FrameImageBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Holds the ids for the back image, the plain View and the content frame at slots 1 to 3.
     */
    private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();

    static {
        viewIndexes.put(R.id.iv_back, 1);
        viewIndexes.put(R.id.v, 2);
        viewIndexes.put(R.id.fl_content, 3);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public DialogRedpackageInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 4 holds the root at slot 0 plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexes));
    }

    private DialogRedpackageInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the frame from slot 3 first, then the image from slot 1, then the
        // View from slot 2.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (View) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This sets flag 0x1, so hasPendingBindings reports true until executeBindings clears it.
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
            // Clearing the flag is the entire pass, since no view takes a bound value.
            dirtyFlags = 0;
        }
    }
}
