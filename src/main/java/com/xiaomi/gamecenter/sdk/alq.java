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
 * Binding of the diamonds-to-coins screen (layout activity_change_diamond_to_coin): e the amount
 * typed, g back, h the content, j "change all", l the income detail, m the change button;
 * a(balance) shows the diamond balance, b(amount) the amount typed.
 */
public class alq extends ViewDataBinding {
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

    public final EditText e;
    public final ImageView g;
    public final LinearLayout h;
    public final TextView j;
    public final TextView l;
    public final TextView m;
    private final TextView balanceText;
    private final TextView amountText;
    protected String mBalance;
    protected Long mAmount;
    private long dirtyFlags = -1;

    public alq(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIndexes));
    }

    private alq(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        e = (EditText) bindings[1];
        g = (ImageView) bindings[2];
        h = (LinearLayout) bindings[3];
        j = (TextView) bindings[4];
        l = (TextView) bindings[5];
        m = (TextView) bindings[6];
        balanceText = (TextView) bindings[7];
        amountText = (TextView) bindings[8];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void a(String balance) {
        mBalance = balance;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public void b(Long amount) {
        mAmount = amount;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(balanceText, mBalance);
        }
        if ((flags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(amountText, mAmount == null ? null : String.valueOf(mAmount));
        }
    }
}
