/*
 * A `PopupWindow` base that creates one `LoadingDialog` from the context a subclass sets, on first
 * use, then shows or dismisses it.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import android.content.Context;
import android.widget.PopupWindow;

import com.valletro.zalrivo.common.widget.LoadingDialog;

public class BasePop extends PopupWindow {

    protected Context context;

    protected LoadingDialog loadingDialog;

    /**
     * Builds the dialog only on the first call and reuses it after that; `context` must already be
     * set.
     */
    public final void showLoading(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
        // The dialog's cancelability follows the argument.
        loadingDialog.setCancelable(cancelable);
    }

    /**
     * Does nothing if showLoading was never called.
     */
    public final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
