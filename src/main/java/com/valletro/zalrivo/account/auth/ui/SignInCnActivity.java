/*
 * Runs the sign-in screen, which offers three ways in: one-tap login through QuickLoginManager, WX
 * or QQ login through MiSDK, and phone number plus SMS code. Each of the four login buttons first
 * requires the agreement checkbox to be ticked. A successful sign-in reaches onLoginSuccess, which
 * logs into MiLinkLoginManager, waits for its login state to become true, saves the account
 * through SignInViewModel, then asks EnterRouteViewModel whether profile setup is needed and
 * finishes with RESULT_OK. Third-party logins without a bound phone go through BindingActivity
 * instead, and rejoin in onActivityResult at loadUserInfo or saveAccountToDb. The
 * quickLoginShowing flag and countDownDisposable are the state shared between SDK callbacks,
 * lifecycle methods and the captcha countdown.
 */
package com.valletro.zalrivo.account.auth.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.valletro.zalrivo.account.R;
import com.valletro.zalrivo.account.auth.EventOtherLoginClick;
import com.valletro.common.model.AuthData;
import com.valletro.common.model.AuthType;
import com.valletro.zalrivo.account.auth.viewmodel.SignInViewModel;
import com.valletro.zalrivo.account.user.viewmodel.EnterRouteViewModel;
import com.valletro.zalrivo.account.utils.SingleClick;
import com.valletro.zalrivo.common.AppsFlyerManager;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.base.BaseViewDataActivity;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.BanData;
import com.valletro.zalrivo.common.data.MmkvUtils;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.event.SensorsEvent;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.KeyboardUtils;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.event.AppEventTrack;
import com.xiaomi.gamecenter.sdk.AccountRepository;
import com.xiaomi.gamecenter.sdk.ActivitySignInCnBinding;
import com.xiaomi.gamecenter.sdk.MiLinkLoginManager;
import com.xiaomi.gamecenter.sdk.QuickLoginManager;
import com.xiaomi.loginsdk.basicsdk.MiSDK;
import com.xiaomi.loginsdk.basicsdk.callback.MiCallback;
import com.xiaomi.loginsdk.basicsdk.model.MiAuthInfo;
import com.xiaomi.loginsdk.sdk.account.AccountType;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

import timber.log.Timber;

/**
 * 登录页面
 */

public class SignInCnActivity extends BaseViewDataActivity<ActivitySignInCnBinding>{

    /**
     * Request code passed to BindingActivity, 0x11 = 17. The two result codes below are derived
     * from it as 18 and 19, and onActivityResult tells the outcomes apart by these values.
     */
    public static int REQUEST_CODE_BIND = 0x11;
    public static int RESULT_BIND_OK = REQUEST_CODE_BIND + 1;
    public static int RESULT_ACCOUNT_SWITCHED = REQUEST_CODE_BIND + 2;

    /**
     * True from a successful onePass call until a token callback, the other-login event or
     * finishIfQuickLoginShown clears it. While it is true, a restart or a later resume finishes
     * the activity.
     */
    private boolean quickLoginShowing = false;


    /**
     * Assigned in canInitViews. It runs phone sign-in, captcha requests, the bound-phone check,
     * auth-data sign-in and account saving, and each of these answers through an observed result.
     */
    SignInViewModel viewModel;
    /**
     * Used only by loadUserInfo, to ask whether the signed-in user still has profile info to set.
     */
    private EnterRouteViewModel enterRouteViewModel;
    /**
     * Subscription of the running captcha countdown. Null or disposed means no countdown is
     * active, which the phone TextWatcher checks before enabling the captcha button.
     */
    Disposable countDownDisposable = null;

    /**
     * Read once in canInitViews. It decides whether initViews may open one-tap login, and it is
     * handed to the binding by showLoginOptions.
     */
    private boolean quickLoginAvailable = false;

    /**
     * Calls the base init and the two StatusBarCompat calls on this activity, then always returns
     * true.
     */
    @Override
    public final boolean canInit(Bundle savedInstanceState) {
        super.canInit(savedInstanceState);
        StatusBarCompat.a(this);
        StatusBarCompat.b(this);
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_sign_in_cn;
    }

