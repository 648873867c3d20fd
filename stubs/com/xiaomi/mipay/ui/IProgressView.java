// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): makes the progress dialog.
package com.xiaomi.mipay.ui;

import android.app.ProgressDialog;

public interface IProgressView {
    ProgressDialog createDialog();
}
