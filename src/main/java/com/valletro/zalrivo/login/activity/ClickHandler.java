/*
 * Turns a tap on one of the login screen's controls into an action chosen by index, and does the
 * same for the phone-binding screen through invokeBinding. On the login screen, every branch
 * except sending the code first requires the privacy checkbox. When it is unchecked, a shared
 * rejection path shakes that checkbox instead of going on. An accepted tap records a "login_click"
 * analytics event whose Type is the index. It then builds a phone login request, starts the
 * one-key number prefetch, or hands off to the third-party SDK login. Results come back through
 * the callback and observer objects created here, each of which is given the activity.
 */
package com.valletro.zalrivo.login.activity;

import android.animation.ObjectAnimator;
import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;

import c0.a.a;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.valletro.common.model.BindingData;
import com.valletro.zalrivo.R;
import com.zalrivo.model.pb.account.Account;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xiaomi.loginsdk.basicsdk.MiSDK;
import com.xiaomi.loginsdk.sdk.account.AccountType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import modules.ext.kt.common.util.helper.ApiHelper;
import modules.main.app.login.model.LoginByPhoneObserver;
import modules.main.app.login.model.LoginViewModel;
import modules.main.app.login.ui.LoginDialogListener;
import modules.main.app.login.ui.OneKeyPrefetchCallback;
import modules.main.app.login.ui.QqLoginCallback;
import modules.main.app.login.ui.WechatLoginCallback;
import modules.main.common.config.AppInfo;
import modules.main.common.net.ServiceCommands;
import modules.main.common.util.KeyboardUtils;
import com.valletro.zalrivo.common.base.ToastUtils;
import modules.main.data.sdk.device.DeviceInfo;

import core.base.app.login.listener.ClickEventCallback;
import core.base.app.login.listener.LoginCallback;
import core.base.app.login.prefetch.PrefetchCallback;

import org.json.JSONObject;

import tools.sdk.login.LoginSdkHelper;

import util.global.setup.SdkHelper;

// Click action of the login page: 0 send code, 1 phone login, 2 one-key login, 3 WeChat, 4 QQ.
// On LoginBindingActivity: 0 sends the verification code, 1 binds with phone and code, 2 starts the
// one-key binding.
public final class ClickHandler extends Lambda<Unit> implements Function1<View, Unit> {

    /**
     * Chooses the branch in invoke. Any value from 0 to 4 is handled (0 to 2 on
     * LoginBindingActivity), and anything else ends in a throw.
     */
    public final int index;
    /**
     * A LoginActivity or a LoginBindingActivity; the binding screen's clicks go to invokeBinding.
     */
    public final Object target;

    /**
     * Kotlin's Lambda takes the arity, and 1 matches the single View argument of invoke.
     */
    public ClickHandler(int index, Object target) {
        super(1);
        this.index = index;
        this.target = target;
    }

