/*
 * Holds typed references to the views of the account-verify layout. The constructor fills them
 * once from the views that a subclass finds, and each field is final, so a binding's views never
 * change after it is built.
 */
package com.valletro.zalrivo.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Binding of activity_account_verify (me/activity/AccountVerifyActivity), in the generated style. */
public abstract class ActivityAccountVerifyBinding extends ViewDataBinding {
    public final EditText etCode;
    public final TextView etGetCode;
    public final TextView etPhoneNum;
    public final ImageView ivReturn;
    public final TextView tvNext;

    /**
     * ActivityAccountVerifyBindingImpl passes its view array slots in exactly this argument order.
     */
    protected ActivityAccountVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etCode, TextView etGetCode, TextView etPhoneNum, ImageView ivReturn, TextView tvNext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etCode = etCode;
        this.etGetCode = etGetCode;
        this.etPhoneNum = etPhoneNum;
        this.ivReturn = ivReturn;
        this.tvNext = tvNext;
    }
}
