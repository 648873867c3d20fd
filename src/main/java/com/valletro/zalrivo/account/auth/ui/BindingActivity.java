/*
 * Handles a third-party sign-in that has no phone number. startForResult chooses between the
 * carrier one-tap bind and the SMS form, and start puts the auth data and that choice in the
 * intent. onCreate then either opens the one-tap flow over the form or leaves the form to
 * sendCaptcha and bindByCaptcha. The SMS path and the one-tap path both end in a server sign-in of
 * the bound account. For the SMS path, startFastLogin logs the link in and FastLoginObserver
 * closes the screen. quickBinding records whether the one-tap screen is open, so resetQuickBind
 * closes it at most once.
 */
package com.valletro.zalrivo.account.auth.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.valletro.common.model.AuthData;
import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.account.auth.EventOtherBindClick;
import com.valletro.zalrivo.account.auth.viewmodel.SignInViewModel;
import com.valletro.zalrivo.account.utils.SingleClick;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.xiaomi.gamecenter.sdk.MiLinkLoginManager;
import com.xiaomi.gamecenter.sdk.QuickLoginManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds a phone number to a third-party sign-in (SignInCnActivity.loginWithAuthData) that has none:
 * by the carrier one-tap number when one-tap is open (QuickBindResultObserver), else by phone and
 * SMS code. The server signs the bound account in; once the link is logged in with it
 * (FastLoginObserver) the screen ends with SignInCnActivity.RESULT_ACCOUNT_SWITCHED.
 */
public class BindingActivity extends BaseCompatActivity {
    private static final String KEY_AUTH_DATA = "key_auth_data";
    private static final String KEY_QUICK_BIND = "key_quick_bind";

    SignInViewModel viewModel;
    AuthData authData;
    /**
     * Set only in onCreate, when the intent asks for one-tap. Cleared by resetQuickBind.
     */
    private boolean quickBinding;
    private EditText phoneInput;
    private EditText captchaInput;

    /**
     * quickLogin tells the opener which form the screen opened with: true for one-tap, false for
     * the SMS form.
     */
    public interface StartCallback {
        void onStarted(boolean quickLogin);
    }

    /**
     * With one-tap open, the number is prefetched first: the one-tap bind opens when there is one,
     * the SMS form otherwise. The callback hears which, on the handler's thread.
     */
    public static void startForResult(final Activity activity, final AuthData authData, final int requestCode,
                                      final StartCallback callback, final Handler handler) {
        // With one-tap off, nothing is prefetched: the SMS form opens at once on the calling
        // thread.
        if (!QuickLoginManager.getInstance().isQuickLoginOpen()) {
            start(activity, authData, requestCode, false, callback);
            return;
        }
        QuickLoginManager.getInstance().configureBindView();
        QuickLoginManager.getInstance().quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String token, String mobileNumber) {
                // Both prefetch outcomes are posted to the caller's handler, so start and the
                // callback run on that handler's thread. Either outcome still opens the screen;
                // only the mode differs.
                handler.post(() -> start(activity, authData, requestCode, true, callback));
            }