    /**
     * Checks the target type first, so a LoginBindingActivity never reaches the LoginActivity
     * casts below. The View argument is not read. Each branch returns Unit.INSTANCE, whether the
     * action went ahead or was rejected with a toast.
     */
    @Override
    public final Unit invoke(View view) {
        if (this.target instanceof LoginBindingActivity) {
            return invokeBinding();
        }
        int index = this.index;
        // Sending the code is the one login-screen action that does not check the privacy
        // checkbox.
        if (index == 0) {
            ((LoginActivity) this.target).sendSmsCode();
            // put only throws the checked JSONException here, which is ignored. The property value
            // is the index as a string, here "0".
            JSONObject obj = new JSONObject();
            String str = String.valueOf(0);
            try {
                obj.put("Type", str);
            } catch (Exception ignored) {
            }
            String str2 = "login_click";
            // The event name is a constant, so the emptiness test passes. Tracking exceptions are
            // swallowed so that analytics cannot stop the click from completing.
            if (!TextUtils.isEmpty(str2)) {
                try {
                    SensorsDataAPI.sharedInstance().track(str2, obj);
                    a.d.a("神策打点：tips:%s,properties:%s", str2, obj);
                } catch (Exception ignored) {
                }
            }
            return Unit.INSTANCE;
        }

        if (index == 1) {
            // This is the privacy rejection path, repeated in branches 1 to 4. It shows a hint
            // toast, closes the keyboard on the phone field and builds the shake animator on first
            // use. It then cancels before starting, so a second rejected tap restarts the shake
            // from its first frame, and vibrates for 70 ms.
            CheckBox checkBox = LoginActivity.bindingOf((LoginActivity) this.target).cbPrivacy;
            if (!checkBox.isChecked()) {
                ToastUtils.showToast(2131886221);
                KeyboardUtils.hideKeyboard(LoginActivity.bindingOf((LoginActivity) this.target).etPhone);
                // initShakeAnimator builds the animator only while the field is still null, so one
                // instance is reused on every later rejected tap.
                LoginActivity.initShakeAnimator((LoginActivity) this.target);
                ObjectAnimator objectAnimator = ((LoginActivity) this.target).shakeAnimator;
                if (objectAnimator != null) {
                    objectAnimator.cancel();
                }
                ObjectAnimator objectAnimator2 = ((LoginActivity) this.target).shakeAnimator;
                if (objectAnimator2 != null) {
                    objectAnimator2.start();
                }
                ToastUtils.vibrate(70L);
            } else {
                LoginActivity loginActivity = (LoginActivity) this.target;
                JSONObject obj = new JSONObject();
                String str = String.valueOf(1);
                try {
                    obj.put("Type", str);
                } catch (Exception ignored) {
                }
                String str2 = "login_click";
                if (!TextUtils.isEmpty(str2)) {
                    try {
                        SensorsDataAPI.sharedInstance().track(str2, obj);
                        a.d.a("神策打点：tips:%s,properties:%s", str2, obj);
                    } catch (Exception ignored) {
                    }
                }
                // A missing field or text becomes "", which then fails the length check below.
                EditText editText = loginActivity.getPhoneEditText();
                Editable editable;
                String str3;
                if (editText == null || (editable = editText.getText()) == null || (str3 = editable.toString()) == null) {
                    str3 = "";
                }
                // Only the length is checked, not the content. "1380013800" (10 characters) is
                // rejected with a toast, while any 11 or more characters pass on to the code
                // check.
                if (TextUtils.isEmpty(str3) || str3.length() < 11) {
                    ToastUtils.showToast(2131886230);
                } else {
                    EditText codeEditText = loginActivity.getCodeEditText();
                    Editable editable2;
                    String str4;
                    if (codeEditText == null || (editable2 = codeEditText.getText()) == null || (str4 = editable2.toString()) == null) {
                        str4 = "";
                    }
                    // Any non-empty code is accepted; its length is not checked here.
                    if (TextUtils.isEmpty(str4)) {
                        ToastUtils.showToast(2131886222);
                    } else {
                        // LoginActivity.onResume reads these flags. Once a phone login has
                        // started, returning to the screen no longer raises the keyboard. Clearing
                        // the third-party flag marks the phone login as the one in progress.
                        loginActivity.getViewModel().phoneLoginStarted.getAndSet(true);
                        loginActivity.getViewModel().thirdPartyLoginStarted.getAndSet(false);
                        loginActivity.showLoading(false);
                        // The phone and code read above are the values sent, so later edits to the
                        // fields do not change this request.
                        LoginViewModel viewModel = loginActivity.getViewModel();
                        String phone = str3;
                        String sms = str4;
                        // Missing device identifiers are sent as empty strings because generated
                        // protobuf setters throw on null. The phone goes through the view model's
                        // formatPhoneNum before it is set.
                        Account.LoginByPhoneReq req = Account.LoginByPhoneReq.
                                        newBuilder().
                                setAppid(AppInfo.getAppId()).
                                setCaptcha(sms).
                                setPhoneNum(viewModel.formatPhoneNum(phone)).
                                setImeiMd5(DeviceInfo.imeiMd5 == null ? "" : DeviceInfo.imeiMd5).
                                setOaid(DeviceInfo.oaid == null ? "" : DeviceInfo.oaid).
                                setIsSaveSt(true).
                                setSensorsId(LoginSdkHelper.getSensorsId()).
                                build();
                        // A new LiveData on each tap means this observer never gets an earlier
                        // tap's result. Observing with the activity as lifecycle owner means
                        // LoginDialogListener only receives results while the activity is active,
                        // and it is removed when the activity is destroyed.
                        MutableLiveData result = new MutableLiveData();
                        ApiHelper.subscribe(ApiHelper.request(req, ServiceCommands.LOGIN_BY_PHONE, Account.LoginByPhoneRsp.PARSER),
                                new LoginByPhoneObserver(viewModel, result));
                        result.observe(loginActivity, new LoginDialogListener<>(loginActivity));
                    }
                }
            }
            return Unit.INSTANCE;
        }
        if (index == 2) {
            CheckBox checkBox = LoginActivity.bindingOf((LoginActivity) this.target).cbPrivacy;
            if (!checkBox.isChecked()) {
                ToastUtils.showToast(2131886221);
                KeyboardUtils.hideKeyboard(LoginActivity.bindingOf((LoginActivity) this.target).etPhone);
                LoginActivity.initShakeAnimator((LoginActivity) this.target);
                ObjectAnimator objectAnimator3 = ((LoginActivity) this.target).shakeAnimator;
                if (objectAnimator3 != null) {
                    objectAnimator3.cancel();
                }
                ObjectAnimator objectAnimator4 = ((LoginActivity) this.target).shakeAnimator;
                if (objectAnimator4 != null) {
                    objectAnimator4.start();
                }
                ToastUtils.vibrate(70L);
            } else {
                LoginActivity loginActivity2 = (LoginActivity) this.target;
                JSONObject obj = new JSONObject();
                String str = String.valueOf(2);
                try {
                    obj.put("Type", str);
                } catch (Exception ignored) {
                }
                String str2 = "login_click";
                if (!TextUtils.isEmpty(str2)) {
                    try {
                        SensorsDataAPI.sharedInstance().track(str2, obj);
                        a.d.a("神策打点：tips:%s,properties:%s", str2, obj);
                    } catch (Exception ignored) {
                    }
                }
                // The loading view is shown before the prefetch starts. LoginSdkHelper.init runs
                // again here, before getQuickLogin, even though initView already called it.
                loginActivity2.showLoading(false);
                LoginSdkHelper.init();
                LoginSdkHelper.getQuickLogin().prefetchMobileNumber(new OneKeyPrefetchCallback(loginActivity2));
            }
            return Unit.INSTANCE;
        }
        if (index == 3) {
            CheckBox checkBox2 = LoginActivity.bindingOf((LoginActivity) this.target).cbPrivacy;
            if (!checkBox2.isChecked()) {
                ToastUtils.showToast(2131886221);
                KeyboardUtils.hideKeyboard(LoginActivity.bindingOf((LoginActivity) this.target).etPhone);
                LoginActivity.initShakeAnimator((LoginActivity) this.target);
                ObjectAnimator objectAnimator5 = ((LoginActivity) this.target).shakeAnimator;
                if (objectAnimator5 != null) {
                    objectAnimator5.cancel();
                }
                ObjectAnimator objectAnimator6 = ((LoginActivity) this.target).shakeAnimator;
                if (objectAnimator6 != null) {
                    objectAnimator6.start();
                }
                ToastUtils.vibrate(70L);
            } else {
                LoginActivity loginActivity4 = (LoginActivity) this.target;
                JSONObject obj = new JSONObject();
                String str = String.valueOf(3);
                try {
                    obj.put("Type", str);
                } catch (Exception ignored) {
                }
                String str2 = "login_click";
                if (!TextUtils.isEmpty(str2)) {
                    try {
                        SensorsDataAPI.sharedInstance().track(str2, obj);
                        a.d.a("神策打点：tips:%s,properties:%s", str2, obj);
                    } catch (Exception ignored) {
                    }
                }
                // WeChat login needs its client app, found by package name. When it is missing,
                // only a toast is shown, and neither the loading view nor the flag is set.
                if (!LoginSdkHelper.isAppInstalled("com.tencent.mm")) {
                    ToastUtils.showToast(2131886240);
                } else {
                    loginActivity4.showLoading(false);
                    // Marks a third-party login as in progress, so onResume does not raise the
                    // keyboard when the user comes back from the other app.
                    loginActivity4.getViewModel().thirdPartyLoginStarted.getAndSet(true);
                    MiSDK.login(loginActivity4, AccountType.AccountType_WX,
                            new WechatLoginCallback(loginActivity4));
                }
            }
            return Unit.INSTANCE;
        }
        if (index == 4) {
            CheckBox checkBox3 = LoginActivity.bindingOf((LoginActivity) this.target).cbPrivacy;
            if (!checkBox3.isChecked()) {
                ToastUtils.showToast(2131886221);
                KeyboardUtils.hideKeyboard(LoginActivity.bindingOf((LoginActivity) this.target).etPhone);
                LoginActivity.initShakeAnimator((LoginActivity) this.target);
                ObjectAnimator objectAnimator7 = ((LoginActivity) this.target).shakeAnimator;
                if (objectAnimator7 != null) {
                    objectAnimator7.cancel();
                }
                ObjectAnimator objectAnimator8 = ((LoginActivity) this.target).shakeAnimator;
                if (objectAnimator8 != null) {
                    objectAnimator8.start();
                }
                ToastUtils.vibrate(70L);
            } else {
                LoginActivity loginActivity6 = (LoginActivity) this.target;
                JSONObject obj = new JSONObject();
                String str = String.valueOf(4);
                try {
                    obj.put("Type", str);
                } catch (Exception ignored) {
                }
                String str2 = "login_click";
                if (!TextUtils.isEmpty(str2)) {
                    try {
                        SensorsDataAPI.sharedInstance().track(str2, obj);
                        a.d.a("神策打点：tips:%s,properties:%s", str2, obj);
                    } catch (Exception ignored) {
                    }
                }
                // Either of the two QQ client packages is enough. The toast appears only when both
                // are missing.
                if (!LoginSdkHelper.isAppInstalled("com.tencent.mobileqq") && !LoginSdkHelper.isAppInstalled("com.tencent.qqlite")) {
                    ToastUtils.showToast(2131886236);
                } else {
                    loginActivity6.showLoading(false);
                    loginActivity6.getViewModel().thirdPartyLoginStarted.getAndSet(true);
                    MiSDK.login(loginActivity6, AccountType.AccountType_QQ,
                            new QqLoginCallback(loginActivity6));
                }
            }
            return Unit.INSTANCE;
        }
        throw null;
    }

