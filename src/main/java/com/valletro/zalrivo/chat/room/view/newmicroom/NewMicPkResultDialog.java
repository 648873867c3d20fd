/*
 * Shows a PK result card whose background and icon follow the sign of pkResult, with a subtitle
 * message and an optional countdown. showResult stores the result, the message, the clamped
 * duration and the cancel flag. It then calls applyResult to redraw the card and reset the timer,
 * and shows the dialog. The nested timer writes the remaining seconds into the title and, when it
 * ends, dismisses the dialog only if it was cancelable. The layout uses data binding tied to the
 * given lifecycle owner, and the dismiss listener cancels any running timer.
 */
package com.valletro.zalrivo.chat.room.view.newmicroom;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LifecycleOwner;

import com.valletro.zalrivo.chat.R;
import com.xiaomi.gamecenter.sdk.LinearInfoBinding;
import androidx.databinding.DataBindingUtil;

import java.lang.ref.WeakReference;

/**
 * 新版上麦结果弹窗
 */
public class NewMicPkResultDialog extends AppCompatDialog {

    static class MCountDownTimer extends CountDownTimer {
        private WeakReference<NewMicPkResultDialog> dialogRef;

        public MCountDownTimer(long millisInFuture,NewMicPkResultDialog dialog) {
            // Ticks every second. The weak reference lets a discarded dialog be collected while
            // the timer is still pending.
            super(millisInFuture,1000);
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (dialogRef != null && dialogRef.get() != null) {
                // Written even when the title is hidden; 2999 ms remaining shows "2".
                dialogRef.get().binding.titleText.setText(String.valueOf((int)millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            if (dialogRef != null && dialogRef.get() != null) {
                dialogRef.get().binding.titleText.setText("0");
                // A non-cancelable result stays on screen at "0" until a caller dismisses it.
                if (dialogRef.get().cancelable) {
                    dialogRef.get().dismiss();
                }
            }
        }
    }

    private LinearInfoBinding binding;
    private LifecycleOwner lifecycleOwner;

    private String  message;
    private long    countdownMillis;
    /**
     * The timer reads this when the countdown ends to decide whether to dismiss.
     */
    public  boolean cancelable;
    private int     pkResult;

    private MCountDownTimer countDownTimer;

    public NewMicPkResultDialog(Context context, LifecycleOwner lifecycleOwner) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
        this.binding = (LinearInfoBinding)DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_newmicpkresult, null, false);
        this.binding.setLifecycleOwner(lifecycleOwner);
        setContentView(this.binding.getRoot());
        Window window = getWindow();
        window.setDimAmount(0.6f);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes != null) {
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.width = getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_900);
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
        // The fields still hold their defaults here (tie, no message, not cancelable, zero
        // countdown), so the card first shows the tie style with no title and no timer.
        applyResult();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            public final void onDismiss(DialogInterface dialogInterface) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        });
    }

    public final void showResult(int pkResult,String message,long countdownMillis,boolean cancelable) {
        this.pkResult = pkResult;
        this.message = message;
        // Negative durations are clamped to zero, so -500 becomes 0, which hides the title and
        // starts no timer.
        this.countdownMillis = 0;
        if (countdownMillis >= 0) {
            this.countdownMillis = countdownMillis;
        }
        this.cancelable = cancelable;
        // applyResult runs before show() so the new content and timer are in place when the dialog
        // appears.
        if (this.binding != null) {
            applyResult();
        }
        super.show();
    }

    private void applyResult() {
        // Only the sign counts: 0 is a tie, 3 is a win and -1 is a loss.
        if (this.pkResult == 0) {
            this.binding.container.setBackgroundResource(R.drawable.bg_newmic_pkresult_tie);
            this.binding.imageView.setImageResource(R.drawable.icon_newmic_pkresult_tie);
        } else if (this.pkResult > 0) {
            this.binding.container.setBackgroundResource(R.drawable.bg_newmic_pkresult_win);
            this.binding.imageView.setImageResource(R.drawable.icon_newmic_pkresult_win);
        } else {
            this.binding.container.setBackgroundResource(R.drawable.bg_newmic_pkresult_loss);
            this.binding.imageView.setImageResource(R.drawable.icon_newmic_pkresult_loss);
        }
        this.binding.subtitleText.setText(this.message);
        setCancelable(this.cancelable);
        // Drops the previous timer so a repeated showResult never leaves two countdowns writing
        // the title.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        if (this.countdownMillis > 0) {
            // A cancelable countdown runs hidden and closes the dialog when done. A non-cancelable
            // one shows the seconds in the title and leaves the dialog open.
            if (this.cancelable) {
                this.binding.titleText.setVisibility(View.GONE);
                this.binding.subtitleText.setPadding(0,0,0,getContext().getResources().getDimensionPixelOffset(R.dimen.view_dimen_107));
            } else {
                this.binding.titleText.setVisibility(View.VISIBLE);
                this.binding.subtitleText.setPadding(0,0,0,0);
            }
            this.countDownTimer = new MCountDownTimer(this.countdownMillis, this);
            this.countDownTimer.start();
            return;
        }
        // Without a countdown the title is hidden and the subtitle gets the same bottom padding as
        // in the hidden-title countdown case.
        this.binding.titleText.setVisibility(View.GONE);
        this.binding.subtitleText.setPadding(0,0,0,getContext().getResources().getDimensionPixelOffset(R.dimen.view_dimen_107));
    }
}
