/*
 * Shows a modal, non-cancelable confirmation with agree and decline buttons and a per-second
 * countdown on the agree button. showWithCountdown stores the callbacks and duration, starts a
 * fresh timer and shows the dialog. The nested timer updates the label each second and dismisses
 * the dialog when time runs out. The dismiss listener cancels any running timer. The timer reaches
 * the dialog only through a weak reference, so a pending countdown does not keep a discarded
 * dialog alive.
 */
package com.valletro.zalrivo.chat.room.view.newmicroom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valletro.zalrivo.chat.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;

/**
 * 对方申请结束时的确认倒计时弹窗，倒计时结束视为同意
 */
public class NewMicOpponentApplyFinishDialog extends Dialog {

    static class MCountDownTimer extends CountDownTimer {
        private WeakReference<NewMicOpponentApplyFinishDialog> dialogRef;

        public MCountDownTimer(long millisInFuture,NewMicOpponentApplyFinishDialog dialog) {
            // Ticks every 1000 ms. Each callback does nothing once the weakly held dialog has been
            // collected.
            super(millisInFuture,1000);
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (dialogRef != null && dialogRef.get() != null) {
                // Shows whole seconds left, truncated, so 4500 ms remaining gives "同意 (4)".
                dialogRef.get().yesButton.setText("同意 ("+(int)millisUntilFinished / 1000 + ")");
            }
        }

        @Override
        public void onFinish() {
            if (dialogRef != null && dialogRef.get() != null) {
                dialogRef.get().yesButton.setText("同意 (0)");
                // Time-out only closes the dialog; neither click listener is called from here.
                dialogRef.get().dismiss();
            }
        }
    }

    private View.OnClickListener yesClickListener;
    private View.OnClickListener noClickListener;

    private long countdownMillis;

    private TextView descText;
    private TextView noButton;
    private TextView yesButton;

    private MCountDownTimer countDownTimer;

    public NewMicOpponentApplyFinishDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_confirmotherapplyfinish);
        this.descText = (TextView)findViewById(R.id.tv_desc);
        this.noButton = (TextView)findViewById(R.id.tv_no);
        this.yesButton = (TextView)findViewById(R.id.tv_yes);
        this.noButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Clicks only forward to the caller's listener and report to the analytics helper.
                // The dialog stays open unless that listener dismisses it.
                if (noClickListener != null) {
                    noClickListener.onClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.yesButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                if (yesClickListener != null) {
                    yesClickListener.onClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The back key and outside touches cannot close it, so it ends only through dismiss() from
        // the timer or a caller.
        setCancelable(false);
        Window window = getWindow();
        window.setDimAmount(0.6f);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes != null) {
            attributes.width = getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_912);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
        // countdownMillis is still zero here, so this call only writes the description and takes
        // the dismiss branch. The real countdown starts in showWithCountdown.
        startCountdown();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            public final void onDismiss(DialogInterface dialogInterface) {
                // Stops the ticks after any dismissal, whether it comes from the timer, the
                // manager or a listener.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        });
    }

    public final void showWithCountdown(long countdownMillis,View.OnClickListener yesClickListener,View.OnClickListener noClickListener) {
        this.yesClickListener = yesClickListener;
        this.noClickListener = noClickListener;
        this.countdownMillis = countdownMillis;
        // Runs before show() so the label and timer are ready when the dialog appears. A repeat
        // call cancels the previous timer first.
        startCountdown();
        super.show();
    }

    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (descText == null || yesButton == null) {
            return;
        }
        // For example, 10000 ms gives "(10秒后未操作则视为同意)".
        descText.setText("("+countdownMillis / 1000 + "秒后未操作则视为同意)");
        if (countdownMillis > 0) {
            countDownTimer = new MCountDownTimer(countdownMillis, this);
            countDownTimer.start();
            return;
        }
        // With a zero or negative duration no timer starts and dismiss() runs here. In
        // showWithCountdown the show() that follows still opens the dialog, just without a
        // countdown.
        dismiss();
    }
}
