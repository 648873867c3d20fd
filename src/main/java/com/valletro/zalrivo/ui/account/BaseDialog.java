package com.valletro.zalrivo.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the account-cancel dialogs (missing from the tree; written from its subclasses
 * AccountCancelConfirmDialog and AccountCancelFailDialog): shows the layout the subclass names.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }
}
