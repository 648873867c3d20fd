/*
 * Wraps AlertDialog so that touch, back-press and dismiss handling go through an AnimDialogHelper,
 * which every constructor creates. The setters write their flags and the callback into the
 * helper's fields. The event overrides ask the helper first and fall back to the stock AlertDialog
 * behaviour only when it does not take over.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;

import com.xiaomi.gamecenter.sdk.AnimDialog;
import com.xiaomi.gamecenter.sdk.OnAnimInterceptCallback;
import com.zyyoona7.cozydfrag.helper.AnimDialogHelper;

public class AnimAlertDialog extends AlertDialog implements AnimDialog {
    private final AnimDialogHelper mAnimDialogHelper;

    /**
     * The context is wrapped in a ContextThemeWrapper that uses the resolved dialog theme. The
     * one-argument constructor resolves theme 0 and passes that result on, where it is resolved
     * once more.
     */
    public static class Builder {
        private final AlertController.AlertParams params;
        private final int themeResId;

        public Builder(Context context) {
            this(context, AlertDialog.resolveDialogTheme(context, 0));
        }

        public Builder(Context context, int i) {
            this.params = new AlertController.AlertParams(new ContextThemeWrapper(context, AlertDialog.resolveDialogTheme(context, i)));
            // This keeps the id exactly as passed in, not the resolved theme that was given to the
            // wrapper.
            this.themeResId = i;
        }
    }

    protected AnimAlertDialog(Context context, int i) {
        super(context, i);
        this.mAnimDialogHelper = new AnimDialogHelper(this);
    }

    protected AnimAlertDialog(Context context) {
        super(context);
        this.mAnimDialogHelper = new AnimDialogHelper(this);
    }

    protected AnimAlertDialog(Context context, boolean z, DialogInterface.OnCancelListener onCancelListener) {
        super(context, z, onCancelListener);
        this.mAnimDialogHelper = new AnimDialogHelper(this);
    }

    @Override // android.app.Dialog
    public void setCancelable(boolean z) {
        // The flag is copied into the helper before the superclass call, so the helper holds the
        // same value the dialog uses.
        this.mAnimDialogHelper.a = z;
        super.setCancelable(z);
    }

    @Override // android.app.Dialog
    public void setCanceledOnTouchOutside(boolean z) {
        this.mAnimDialogHelper.b = z;
        super.setCanceledOnTouchOutside(z);
    }

    @Override // com.xiaomi.gamecenter.sdk.AnimDialog
    public void setDismissByDf(boolean z) {
        this.mAnimDialogHelper.d = z;
    }

    @Override // com.xiaomi.gamecenter.sdk.AnimDialog
    public void setOnAnimInterceptCallback(OnAnimInterceptCallback callback) {
        this.mAnimDialogHelper.c = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // While the helper's c() is true, the result of the helper's a(MotionEvent) is returned
        // and the superclass never receives the touch.
        if (this.mAnimDialogHelper.c()) {
            return this.mAnimDialogHelper.a(motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }


    @Override
    public void onBackPressed() {
        if (this.mAnimDialogHelper.c()) {
            this.mAnimDialogHelper.a();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void dismiss() {
        // If the helper's b() returns true, this call returns without closing the window.
        // Otherwise the normal dismiss runs.
        if (this.mAnimDialogHelper.b()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // The superclass detach finishes before the helper's d() is called.
        super.onDetachedFromWindow();
        AnimDialogHelper animDialogHelper = this.mAnimDialogHelper;
        if (animDialogHelper != null)
            animDialogHelper.d();
    }

}
