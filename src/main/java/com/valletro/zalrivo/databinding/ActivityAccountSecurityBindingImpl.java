/*
 * Data-binding class for a layout with no variables. It maps eight view slots, hands seven of them
 * to the base class and keeps the root. A binding pass only clears the pending state.
 */
package com.valletro.zalrivo.databinding;

import android.view.View;

import com.valletro.zalrivo.im.R;
import com.xiaomi.gamecenter.sdk.ToolbarLayoutBinding;
import androidx.databinding.DataBindingComponent;

public class ActivityAccountSecurityBindingImpl extends ToolbarLayoutBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.layoutBindPhone, 2);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.tvBindPhoneState, 3);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.layoutAuthentication, 4);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.tvAuthentication, 5);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.layout_account_cancel, 6);
        sViewsWithIds.put(com.valletro.zalrivo.R.id.layoutTeenager, 7);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ActivityAccountSecurityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 covers slot 0 for the root plus the seven id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAccountSecurityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange returns false.
        // The views follow the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (com.valletro.zalrivo.common.widget.ToolBar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root view then holds this binding, so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // One bit is enough here because nothing is bound. Any non-zero value keeps
                // hasPendingBindings true until executeBindings runs.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Every variable id is reported as set, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int variableId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a pass only marks the binding as up to date.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
