/*
 * Builds the account-verify binding from the inflated view tree. The static table gives each view
 * id a slot, mapBindings fills a six-slot array from the root, and the constructor hands the slots
 * to the superclass fields. No variables are bound, so setVariable and onFieldChange always return
 * false, and executeBindings only clears the dirty flag.
 */
package com.valletro.zalrivo.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.valletro.zalrivo.R;

public class ActivityAccountVerifyBindingImpl extends ActivityAccountVerifyBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root LinearLayout and needs no entry here. Slots 1 to 5 follow this table,
        // and the 6 passed to mapBindings counts every slot.
        sViewsWithIds.put(R.id.ivReturn, 1);
        sViewsWithIds.put(R.id.etPhoneNum, 2);
        sViewsWithIds.put(R.id.etCode, 3);
        sViewsWithIds.put(R.id.etGetCode, 4);
        sViewsWithIds.put(R.id.tvNext, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ActivityAccountVerifyBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityAccountVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass argument order, not slot order: etCode comes from slot 3
        // and etGetCode from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared here before setRootTag tags the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first rebind pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit is enough, since this binding holds no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any variable id, because this layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
