// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): the plain progress dialog.
package com.xiaomi.mipay.ui;

import android.app.Activity;
import android.app.ProgressDialog;

public class DefaultProgressDialog implements IProgressView {
    private final Activity activity;

    public DefaultProgressDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ProgressDialog createDialog() {
        return new ProgressDialog(activity);
    }
}
