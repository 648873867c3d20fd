/*
 * Binds a send form layout of seventeen views: a ConstraintLayout root plus sixteen id-mapped
 * views, among them an EditText, a recycler, a loading view, a bottom coin bar and several text
 * views. Each view is cast from its slot and passed to the superclass in its parameter order, and
 * no variables or expressions are bound. invalidateAll sets one dirty bit and requests a rebind,
 * hasPendingBindings reports it, and executeBindings only clears it under the instance lock.
 */
package com.valletro.zalrivo.chat.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.GiftCountFormBinding;

public class DialogRedpackageSendBindingImpl extends GiftCountFormBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Each id maps to a fixed slot from 1 to 16. The constructor depends on these numbers, so
     * changing a slot here requires the matching cast below to change too.
     */
    private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();

    static {
        viewIndexes.put(R.id.v, 1);
        viewIndexes.put(R.id.tv_record, 2);
        viewIndexes.put(R.id.tv_rule, 3);
        viewIndexes.put(R.id.tv_1, 4);
        viewIndexes.put(R.id.fl_gifts, 5);
        viewIndexes.put(R.id.rv, 6);
        viewIndexes.put(R.id.lv_load, 7);
        viewIndexes.put(R.id.ll_count, 8);
        viewIndexes.put(R.id.edt_num, 9);
        viewIndexes.put(R.id.tv_2, 10);
        viewIndexes.put(R.id.tv_all_amount, 11);
        viewIndexes.put(R.id.tv_send, 12);
        viewIndexes.put(R.id.gift_bottom_layout, 13);
        viewIndexes.put(R.id.gift_coin_iv, 14);
        viewIndexes.put(R.id.gift_gold_coins_tv, 15);
        viewIndexes.put(R.id.gift_recharge_tv, 16);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    public DialogRedpackageSendBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 17 must cover the highest slot, 16, plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, viewIndexes));
    }

    private DialogRedpackageSendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, the
        // EditText at slot 9 comes first and the plain View at slot 1 comes last.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[9]
                , (android.widget.FrameLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.LinearLayout) bindings[8]
                , (com.valletro.zalrivo.common.widget.RedPackageSendLoadingView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[12]
                , (View) bindings[1]
        );
        // The root at slot 0 is kept only here and is not passed to the superclass.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This sets flag 0x1, so hasPendingBindings is true until the first executeBindings.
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
            // Clearing the flag is the whole pass, since no view is written here.
            dirtyFlags = 0;
        }
    }
}