    /**
     * Handles taps on the binding screen: 0 sends the code, 1 submits the phone binding, and 2
     * starts one-key binding. Unlike the login screen, this path has no privacy check, no
     * analytics event and no input validation.
     */
    private Unit invokeBinding() {
        int i2 = this.index;
        String str = "";
        if (i2 != 0) {
            if (i2 == 1) {
                ((LoginBindingActivity) this.target).showLoading(false);
                // The same target is cast to BaseLoginActivity to reach loginByBinding.
                BaseLoginActivity baseLoginActivity = (BaseLoginActivity) this.target;
                BindingData bindingData = new BindingData();
                // authData comes from the binding screen's view model and is sent along with the
                // phone and code. The bind method value 5 is passed on as it stands.
                bindingData.setAuthData(((LoginBindingActivity) this.target).getViewModel().authData);
                bindingData.setBindMethod(5);
                core.base.app.login.viewmodel.LoginViewModel loginViewModel2 = ((LoginBindingActivity) this.target).getViewModel();
                EditText phoneEditText = ((LoginBindingActivity) this.target).getPhoneEditText();
                Editable phoneText;
                String phone;
                if (phoneEditText == null || (phoneText = phoneEditText.getText()) == null || (phone = phoneText.toString()) == null) {
                    phone = "";
                }
                // The phone is not checked for length or emptiness. A field with no text is
                // formatted and sent as "".
                bindingData.setPhone(loginViewModel2.formatPhone(phone));
                // When the field or its text is missing, the code falls back to the "" set at the
                // top of the method.
                EditText codeEditText = ((LoginBindingActivity) this.target).getCodeEditText();
                if (codeEditText != null) {
                    Editable codeText = codeEditText.getText();
                    if (codeText != null) {
                        String code = codeText.toString();
                        if (code != null) {
                            str = code;
                        }
                    }
                }
                bindingData.setCaptcha(str);
                baseLoginActivity.loginByBinding(bindingData);
            } else if (i2 == 2) {
                ((LoginBindingActivity) this.target).showLoading(false);
                QuickLogin instance = SdkHelper.getQuickLogin();
                Application application = SdkHelper.getApplication();
                // The one-key screen's look, agreement links and listeners must be set before the
                // prefetch below. Both agreement links come from stored config and are empty when
                // unset, and the privacy box starts unchecked.
                instance.setUnifyUiConfig(new UnifyUiConfig.Builder().setStatusBarColor(core.base.common.util.ToastUtils.getColor(R.color.colorWhite)).setStatusBarDarkColor(false).setBackgroundImage("shape_one_key_login_bg").setHideNavigation(true).setNavigationHeight(1).setLogoIconName("ic_heyy").setLogoWidth(72).setLogoHeight(72).setLogoTopYOffset(102).setHideLogo(false).setMaskNumberColor(core.base.common.util.ToastUtils.getColor(R.color.colorTextDark)).setMaskNumberSize(20).setMaskNumberTopYOffset(230).setSloganSize(12).setSloganColor(core.base.common.util.ToastUtils.getColor(R.color.colorTextLight2)).setSloganTopYOffset(261).setLoginBtnText("本机号码一键绑定").setLoginBtnTextColor(core.base.common.util.ToastUtils.getColor(R.color.colorWhite)).setLoginBtnBackgroundRes("shape_one_key_login_btn").setLoginBtnWidth(296).setLoginBtnHeight(40).setLoginBtnTextSize(16).setLoginBtnTopYOffset(297).setPrivacyTextStart("同意").setProtocolText("《用户协议》").setProtocolLink(core.kit.base.app.ext.helper.ApiHelper.getStoredString("mmkv_key_config_user_agreement", "")).setProtocol2Text("《隐私政策》").setProtocol2Link(core.kit.base.app.ext.helper.ApiHelper.getStoredString("mmkv_key_config_privacy_agreement", "")).setPrivacyTextEnd("").setPrivacyTextColor(core.base.common.util.ToastUtils.getColor(R.color.colorTextLight2)).setPrivacyProtocolColor(core.base.common.util.ToastUtils.getColor(R.color.colorPrimary)).setHidePrivacyCheckBox(false).setClickEventListener(new ClickEventCallback()).setCheckBoxGravity(48).setPrivacyState(false).setLoginListener(new LoginCallback()).setPrivacyMarginLeft(32).setPrivacyMarginRight(32).setPrivacySize(12).setPrivacyTopYOffset(309).setPrivacyTextGravityCenter(false).setCheckedImageName("shape_one_key_login_icon_transparent").setUnCheckedImageName("shape_one_key_login_icon_transparent").build(application));
                // This path goes through SdkHelper, while the login screen goes through
                // LoginSdkHelper. PrefetchCallback is given the binding activity.
                SdkHelper.getQuickLogin().prefetchMobileNumber(new PrefetchCallback((LoginBindingActivity) this.target));
            } else {
                throw null;
            }
        } else {
            ((LoginBindingActivity) this.target).sendVerificationCode();
        }
        return Unit.INSTANCE;
    }
}