            @Override
            public void onGetMobileNumberError(String token, String errorMessage) {
                handler.post(() -> start(activity, authData, requestCode, false, callback));
            }
        });
    }

    private static void start(Activity activity, AuthData authData, int requestCode, boolean quickBind,
                              StartCallback callback) {
        Intent intent = new Intent(activity, BindingActivity.class);
        intent.putExtra(KEY_AUTH_DATA, authData);
        intent.putExtra(KEY_QUICK_BIND, quickBind);
        activity.startActivityForResult(intent, requestCode);
        // The callback is optional. It runs right after startActivityForResult returns, before the
        // new screen is shown.
        if (callback != null) {
            callback.onStarted(quickBind);
        }
    }

    /** The one-tap bind is over (failed or left): its screen closes and the SMS form stays. */
    public static void resetQuickBind(BindingActivity activity) {
        // The flag makes a second call do nothing. For example, a token error after the "other
        // number" click does not quit the one-tap screen twice.
        if (activity.quickBinding) {
            activity.quickBinding = false;
            QuickLoginManager.getInstance().quickLogin.quitActivity();
        }
    }

    /** Logs the link in with the bound account; FastLoginObserver ends the screen once it is. */
    public static void startFastLogin(BindingActivity activity, Account account) {
        // The user id is sent as its decimal string, along with the account's service key and
        // token and the app id.
        MiLinkLoginManager.Companion.getInstance().login(AppContextProvider.getContext(),
                String.valueOf(account.getUserId()), account.getServiceKey(), account.getServiceToken(),
                AppContextProvider.getAppId());
        // The observer is tied to this activity's lifecycle, so it stops receiving login states
        // once the screen is destroyed.
        MiLinkLoginManager.Companion.getInstance().getLoginState().observe(activity,
                new FastLoginObserver(activity, account));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding);
        viewModel = ViewModelProviders.of(this).get(SignInViewModel.class);
        // authData is null if the intent carries no such extra, and it is passed on as is to both
        // sign-ins.
        authData = getIntent().getParcelableExtra(KEY_AUTH_DATA);
        phoneInput = findViewById(R.id.etPhone);
        captchaInput = findViewById(R.id.etCaptcha);
        // The form is wired before the one-tap branch, so it already works when the one-tap screen
        // is closed.
        SingleClick.setDebouncedClickListener(findViewById(R.id.tvCaptcha), v -> sendCaptcha());
        SingleClick.setDebouncedClickListener(findViewById(R.id.btnBind), v -> bindByCaptcha());
        if (getIntent().getBooleanExtra(KEY_QUICK_BIND, false)) {
            quickBinding = true;
            QuickLoginManager.getInstance().quickLogin.onePass(new QuickLoginTokenListener() {
                @Override
                public void onGetTokenSuccess(String accessToken, String code) {
                    // The token callback does its work through mHandler. It shows loading, then
                    // signs in with the carrier code and access token, and QuickBindResultObserver
                    // takes that result.
                    mHandler.post(() -> {
                        showLoading(false);
                        viewModel.signInOneKeyWithBinding(authData, code, accessToken)
                                .observe(BindingActivity.this, new QuickBindResultObserver(BindingActivity.this));
                    });
                }

                @Override
                public void onGetTokenError(String token, String errorMessage) {
                    mHandler.post(() -> {
                        // On a token error the one-tap screen closes, the SMS form stays, and the
                        // error is shown.
                        resetQuickBind(BindingActivity.this);
                        toast(errorMessage);
                    });
                }
            });
        }
    }

    private void sendCaptcha() {
        String phone = phoneInput.getText().toString();
        // Only emptiness is checked here; the number's format is left to the server's answer.
        if (phone.isEmpty()) {
            toast(getString(R.string.enter_mobile_no_tip));
            return;
        }
        viewModel.getCaptcha(phone).observe(this, result -> {
            // Only a failed result is shown. A success shows nothing here, and a null result is
            // ignored.
            if (result != null && !result.success) {
                toast(result.message);
            }
        });
    }

    private void bindByCaptcha() {
        String phone = phoneInput.getText().toString();
        String captcha = captchaInput.getText().toString();
        // The code must be exactly six characters, so "12345" is refused before any request is
        // made.
        if (phone.isEmpty() || captcha.length() != 6) {
            toast(getString(R.string.bind_phone_captcha_hint));
            return;
        }
        // On success the loading stays up until FastLoginObserver ends the screen. On failure it
        // is hidden below.
        showLoading(false);
        viewModel.signInByPhoneWithBinding(authData, captcha, phone).observe(this, result -> {
            if (result != null && result.success) {
                startFastLogin(this, result.data);
            } else {
                hideLoading();
                // A null result counts as a failure and shows the generic bind error instead of a
                // server message.
                toast(result == null ? getString(R.string.bind_error) : result.message);
            }
        });
    }

    /** "Bind another number" on the one-tap screen leaves it for the SMS form. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherBindClick(EventOtherBindClick event) {
        resetQuickBind(this);
    }

    @Override
    protected boolean needEventBus() {
        // Asks the base activity for EventBus registration, which onOtherBindClick needs to
        // receive its event.
        return true;
    }
}
