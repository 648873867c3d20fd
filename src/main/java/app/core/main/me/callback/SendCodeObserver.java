package app.core.main.me.callback;

import android.os.CountDownTimer;

import androidx.lifecycle.Observer;

import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.me.activity.AccountVerifyActivity;

/**
 * AccountVerifyActivity's code request (missing from the tree; written from that screen): a sent code
 * starts the 60-second countdown the screen shows (as the sign-in screen counts), a failure shows its message.
 */
public final class SendCodeObserver<T> implements Observer<DataResult<T>> {
    private final AccountVerifyActivity activity;

    public SendCodeObserver(AccountVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(DataResult<T> result) {
        if (!result.isSuccess()) {
            ToastUtils.showToast(result.getErrorMessage());
            return;
        }
        new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                activity.loginViewModel.countdown.setValue((millisUntilFinished + 999L) / 1000L);
            }

            @Override
            public void onFinish() {
                activity.loginViewModel.countdown.setValue(-1L);
            }
        }.start();
    }
}
