/*
 * Binds a RelativeLayout root holding a MessageTabView and a TextView, both found by id and passed
 * to the superclass. The binding has no variables and watches no fields. Its dirty flag is set by
 * invalidateAll in the constructor and cleared by executeBindings, so a rebind changes no view.
 */
package com.valletro.zalrivo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.ui.message.MessageTabView;
import com.xiaomi.gamecenter.sdk.MessageTabBinding;
import androidx.databinding.DataBindingComponent;

public class MessageTitleLayoutBindingImpl extends MessageTabBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * homeTabView takes slot 1 and unReadNumTv takes slot 2. Slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.homeTabView, 1);
        sViewsWithIds.put(R.id.unReadNumTv, 2);
    }

    // views
    private final RelativeLayout mboundView0;

    public MessageTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MessageTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the slots are passed in slot order: the tab view first, then the text view.
        super(bindingComponent, root, 0
                , (MessageTabView) bindings[1]
                , (TextView) bindings[2]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag used to locate the root, then setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
        // Returns false, because no observable fields are registered and so no change can require
        // a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
