/*
 * Holds two values, the balance text and the amount, and copies them into two text views on the
 * next rebind. Each setter marks its own dirty bit and asks for a rebind. executeBindings then
 * writes only the views whose bit, or the full-refresh bit, is set.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valletro.zalrivo.pay.R;

/**
 * Binding of the diamonds-to-coins screen (layout activity_change_diamond_to_coin): setBalance
 * shows the diamond balance, setAmount the amount typed.
 */
public class ActivityChangeDiamondToCoinBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root,
     * giving nine slots in all.
     */
    private static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.id.et_change_num, 1);
        viewIndexes.put(R.id.iv_back, 2);
        viewIndexes.put(R.id.ll_content, 3);
        viewIndexes.put(R.id.tv_change_all, 4);
        viewIndexes.put(R.id.tv_income_detail, 5);
        viewIndexes.put(R.id.tv_change, 6);
        viewIndexes.put(R.id.tv_diamond_balance, 7);
        viewIndexes.put(R.id.tv_change_coin, 8);
    }

    public final EditText etChangeNum;
    public final ImageView ivBack;
    public final LinearLayout llContent;
    public final TextView tvChangeAll;
    public final TextView tvIncomeDetail;
    public final TextView tvChange;
    private final TextView balanceText;
    private final TextView amountText;
    protected String mBalance;
    protected Long mAmount;
    /**
     * Bits are 0x1 for balance, 0x2 for amount and 0x4 for everything; all bits start set until
     * the constructor's invalidateAll narrows the value to 0x4.
     */
    private long dirtyFlags = -1;

    public ActivityChangeDiamondToCoinBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIndexes));
    }

    private ActivityChangeDiamondToCoinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        etChangeNum = (EditText) bindings[1];
        ivBack = (ImageView) bindings[2];
        llContent = (LinearLayout) bindings[3];
        tvChangeAll = (TextView) bindings[4];
        tvIncomeDetail = (TextView) bindings[5];
        tvChange = (TextView) bindings[6];
        balanceText = (TextView) bindings[7];
        amountText = (TextView) bindings[8];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setBalance(String balance) {
        mBalance = balance;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public void setAmount(Long amount) {
        mAmount = amount;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because the full-refresh bit already covers both values.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled; values arrive only through setBalance and setAmount.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, which matches the zero passed up as the local field
        // count.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Takes a snapshot and clears it under the lock, so a setter called during binding
            // marks a fresh bit for the next pass.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(balanceText, mBalance);
        }
        // 0x6 means the amount bit or the full-refresh bit. After only setAmount, flags is 0x2:
        // 0x2 & 0x5 is 0, so the balance is left alone, while 0x2 & 0x6 is nonzero, so the amount
        // is written. A null amount sets null text.
        if ((flags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(amountText, mAmount == null ? null : String.valueOf(mAmount));
        }
    }
}