    /**
     * Creates both view models scoped to this activity and caches whether one-tap login is open.
     * It then calls the static SignInViewModel.clearDB before any login flow can start.
     */
    @Override
    public final boolean canInitViews(Bundle savedInstanceState) {
        super.canInitViews(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(SignInViewModel.class);
        enterRouteViewModel = ViewModelProviders.of(this).get(EnterRouteViewModel.class);
        quickLoginAvailable = QuickLoginManager.getInstance().isQuickLoginOpen();
        SignInViewModel.clearDB();
        return true;
    }

    /**
     * Keeps the binding's privacy flag in step with QuickLoginManager: on every loginState change
     * it re-reads isPrivacyChecked. It then opens one-tap login only if the launching intent asked
     * for it and it was available in canInitViews; otherwise it shows the regular options.
     */
    @Override
    public final void initViews() {
        QuickLoginManager.getInstance().loginState.observe(this, p -> binding.setPrivacyChecked(QuickLoginManager.getInstance().isPrivacyChecked()));

        Intent intent = getIntent();
        if (intent!= null && intent.getBooleanExtra(INTENT_QUICKLOGIN_KEY, false) && quickLoginAvailable) {
            startQuickLogin();
        } else {
            showLoginOptions();
        }

    }

    /**
     * Extra key written by start and read by initViews. A missing extra reads as false.
     */
    private static final String INTENT_QUICKLOGIN_KEY = "intent_quicklogin";

    /**
     * Wires every input on the page. Four login buttons share the same privacy gate: with the
     * agreement box unticked they show an image toast at a fixed offset and return. The shared
     * lastToastTime limits that toast to one per 1500 ms; taps at 0, 1000 and 1600 ms show toasts
     * only at 0 and 1600. The captcha button has no such gate.
     */
    @Override
    public final void initData() {

        // 易盾登录按钮
        SingleClick.setDebouncedClickListener(binding.checkBoxBinding.quickLoginButton, v -> {
            if(!binding.agreeCheckBox.isChecked()) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastToastTime >= 1500) {
                    lastToastTime = now;
                    Toast toast = new Toast(this);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    ImageView iv = new ImageView(this);
                    iv.setImageResource(R.drawable.bg_login_privacy);
                    toast.setView(iv);
                    int x = getResources().getDimensionPixelOffset(R.dimen.view_dimen_146);
                    int y = getResources().getDimensionPixelOffset(R.dimen.view_dimen_1290);
                    toast.setGravity(Gravity.LEFT | Gravity.TOP, x, y);
                    toast.show();
                }
                return;
            }
            // Ticking through this button also records privacy consent in QuickLoginManager, so
            // later reads of isPrivacyChecked, including the loginState observer, see true.
            QuickLoginManager.getInstance().setPrivacyChecked(true);
            showLoading(false);

            trackClick("一键登录", "5.2.0.1.170");

            // Prefetches the mobile number before opening the one-tap page. Both listener methods
            // hop to the main thread through mHandler and do nothing if it is null. Success hides
            // loading, tracks, and calls startQuickLogin. Failure toasts, tracks with the SDK
            // message when present, and stays on the options screen.
            prefetchMobileNumber(new QuickLoginPreMobileListener() {
                @Override public void onGetMobileNumberSuccess(String s, String s1) {
                    if (mHandler != null) {
                        mHandler.post(() -> {
                            hideLoading();
                            Map<String, String> map = new ArrayMap<>();
                            map.put("login_type", "0");
                            map.put("login_result", "0");
                            map.put("login_method","9");
                            AppEventTrack.getSharedInstance().trackLogin("5.27.0.1.283", map);
                            startQuickLogin();
                        });
                    }
                }

                @Override public void onGetMobileNumberError(String s, String errorMessage) {
                    if (mHandler != null) {
                        mHandler.post(() -> {
                            toast("获取手机号失败");
                            Map<String, String> map = new ArrayMap<>();
                            map.put("login_type", "0");
                            map.put("login_result", "1");
                            map.put("login_method","9");
                            if (!TextUtils.isEmpty(errorMessage))
                                map.put("error_msg", errorMessage);
                            AppEventTrack.getSharedInstance().trackLogin("5.27.0.1.283", map);
                            hideLoading();

                        });
                    }
                }
            });

        });

