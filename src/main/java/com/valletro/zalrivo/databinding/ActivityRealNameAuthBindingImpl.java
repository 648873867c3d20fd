/*
 * Binds the views of a layout holding a name field, a card field, their error texts, a confirm
 * view and three stubbed result views. mapBindings fills an array of view slots from the root,
 * using the static id table, and the private constructor passes the slots, cast to their widget
 * types, to the superclass fields. The three stubs are wrapped in ViewStubProxy objects tied to
 * this binding. No variables or expressions are bound, so the dirty flags only record that a
 * rebind was requested.
 */
package com.valletro.zalrivo.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.valletro.zalrivo.R;

public class ActivityRealNameAuthBindingImpl extends ActivityRealNameAuthBinding {

    /**
     * Null because the layout has no included layouts to bind.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot: ids take slots 1 to 10, and slot 0 is the root
        // LinearLayout, which needs no id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivReturn, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.etName, 3);
        sViewsWithIds.put(R.id.tvErrorName, 4);
        sViewsWithIds.put(R.id.etCard, 5);
        sViewsWithIds.put(R.id.tvErrorIdCard, 6);
        sViewsWithIds.put(R.id.tvConfirm, 7);
        sViewsWithIds.put(R.id.stubAuthSuccess, 8);
        sViewsWithIds.put(R.id.stubAuthFailed, 9);
        sViewsWithIds.put(R.id.stubAuthWarn, 10);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ActivityRealNameAuthBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size is 11: the root in slot 0 plus the ten id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityRealNameAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields. The arguments must follow the superclass
        // constructor's order; for example, bindings[2] is the view with R.id.content.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[9])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[8])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that the root LinearLayout carried into the mapping step.
        this.mboundView0.setTag(null);
        // Ties each stub proxy to this binding so a stub inflated later is bound within it.
        this.stubAuthFailed.setContainingBinding(this);
        this.stubAuthSuccess.setContainingBinding(this);
        this.stubAuthWarn.setContainingBinding(this);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this lock, here and in hasPendingBindings and
        // executeBindings.
        synchronized(this) {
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
        // No variables are declared, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, this only resets the flags, so hasPendingBindings returns false
        // afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
