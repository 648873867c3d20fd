/*
 * Base view for dialog contents; setDialog binds it to an AlertDialog and installs a dismiss
 * listener and a show listener. The page data and the click listener are static fields, so every
 * BaseDialog shares them and the last setter wins. The listeners keep only weak references to the
 * context and the dialog.
 */
package com.valletro.upgrade.zalrivo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valletro.upgrade.zalrivo.dialog.data.DialogPageData;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class BaseDialog extends RelativeLayout {


    private static DialogPageData pageData;

    private static String TAG = BaseDialog.class.getSimpleName();


    protected static SoftReference<OnDialogClickListener> dialogClickListener;

    protected AlertDialog dialog;

    /**
     * Stored softly in the shared static field, so the garbage collector can clear it under memory
     * pressure. It also replaces a listener set through any other instance.
     */
    public void setOnDialogClickListener(OnDialogClickListener listener){
        this.dialogClickListener = new SoftReference<>(listener);
    }

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageData(DialogPageData pageData) {
        this.pageData = pageData;
    }

    /**
     * A null dialog is stored, and the method returns before any listener is set. Callers such as
     * UpdateActivity may later replace the dismiss listener installed here.
     */
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
        if (this.dialog == null) {
            return;
        }
        final Context context = getContext();
        this.dialog.setOnDismissListener(new DismissListener(context, this.dialog));
        this.dialog.setOnShowListener(new ShowListener(context, "", ""));
    }

    static final class DismissListener implements DialogInterface.OnDismissListener {

        private WeakReference<Context> contextRef;
        private WeakReference<AlertDialog> dialogRef;

        DismissListener(final Context context, final AlertDialog dialog) {
            this.contextRef = new WeakReference<>(context);
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            // The shared listener may never have been set or may already be cleared, so both cases
            // are checked before it is read.
            if (dialogClickListener != null && dialogClickListener.get() != null) {
                dialogClickListener.get();
            }
        }
    }


    static final class ShowListener implements DialogInterface.OnShowListener {
        private WeakReference<Context> contextRef;
        private String label;
        private String subLabel;

        ShowListener(final Context context, final String label, final String subLabel) {
            this.contextRef = new WeakReference<>(context);
            this.label = label;
            this.subLabel = subLabel;
        }

        @Override
        public final void onShow(final DialogInterface dialogInterface) {
            // Returns early once the context has been collected.
            if (this.contextRef != null) {
                final Context context = this.contextRef.get();
                if (context == null) {
                    return;
                }
            }
        }
    }



    public interface OnDialogClickListener{
    }
}