        // 微信登录按钮
        SingleClick.setDebouncedClickListener(binding.checkBoxBinding.wechatLoginButton, v -> {
            if(!binding.agreeCheckBox.isChecked()) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastToastTime >= 1500) {
                    lastToastTime = now;
                    Toast toast = new Toast(this);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    ImageView iv = new ImageView(this);
                    iv.setImageResource(R.drawable.bg_login_privacy);
                    toast.setView(iv);
                    int x = getResources().getDimensionPixelOffset(R.dimen.view_dimen_146);
                    int y = getResources().getDimensionPixelOffset(R.dimen.view_dimen_1290);
                    toast.setGravity(Gravity.LEFT | Gravity.TOP, x, y);
                    toast.show();
                }
                return;
            }
            showLoading(false);
            loginWithWeChat();
        });

        // QQ
        SingleClick.setDebouncedClickListener(binding.checkBoxBinding.qqLoginButton, view -> {
            if(!binding.agreeCheckBox.isChecked()) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastToastTime >= 1500) {
                    lastToastTime = now;
                    Toast toast = new Toast(this);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    ImageView iv = new ImageView(this);
                    iv.setImageResource(R.drawable.bg_login_privacy);
                    toast.setView(iv);
                    int x = getResources().getDimensionPixelOffset(R.dimen.view_dimen_146);
                    int y = getResources().getDimensionPixelOffset(R.dimen.view_dimen_1290);
                    toast.setGravity(Gravity.LEFT | Gravity.TOP, x, y);
                    toast.show();
                }
                return;
            }
            showLoading(false);
            loginWithQQ();
        });

        // 手机登录按钮
        SingleClick.setDebouncedClickListener(binding.phoneInputBinding.loginButton, v -> {
            if(!binding.agreeCheckBox.isChecked()) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastToastTime >= 1500) {
                    lastToastTime = now;
                    Toast toast = new Toast(this);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    ImageView iv = new ImageView(this);
                    iv.setImageResource(R.drawable.bg_login_privacy);
                    toast.setView(iv);
                    int x = getResources().getDimensionPixelOffset(R.dimen.view_dimen_146);
                    int y = getResources().getDimensionPixelOffset(R.dimen.view_dimen_1290);
                    toast.setGravity(Gravity.LEFT | Gravity.TOP, x, y);
                    toast.show();
                }
                return;
            }
            final SignInCnActivity activity = this;

            String code = binding.phoneInputBinding.captchaInput.getText().toString();
            String phone = binding.phoneInputBinding.phoneInput.getText().toString();

            if (phone.isEmpty()) {
                toast("请输入手机号哦~");
            } else if (code.isEmpty() || code.length() != 6) {
                toast("请输入正确的验证码");
            } else {
                showLoading(false);

                trackClick("登录", "5.2.0.1.31");

                SensorsEvent.eventBuilder("login_click").putProperty("Type", "2").track();

                activity.viewModel.signInByPhone(code, phone).observe(activity, result -> {
                    if(result == null) {
                        activity.hideLoading();
                        activity.toast("网络异常");
                        return;
                    }
                    if (result.success) {
                        activity.onLoginSuccess(result.data);
                    } else {
                        activity.hideLoading();
                        if(result.data != null && result.data.getBanData() != null && result.data.getBanData().type != BanData.Type.Default) {
                            showBanMessage(result.data.getBanData());
                        } else {
                            activity.toast(result.message);
                        }
                    }
                });
            }
        });

        // 点击获取验证码按钮
        SingleClick.setDebouncedClickListener(binding.phoneInputBinding.getCaptchaButton, v -> {
            showLoading();

            final SignInCnActivity activity = this;
            String phone = binding.phoneInputBinding.phoneInput.getText().toString();

            trackClick("获取验证码", "5.2.0.1.28");

            SensorsEvent.eventBuilder("login_click").putProperty("Type", "1").track();

            activity.viewModel.getCaptcha(phone).observe(activity, result -> {
                if (result == null) {
                    activity.hideLoading();
                    activity.toast("网络异常");
                    return;
                }
                if (!result.success) {
                    if(result.data != null) {
                        int retCode = result.data.getRetCode();
                        if (retCode == 5025) {
                            final long seconds = result.data.getRemainSec();
                            if(seconds == 0) {
                                binding.phoneInputBinding.getCaptchaButton.setEnabled(true);
                            } else {
                                // interval emits 0, 1, 2 and so on, and take(seconds) keeps that
                                // many values. map turns them into remaining seconds, so for
                                // seconds = 5 the values are 5, 4, 3, 2, 1. Values above 1 update
                                // the label, and the final 1, arriving about seconds − 1 seconds
                                // after the start, re-enables the button.
                                Observable.interval(0, 1, TimeUnit.SECONDS)
                                        .take(seconds)
                                        .map(new Function<Long, Long>() {
                                            @Override
                                            public Long apply(Long aLong) throws Exception {
                                                return seconds - aLong;
                                            }
                                        })
                                        .doOnSubscribe(new Consumer<Disposable>() {
                                            @Override
                                            public void accept(Disposable disposable) throws Exception {
                                                binding.phoneInputBinding.getCaptchaButton.setEnabled(false);
                                            }
                                        })
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Long>() {
                                            @Override
                                            public void onSubscribe(Disposable disposable) {
                                                // Stores this subscription in the shared field so
                                                // onNext, the phone TextWatcher and onDestroy can
                                                // see whether a countdown is live.
                                                countDownDisposable = disposable;
                                            }

                                            @Override
                                            public void onNext(Long value) {
                                                // Drops ticks once the subscription has been
                                                // disposed, as onDestroy does, so no label updates
                                                // reach the views afterwards.
                                                if(countDownDisposable == null || countDownDisposable.isDisposed()) {
                                                    return;
                                                }
                                                if (value > 1) {
                                                    LogInfo.logTagged("SignInCnActivity", "验证码倒计时剩余时间" + value);
                                                    binding.phoneInputBinding.getCaptchaButton.setText(activity.getString(R.string.get_after_seconds, value));
                                                } else {
                                                    LogInfo.logTagged("SignInCnActivity", "验证码倒计时完毕");
                                                    binding.phoneInputBinding.getCaptchaButton.setEnabled(true);
                                                    binding.phoneInputBinding.getCaptchaButton.setText(R.string.get_captcha);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            }
                        }
                    }
                    activity.toast(result.message);
                } else {
                    // Same countdown as the retry branch, fixed at 60 seconds. The labels count 60
                    // down to 2, and the button comes back at the emission of 1, about 59 seconds
                    // after the request.
                    final long seconds = 60;
                    Observable.interval(0, 1, TimeUnit.SECONDS)
                            .take(seconds)
                            .map(new Function<Long, Long>() {
                                @Override
                                public Long apply(Long aLong) throws Exception {
                                    return seconds - aLong;
                                }
                            })
                            .doOnSubscribe(new Consumer<Disposable>() {
                                @Override
                                public void accept(Disposable disposable) throws Exception {
                                    binding.phoneInputBinding.getCaptchaButton.setEnabled(false);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {
                                    countDownDisposable = disposable;
                                }

                                @Override
                                public void onNext(Long value) {
                                    if(countDownDisposable == null || countDownDisposable.isDisposed()) {
                                        return;
                                    }
                                    if (value > 1) {
                                        LogInfo.logTagged("SignInCnActivity", "验证码倒计时剩余时间" + value);
                                        binding.phoneInputBinding.getCaptchaButton.setText(activity.getString(R.string.get_after_seconds, value));
                                    } else {
                                        LogInfo.logTagged("SignInCnActivity", "验证码倒计时完毕");
                                        binding.phoneInputBinding.getCaptchaButton.setEnabled(true);
                                        binding.phoneInputBinding.getCaptchaButton.setText(R.string.get_captcha);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    activity.binding.phoneInputBinding.captchaInput.requestFocus();
                }
                activity.hideLoading();
            });
        });

        // phone number input事件
        binding.phoneInputBinding.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.phoneInputBinding.getCaptchaButton.setEnabled(s.length() == 11 &&
                        (countDownDisposable == null || countDownDisposable.isDisposed()));
                if (binding.phoneInputBinding.getCaptchaButton.isEnabled()) {
                    trackClick("输入手机号", "5.2.0.1.26");
                }
                refreshInputState();
            }
        });

        // 输入完成6位验证码，track一次click行为
        binding.phoneInputBinding.captchaInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 6) {
                    trackClick("输入验证码", "5.2.0.1.27");
                }
                refreshInputState();
            }
        });

    }
    /**
     * Time of the last privacy toast, in elapsedRealtime milliseconds. The four gated buttons
     * share it, so the 1500 ms limit applies across all of them.
     */
    private long lastToastTime = 0;

    /**
     * Syncs the binding's privacy flag once after init. The loginState observer in initViews only
     * covers later changes.
     */
    @Override
    public final void onPostInit(Bundle savedInstanceState) {
        super.onPostInit(savedInstanceState);
        binding.setPrivacyChecked(QuickLoginManager.getInstance().isPrivacyChecked());
    }

    /**
     * The login button is enabled only when the phone has 11 characters and the code has 6; for
     * example, 11 and 5 leaves it disabled. Each field turns bold while non-empty. The reference
     * checks skip setTypeface when the face already matches.
     */
    private void refreshInputState() {
        String code = binding.phoneInputBinding.captchaInput.getText().toString();
        String phone = binding.phoneInputBinding.phoneInput.getText().toString();
        if(phone.length() == 11 && code.length() == 6) {
            binding.phoneInputBinding.loginButton.setEnabled(true);
        }else {
            binding.phoneInputBinding.loginButton.setEnabled(false);
        }

        if(phone.length() > 0) {
            if(binding.phoneInputBinding.phoneInput.getTypeface() != Typeface.DEFAULT_BOLD)
                binding.phoneInputBinding.phoneInput.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            if(binding.phoneInputBinding.phoneInput.getTypeface() != Typeface.DEFAULT)
                binding.phoneInputBinding.phoneInput.setTypeface(Typeface.DEFAULT);
        }
        if(code.length() > 0) {
            if(binding.phoneInputBinding.captchaInput.getTypeface() != Typeface.DEFAULT_BOLD)
                binding.phoneInputBinding.captchaInput.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            if(binding.phoneInputBinding.captchaInput.getTypeface() != Typeface.DEFAULT)
                binding.phoneInputBinding.captchaInput.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Shows the regular login UI. It runs at startup, after a one-tap attempt ends or fails, and
     * on the other-login event, so every step in it is written to be safe to repeat.
     */
    private void showLoginOptions() {
        if(binding.contentFrame.getVisibility() != View.VISIBLE) {
            binding.contentFrame.setVisibility(View.VISIBLE);
        }
        binding.setLoginEnabled(this.quickLoginAvailable);
        setAgreementText(getString(R.string.fragment_sign_in_cn_agreement));

        refreshInputState();
    }

    /**
     * Turns each 《…》 pair in the agreement text into a clickable span that covers both brackets.
     * The i-th 《 is paired with the i-th 》. For "x《ab》", left = [1] and right = [4], so the name
     * is "ab" and the span covers [1, 5). Text with no brackets, or with unequal bracket counts,
     * is shown as plain text. A pair whose 》 comes before its 《 gets no span.
     */
    private void setAgreementText(String agreementText) {
        if (agreementText == null || agreementText.length() == 0 ) {
            binding.sloganText.setText("");
            return;
        }
        // 说明《》已经对应
        List<Integer> left = indexesOf(agreementText, '《');
        List<Integer> right = indexesOf(agreementText, '》');
        if(left.size() == 0 || right.size() == 0 || left.size()!=right.size()) {
            binding.sloganText.setText(agreementText);
            return;
        }
        // This is a color resource id, not a color value. NoOutOfMemorySpan resolves it against
        // the activity when drawing.
        int color = R.color.color_1371BE;

        SpannableString ss = new SpannableString(agreementText);
        for (int i = 0 ; i < left.size() ; i ++) {
            if (right.get(i) > left.get(i)) {
                ClickableSpan span = new NoOutOfMemorySpan(this,
                        agreementText.substring(left.get(i) + 1, right.get(i)),
                        color, false);
                ss.setSpan(
                        span,
                        left.get(i),
                        right.get(i) + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }

        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan objects.
        binding.sloganText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.sloganText.setText(ss);
    }

    /**
     * Returns every position of item in string, in ascending order. Null or empty input gives an
     * empty list.
     */
    private static List<Integer> indexesOf(String string, char item) {
        if (TextUtils.isEmpty(string)) {
            return new ArrayList<>();
        }
        List<Integer> list = new ArrayList<>();

        for(int i = 0 ; i < string.length() ; i ++){
            if (string.charAt(i) == item) {
                list.add(i);
            }
        }
        return list;
    }



    /**
     * Opens this screen for a result, choosing one-tap mode only when the mobile number prefetch
     * succeeds. handled is a one-element array, so the lambdas can share a mutable flag. Whichever
     * of timeout, success or error runs first on the handler sets it and starts the screen; the
     * later ones only log. The callback receives true only from the success path.
     */
    public static void checkQuickLogin(final Activity activity, final int requestCode,
                                       LoginCallback callback,
                                       BaseCompatActivity.ActivityHandler activityHandler) {
        final boolean handled[] = new boolean[1];
        handled[0] = false;
        if (QuickLoginManager.getInstance().isQuickLoginOpen()) {
            if (activityHandler != null) {
                // Fallback after 5000 ms. If the prefetch has not answered by then and the
                // handler's target is still alive, this opens the regular screen and reports
                // false. A later success or error then finds handled set.
                activityHandler.postDelayed(() -> {
                    if (activityHandler!= null && activityHandler.targetRef != null && activityHandler.targetRef.get() != null) {
                        LogInfo.logTagged("一键登录", "延迟跳转，前置，准备判断");
                        if (!handled[0]) {
                            LogInfo.logTagged("一键登录", "延迟跳转，跳转");
                            handled[0] = true;
                            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                                start(activity, requestCode, false);
                                if (callback != null) {
                                    callback.onResult(false);
                                }
                            }
                        }
                    }
                }, 5000);
            }
            // Configures one-tap login before prefetching, in the same order prefetchMobileNumber
            // uses.
            QuickLoginManager.getInstance().configureOneKeyLogin();
            QuickLoginManager.getInstance().quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
                @Override public void onGetMobileNumberSuccess(String s, String s1) {
                    if (activityHandler != null) {
                        activityHandler.post(() -> {
                            if (!handled[0]) {
                                handled[0] = true;
                                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                                    Map<String, String> map = new ArrayMap<>();
                                    map.put("login_type", "0");
                                    map.put("login_result", "0");
                                    map.put("login_method","9");
                                    AppEventTrack.getSharedInstance().trackLogin("5.27.0.1.283", map);
                                    start(activity, requestCode, true);
                                    if (callback != null) {
                                        callback.onResult(true);
                                    }
                                }
                            } else {
                                LogInfo.logTagged("一键登录", "onGetMobileNumberSuccess 超时" );
                            }
                        });
                    }
                }

                @Override public void onGetMobileNumberError(String s, String errorMessage) {
                    if (activityHandler != null) {
                        activityHandler.post(() -> {
                            // The failure event is tracked before the handled check, so it is
                            // recorded even when the timeout already opened the screen.
                            Map<String, String> map = new ArrayMap<>();
                            map.put("login_type", "0");
                            map.put("login_result", "1");
                            map.put("login_method","9");
                            if (!TextUtils.isEmpty(errorMessage))
                                map.put("error_msg", errorMessage);
                            AppEventTrack.getSharedInstance().trackLogin("5.27.0.1.283", map);
                            if (!handled[0]) {
                                handled[0] = true;
                                // Like the success path and the timeout, this branch skips an
                                // activity that is destroyed or finishing.
                                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                                    start(activity, requestCode, false);
                                    if (callback != null) {
                                        callback.onResult(false);
                                    }
                                }
                            } else {
                                LogInfo.logTagged("一键登录", "onGetMobileNumberError 超时" );
                            }
                        });
                    }
                }
            });
        } else {
            // With one-tap login closed, the screen opens immediately in regular mode and the
            // callback gets false.
            start(activity, requestCode, false);
            if (callback != null) {
                callback.onResult(false);
            }
        }

    }

    /**
     * Puts the quick-login flag in the intent read by initViews, and launches with
     * startActivityForResult so the caller receives the RESULT_OK data set in loadUserInfo.
     */
    public static void start(Activity activity, int requestCode, boolean quickLogin) {
        Intent cnLogin = new Intent(activity, SignInCnActivity.class);
        cnLogin.putExtra(INTENT_QUICKLOGIN_KEY, quickLogin);
        activity.startActivityForResult(cnLogin, requestCode);
    }

    /**
     * Opens the SDK one-tap page, with a listener that holds this activity weakly. Tracking and
     * quickLoginShowing = true happen only if onePass does not throw. On an exception the flag
     * stays false and the regular options are shown instead.
     */
    public final void startQuickLogin() {
        try {
            QuickLoginManager.getInstance().quickLogin.onePass(new MQuickLoginTokenListener(this));
            trackView("5.27.0.1.171");
            //神策SDK事件
            SensorsEvent.eventBuilder("fastlogin_show").track();

            quickLoginShowing = true;
        } catch (Exception e) {
            quickLoginShowing = false;
            showLoginOptions();
            e.printStackTrace();
        }
    }


    /**
     * Configures one-tap login, then prefetches the number. The listener gets the result on
     * whatever thread the SDK chooses, which is why callers post through a handler.
     */
    public static void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        QuickLoginManager.getInstance().configureOneKeyLogin();
        QuickLoginManager.getInstance().quickLogin.prefetchMobileNumber(listener);
    }

    /**
     * Receives the one-tap token result. The activity is held through a WeakReference, and each
     * callback returns early once the activity is gone, finishing or destroyed.
     */
    static class MQuickLoginTokenListener extends QuickLoginTokenListener {
        private WeakReference<SignInCnActivity> activityRef;
        public MQuickLoginTokenListener(SignInCnActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onGetTokenSuccess(String accessToken, final String code) {
            if (activityRef == null || activityRef.get() == null
                    || activityRef.get().isFinishing()
                    || activityRef.get().isDestroyed()) {
                return;
            }

            activityRef.get().trackClick("本机号码一键登录", "5.27.0.1.172");
            //神策SDK事件
            SensorsEvent.eventBuilder("login_click").putProperty("Type", "3").track();

            LogInfo.logTagged("网易云一键登录","SDK登录成功");
            activityRef.get().mHandler.post(() -> {
                QuickLoginManager.getInstance().quickLogin.quitActivity();
                activityRef.get().showLoginOptions();
                activityRef.get().quickLoginShowing = false;
                SignInCnActivity activity = activityRef.get();
                activity.showLoading(false);
                LogInfo.logTagged("网易云一键登录","toFinishQuickLogin");

                activity.signInWithAuthData(new AuthData(AuthType.NETEASY, code, null, accessToken));


                Map<String, String> map = new ArrayMap<>();
                map.put("login_type", "0");
                map.put("login_result", "10");
                map.put("login_method","9");
                AppEventTrack.getSharedInstance().trackLogin("5.27.0.1.283", map);

            });

        }

        @Override
        public void onGetTokenError(String s, final String errorMessage) {
            if (activityRef == null || activityRef.get() == null
                    || activityRef.get().isFinishing()
                    || activityRef.get().isDestroyed()) {
                return;
            }
            activityRef.get().trackClick("本机号码一键登录", "5.27.0.1.172");
            LogInfo.logTagged("网易云一键登录","SDK登录失败");
            activityRef.get().mHandler.post(() -> {
                QuickLoginManager.getInstance().quickLogin.quitActivity();
                activityRef.get().showLoginOptions();
                activityRef.get().quickLoginShowing = false;
                activityRef.get().toast("一键登录失败，请稍后再试");

                Map<String, String> map = new ArrayMap<>();
                map.put("login_type", "0");
                map.put("login_result", "11");
                map.put("login_method","9");
                if (!TextUtils.isEmpty(errorMessage))
                    map.put("error_msg", errorMessage);
                AppEventTrack.getSharedInstance().trackLogin("5.27.0.1.283", map);
            });
        }
    }

    /**
     * 微信登录
     */
    public final void loginWithWeChat() {

        trackClick("微信", "5.2.1.1.32");

        SensorsEvent.eventBuilder("login_click").putProperty("Type", "4").track();

        MiSDK.login(this, AccountType.AccountType_WX, new MiCallback<MiAuthInfo>() {
            @Override
            public void onSuccess(MiAuthInfo data) {
                // The success event is tracked whether or not data is null; only a non-null result
                // continues the login.
                if (data != null) {
                    loginWithAuthData(new AuthData(AuthType.WX, data.getCode(), data.getOpenId(), data.getAccessToken()));
                }
                Map<String, String> map = new ArrayMap<>();
                map.put("login_method", "1");
                map.put("login_type", "0");
                map.put("login_result", "0");
                AppEventTrack.getSharedInstance().trackLogin("5.2.0.1.282", map);
            }

            @Override
            public void onFail(int code, String message) {
                hideLoading();
                LogInfo.logTagged("SignInCnActivity", "code=" + code + ":message :" + message);
                ToastUtils.showToastIgnoreBackground(message);

                Map<String, String> map = new ArrayMap<>();
                map.put("login_method", "1");
                map.put("login_type", "0");
                map.put("login_result", String.valueOf(code));
                AppEventTrack.getSharedInstance().trackLogin("5.2.0.1.282", map);

            }

        });
    }

    /**
     * Same flow as loginWithWeChat for AccountType_QQ. AuthData.QQ is built from the same three
     * fields, and events use login_method "2".
     */
    public final void loginWithQQ() {

        trackClick("qq", "5.2.1.2.32");

        SensorsEvent.eventBuilder("login_click").putProperty("Type", "5").track();

        MiSDK.login(this, AccountType.AccountType_QQ, new MiCallback<MiAuthInfo>() {
            @Override
            public void onSuccess(MiAuthInfo data) {
                if (data != null) {
                    loginWithAuthData(new AuthData(AuthType.QQ, data.getCode(), data.getOpenId(), data.getAccessToken()));

                }
                Map<String, String> map = new ArrayMap<>();
                map.put("login_method", "2");
                map.put("login_type", "0");
                map.put("login_result", "0");
                AppEventTrack.getSharedInstance().trackLogin("5.2.0.1.282", map);
            }

            @Override
            public void onFail(int code, String message) {
                hideLoading();
                LogInfo.logTagged("SignInCnActivity", "code=" + code + ":message :" + message);
                ToastUtils.showToastIgnoreBackground(message);

                Map<String, String> map = new ArrayMap<>();
                map.put("login_method", "2");
                map.put("login_type", "0");
                map.put("login_result", String.valueOf(code));
                AppEventTrack.getSharedInstance().trackLogin("5.2.0.1.282", map);
            }

        });
    }


    /**
     * First step for third-party logins. With no bound phone in a successful result,
     * BindingActivity opens with REQUEST_CODE_BIND and its outcome arrives in onActivityResult.
     * The transition there is instant for a quick-login start and a fade otherwise, and loading
     * hides once it has started. With a bound phone, sign-in proceeds directly. Failure code 6069
     * gets its own message, and any other failure gets the generic bind error.
     */
    public final void loginWithAuthData(AuthData authData) {
        viewModel.checkIsBindingPhone(authData).observe(this, result -> {
            if (result == null) {
                hideLoading();
                toast("网络异常");
                return;
            }
            if (result.success) {
                // 未绑定手机号
                if (result.data == null || TextUtils.isEmpty(result.data.getBindPhone())) {
                    BindingActivity.startForResult(this, authData, REQUEST_CODE_BIND, new BindingActivity.StartCallback() {
                        @Override
                        public void onStarted(boolean quickLogin) {
                            if (quickLogin) {
                                overridePendingTransition(0, 0);
                            } else {
                                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                            }
                            hideLoading();
                        }
                    }, mHandler);
                } else {
                    signInWithAuthData(authData);
                }
            } else {
                hideLoading();
                if(result.code == 6069) {
                    toast(getString(R.string.account_cancel_register_err));
                } else {
                    toast(getString(R.string.bind_error));
                }
            }
        });
    }

    /**
     * Signs in with third-party or one-tap credentials. Result handling matches phone sign-in:
     * null means a network error, success goes to onLoginSuccess, and failure shows a ban notice
     * or the server message.
     */
    public final void signInWithAuthData(AuthData authData) {
        viewModel.signIn(authData).observe(this, (DataResult<Account> result) -> {
            if(result == null) {
                LogInfo.logTagged("signIn", "失败 result==null");
                hideLoading();
                toast("网络异常");
                return;
            }

            if (result.success) {
                LogInfo.logTagged("signIn", "成功");
                onLoginSuccess(result.data);
            } else {
                LogInfo.logTagged("signIn", "失败");
                hideLoading();
                if(result.data != null && result.data.getBanData() != null && result.data.getBanData().type != BanData.Type.Default) {
                    showBanMessage(result.data.getBanData());
                } else {
                    toast(result.message);
                }
            }
        });
    }

    /**
     * Builds the ban text and opens the ban dialog. Account, Device and IP each use one label and
     * data.key. Multiple joins labels and keys with a full-width comma. Black disables appeal and
     * leaves the message empty, as do any types not listed. data.why is dereferenced, so it must
     * be non-null for every type that builds a message.
     */
    public final void showBanMessage(BanData data){
        String message = "";
        String typeName = "";
        String typeNameValue = "";
        String reason = data.reason;
        boolean appeal = true;
        switch (data.type){
            case Account:
                typeName = getString(R.string.ban_account);
                typeNameValue = data.key;
                if(!data.why.isEmpty()){
                    message = getString(R.string.ban_reason_appeal, typeName, typeNameValue, data.why);
                }else{
                    message = getString(R.string.ban_no_reason_appeal, typeName, typeNameValue);
                }
                break;
            case Device:
                typeName = getString(R.string.ban_device);
                typeNameValue = data.key;
                if(!data.why.isEmpty()){
                    message = getString(R.string.ban_reason_appeal, typeName, typeNameValue, data.why);
                }else{
                    message = getString(R.string.ban_no_reason_appeal, typeName, typeNameValue);
                }
                break;
            case Multiple:
                // i follows the position in data.types so that keys.get(i) stays aligned. It
                // advances even for types the inner switch ignores. For types [IP, Device] and
                // keys [k0, k1], the result is the IP label joined with the device label, and the
                // value "k0，k1".
                int i = 0;
                for(BanData.Type type : data.types) {
                    switch (type) {
                        case IP:
                            if(typeName.isEmpty()) {
                                typeName = getString(R.string.ban_IP);
                                typeNameValue = data.keys.get(i);
                            } else {
                                typeName = String.format("%s，%s", typeName, getString(R.string.ban_IP));
                                typeNameValue = String.format("%s，%s", typeNameValue, data.keys.get(i));
                            }
                            break;
                        case Account:
                            if(typeName.isEmpty()) {
                                typeName = getString(R.string.ban_account);
                                typeNameValue = data.keys.get(i);
                            } else {
                                typeName = String.format("%s，%s", typeName, getString(R.string.ban_account));
                                typeNameValue = String.format("%s，%s", typeNameValue, data.keys.get(i));
                            }
                            break;
                        case Device:
                            if(typeName.isEmpty()) {
                                typeName = getString(R.string.ban_device);
                                typeNameValue = data.keys.get(i);
                            } else {
                                typeName = String.format("%s，%s", typeName, getString(R.string.ban_device));
                                typeNameValue = String.format("%s，%s", typeNameValue, data.keys.get(i));
                            }
                            break;
                    }
                    i ++;
                }
                if(!data.why.isEmpty()){
                    message = getString(R.string.ban_reason_appeal, typeName, typeNameValue, data.why);
                }else{
                    message = getString(R.string.ban_no_reason_appeal, typeName, typeNameValue);
                }
                break;
            case IP:
                typeName = getString(R.string.ban_IP);
                typeNameValue = data.key;
                if(!data.why.isEmpty()){
                    message = getString(R.string.ban_reason_appeal, typeName, typeNameValue, data.why);
                }else{
                    message = getString(R.string.ban_no_reason_appeal, typeName, typeNameValue);
                }
                break;
            case Black:
                appeal = false;
                break;
        }
        Timber.e("===> %s", message);
        trackExpose("登录页", "5.2.2.1.7073", new Pair<>("element_name", reason));
        showBanDialog(reason, appeal, message, data.banUid, false);

    }

    /**
     * Logs into MiLinkLoginManager with the account's user id, service key, service token and app
     * id. The account is saved only when the observed login state reports true. The observer is
     * tied to this activity's lifecycle, so every true emission while the activity is alive
     * triggers a save. The analytics login call runs at once, without waiting for the state.
     */
    public final void onLoginSuccess(Account account) {
        LogInfo.logTagged("SignInCnActivity", "startFastLogin init ,userId =" + account.getUserId());
        MiLinkLoginManager.Companion.getInstance().login(AppContextProvider.getContext(),
                String.valueOf(account.getUserId()),
                account.getServiceKey(),
                account.getServiceToken(),
                AppContextProvider.getAppId());

        // Observe milink is logged in then store account in database
        MiLinkLoginManager.Companion.getInstance().getLoginState().observe(SignInCnActivity.this, (isLogin) -> {
            LogInfo.logTagged("SignInCnActivity", "startFastLogin login changed: " + isLogin);
            if (isLogin) {
                LogInfo.logTagged("SignInCnActivity", "milink登录成功,检测是否有用户信息");
                saveAccountToDb(account);
            }
        });

        SensorsEvent.login2(String.valueOf(account.getUserId()));
    }

    /**
     * Saves the account through the view model; the outcome is handled by onSaveAccountResult.
     */
    private void saveAccountToDb(final Account account) {
        viewModel.saveAccountToDB(account).observe(this, (result) -> onSaveAccountResult(account, result));
    }

    private void onSaveAccountResult(Account account, DataResult result) {
        // On failure, loading is hidden and the message is shown.
        if (result == null) {
            hideLoading();
            toast("网络异常");
            return;
        }
        // Calls AccountRepository.loginServer before loading user info, and only once the save has
        // succeeded.
        if(result.success) {
            AccountRepository.loginServer();
            loadUserInfo(account.getUserId());
        } else {
            hideLoading();
            toast(result.message);
        }
    }

    /**
     * Final step of every login path. Loading is hidden in all cases. On success the activity
     * returns RESULT_OK with key_need_set_info, the view model's answer as a Serializable, and
     * key_user_id. It then hides the keyboard and finishes without an animation. On failure the
     * activity stays open with a timeout message.
     */
    private void loadUserInfo(long userId) {
        enterRouteViewModel.isNeedSetInfo(userId).observe(this, (result) -> {
            if (result == null) {
                hideLoading();
                toast("网络异常");
                return;
            }

            hideLoading();
            if(result.success) {
                Intent data = new Intent();
                data.putExtra("key_need_set_info", (Serializable) result.data);
                data.putExtra("key_user_id", userId);
                setResult(RESULT_OK, data);
                KeyboardUtils.hideKeyboardDelayed(this);
                overridePendingTransition(0, 0);
                finish();
            } else {
                toast(R.string.login_overtime);
            }
        });
    }

    /**
     * Reports a login-page view through AppsFlyerManager, using the application context.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AppsFlyerManager.trackEvent(getApplicationContext(), "登陆页浏览");
    }

    /**
     * Coming back to this activity while the one-tap page was marked as shown closes the whole
     * screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        finishIfQuickLoginShown();
    }

    /**
     * The first resume is skipped because initViews may already have set quickLoginShowing;
     * checking it there would finish the activity as soon as it opened. Later resumes finish the
     * activity if the flag is still set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!skipNextResume) {
            finishIfQuickLoginShown();
        } else {
            skipNextResume = false;
        }
        //神策SDK事件
        SensorsEvent.eventBuilder("login_show").track();
    }

    /**
     * Disposes the countdown so its onNext guard stops further label updates after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
    }

    /**
     * Handles the BindingActivity result. RESULT_BIND_OK with a non-zero key_user_id goes straight
     * to loadUserInfo; a missing extra reads as 0 and does nothing. RESULT_ACCOUNT_SWITCHED saves
     * AccountManager's current account and continues from there. Any other result code shows a
     * failure toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 绑定手机，拿到UId后加载用户信息
        if(requestCode == REQUEST_CODE_BIND) {
            if(resultCode == RESULT_BIND_OK) {
                if (data != null) {
                    long userId = data.getLongExtra("key_user_id", 0);
                    if(userId != 0) {
                        loadUserInfo(userId);
                    }
                }
            } else if (resultCode == RESULT_ACCOUNT_SWITCHED) {
                saveAccountToDb(AccountManager.getInstance().getCurrentAccount());
            } else {
                toast("登录失败，请重试");
            }
        }
    }

    /**
     * Starts true so that only the first onResume skips the quick-login check; onResume then sets
     * it false.
     */
    private boolean skipNextResume = true;

    /**
     * Clears the flag before finishing, so a later onRestart or onResume does not finish the
     * activity a second time.
     */
    private void finishIfQuickLoginShown() {
        if (quickLoginShowing) {
            quickLoginShowing = false;
            finish();
        }
    }

    /**
     * Called on the main thread when a non-null EventOtherLoginClick arrives. It leaves the
     * one-tap page for the regular options and, for WX or QQ, starts that login with loading
     * shown. Any other loginType, or a null one, just shows the options.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeQuickLoginShowOtherLogin(EventOtherLoginClick eventOtherLoginClick) {
        if (eventOtherLoginClick != null) {
            quickLoginShowing = false;
            showLoginOptions();
            QuickLoginManager.getInstance().quickLogin.quitActivity();
            if (eventOtherLoginClick.loginType != null) {
                if (eventOtherLoginClick.loginType == EventOtherLoginClick.OtherLoginType.WX) {
                    showLoading(false);
                    loginWithWeChat();
                } else if (eventOtherLoginClick.loginType == EventOtherLoginClick.OtherLoginType.QQ) {
                    showLoading(false);
                    loginWithQQ();
                }
            }
        }
    }

    @Override
    public boolean needEventBus() {
        return true;
    }


    /**
     * Clickable span for one agreement name. It holds the activity only through a WeakReference.
     * Once that is cleared, clicks do nothing and the span keeps the paint's default color,
     * although the underline setting still applies.
     */
    static class NoOutOfMemorySpan extends ClickableSpan {
        private WeakReference<SignInCnActivity> activityRef;
        private boolean underline;
        private int colorRes;
        private String agreementName;

        public NoOutOfMemorySpan(SignInCnActivity activity,
                                 String detail,
                                 int colorRes,
                                 boolean underline) {

            this.activityRef = new WeakReference<>(activity);
            this.underline = underline;
            this.colorRes = colorRes;
            this.agreementName = detail;
        }

        /**
         * Picks the page by agreement name. Two exact names use URLs stored in MmkvUtils and are
         * tracked. Three substring matches use fixed addresses and are not tracked. Unknown names,
         * or an empty stored URL, open nothing.
         */
        @Override
        public void onClick(View view) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            String url = null;
            if (agreementName.equals("用户协议")) {
                url = MmkvUtils.getUserAgreementUrl();
                activityRef.get().trackClick("用户协议", "5.2.0.1.29");
            } else if (agreementName.equals("隐私政策")) {
                url = MmkvUtils.getPrivacyAgreementUrl();
                activityRef.get().trackClick("隐私政策", "5.2.0.1.30");
            } else if (agreementName.contains("移动")) {
                url = "https://wap.cmpassport.com/resources/html/contract.html";
            } else if (agreementName.contains("联通")) {
                url = "https://ms.zzx9.cn/html/oauth/protocol2.html";
            } else if (agreementName.contains("天翼")) {
                url = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true";
            }

            if (!TextUtils.isEmpty(url) && activityRef.get() != null) {
                Router.openWebPage(this.activityRef.get(), url, agreementName);
            }
        }

        /**
         * Applies the underline choice first, then resolves the color resource against the
         * activity while it is still reachable.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(underline);
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            ds.setColor(ContextCompat.getColor(activityRef.get(), colorRes));
        }
    }

    /**
     * Result of checkQuickLogin. quickLogin is true only when the number prefetch succeeded and
     * the screen was opened in one-tap mode.
     */
    public interface LoginCallback {
        void onResult(boolean quickLogin);
    }

}
