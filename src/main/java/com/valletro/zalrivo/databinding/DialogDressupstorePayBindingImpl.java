/*
 * Binds a payment dialog: a title, a list, a cancel text and a buy text under a LinearLayout root.
 * The constructor maps them into a five-slot array, passes the four children to the superclass and
 * keeps the root. A dirty flag under the object lock is set by invalidateAll() and cleared by
 * executeBindings(). No variables are bound.
 */
package com.valletro.zalrivo.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.R;
import androidx.databinding.DataBindingComponent;
import com.xiaomi.gamecenter.sdk.ThreeTextBinding;

public class DialogDressupstorePayBindingImpl extends ThreeTextBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the four child ids to slots 1 to 4. Slot 0 is the root.
     */
    private static final android.util.SparseIntArray viewIdToIndex = new android.util.SparseIntArray();

    private long dirtyFlags = -1L;
    /**
     * Root LinearLayout from slot 0, held only here.
     */
    private final android.widget.LinearLayout rootLayout;
    static {
        // Filled at class load, before mapBindings can read it.
        viewIdToIndex.put(R.id.tv_title, 1);
        viewIdToIndex.put(R.id.rcv, 2);
        viewIdToIndex.put(com.valletro.zalrivo.im.R.id.tv_cancel, 3);
        viewIdToIndex.put(R.id.tv_buy, 4);
    }

    public DialogDressupstorePayBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Length 5 is slot 4, for tv_buy, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdToIndex));
    }

    private DialogDressupstorePayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slot 2 as the RecyclerView and then slots 4, 3 and 1 as TextViews, in super's
        // parameter order.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }
    /**
     * Sets the flag to 1 inside the lock before requesting the rebind.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reflects only whether dirtyFlags is non-zero.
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
     * Resets the flag; there are no view updates to perform.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }

    /**
     * Returns true for any id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always false, since the local field count is 0.
     */
    @Override
    public final boolean onFieldChange(int id, Object variable, int value) {
        boolean variableSet = false;
            return variableSet;
    }

}
