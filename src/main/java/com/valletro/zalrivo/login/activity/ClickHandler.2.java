package com.valletro.zalrivo.login.activity;

import android.app.Application;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import core.base.app.login.prefetch.PrefetchCallback;
import core.base.app.login.listener.ClickEventCallback;
import core.base.app.login.listener.LoginCallback;
import core.base.app.login.viewmodel.LoginViewModel;
import core.base.common.util.ToastUtils;
import core.kit.base.app.ext.helper.ApiHelper;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.valletro.zalrivo.R;
import com.valletro.common.model.BindingData;

import l.Unit;
import l.w.b.Function1;
import l.w.c.Lambda;

import util.global.setup.SdkHelper;

/**
 * Click handler shared by the three buttons of {@link LoginBindingActivity}:
 * 0 sends the verification code, 1 binds with phone and code, 2 starts the one-key binding.
 */
public final class ClickHandler extends Lambda implements Function1<View, Unit> {
    /**
     * Only 0, 1 and 2 are handled; any other value makes invoke throw.
     */
    public final int index;
    /**
     * Cast to LoginBindingActivity in every branch, so any other type throws ClassCastException on
     * click.
     */
    public final Object target;

    /**
     * The 1 passed to Lambda is the arity and matches the single View parameter.
     */
    public ClickHandler(int i, Object obj) {
        super(1);
        this.index = i;
        this.target = obj;
    }

    @Override
    public final Unit invoke(View it) {
        int i2 = this.index;
        String str = "";
        // Index 0 skips to the else branch at the end; 1 and 2 are tested here.
        if (i2 != 0) {
            if (i2 == 1) {
                ((LoginBindingActivity) this.target).showLoading(false);
                BaseLoginActivity baseLoginActivity = (BaseLoginActivity) this.target;
                BindingData bindingData = new BindingData();
                bindingData.setAuthData(((LoginBindingActivity) this.target).getViewModel().authData);
                bindingData.setBindMethod(5);
                LoginViewModel loginViewModel2 = ((LoginBindingActivity) this.target).getViewModel();
                EditText phoneEditText = ((LoginBindingActivity) this.target).getPhoneEditText();
                Editable phoneText;
                String phone;
                // A missing field, missing text or null string all fall back to "", so formatPhone
                // never receives null.
                if (phoneEditText == null || (phoneText = phoneEditText.getText()) == null || (phone = phoneText.toString()) == null) {
                    phone = "";
                }
                // The phone number goes through the view model's formatPhone before it is sent,
                // not as typed.
                bindingData.setPhone(loginViewModel2.formatPhone(phone));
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
                // Stays "" when the code field or its text is absent, so the request is still sent
                // with an empty captcha.
                bindingData.setCaptcha(str);
                baseLoginActivity.loginByBinding(bindingData);
            } else if (i2 == 2) {
                ((LoginBindingActivity) this.target).showLoading(false);
                QuickLogin instance = SdkHelper.getQuickLogin();
                Application application = SdkHelper.getApplication();
                // The UI config must be installed before the prefetch below so the one-key screen
                // uses it. Both agreement links default to "" when nothing is stored under their
                // keys. The privacy box starts unchecked, and the login and click callbacks are
                // attached here.
                instance.setUnifyUiConfig(new UnifyUiConfig.Builder().setStatusBarColor(ToastUtils.getColor(R.color.colorWhite)).setStatusBarDarkColor(false).setBackgroundImage("shape_one_key_login_bg").setHideNavigation(true).setNavigationHeight(1).setLogoIconName("ic_heyy").setLogoWidth(72).setLogoHeight(72).setLogoTopYOffset(102).setHideLogo(false).setMaskNumberColor(ToastUtils.getColor(R.color.colorTextDark)).setMaskNumberSize(20).setMaskNumberTopYOffset(230).setSloganSize(12).setSloganColor(ToastUtils.getColor(R.color.colorTextLight2)).setSloganTopYOffset(261).setLoginBtnText("本机号码一键绑定").setLoginBtnTextColor(ToastUtils.getColor(R.color.colorWhite)).setLoginBtnBackgroundRes("shape_one_key_login_btn").setLoginBtnWidth(296).setLoginBtnHeight(40).setLoginBtnTextSize(16).setLoginBtnTopYOffset(297).setPrivacyTextStart("同意").setProtocolText("《用户协议》").setProtocolLink(ApiHelper.getStoredString("mmkv_key_config_user_agreement", "")).setProtocol2Text("《隐私政策》").setProtocol2Link(ApiHelper.getStoredString("mmkv_key_config_privacy_agreement", "")).setPrivacyTextEnd("").setPrivacyTextColor(ToastUtils.getColor(R.color.colorTextLight2)).setPrivacyProtocolColor(ToastUtils.getColor(R.color.colorPrimary)).setHidePrivacyCheckBox(false).setClickEventListener(new ClickEventCallback()).setCheckBoxGravity(48).setPrivacyState(false).setLoginListener(new LoginCallback()).setPrivacyMarginLeft(32).setPrivacyMarginRight(32).setPrivacySize(12).setPrivacyTopYOffset(309).setPrivacyTextGravityCenter(false).setCheckedImageName("shape_one_key_login_icon_transparent").setUnCheckedImageName("shape_one_key_login_icon_transparent").build(application));
                // Prefetch results go to PrefetchCallback, which holds this activity.
                SdkHelper.getQuickLogin().prefetchMobileNumber(new PrefetchCallback((LoginBindingActivity) this.target));
            } else {
                // Reached for any index other than 0, 1 or 2 and ends the click with a
                // NullPointerException.
                throw null;
            }
        } else {
            ((LoginBindingActivity) this.target).sendVerificationCode();
        }
        // Every handled branch returns Unit, as Function1 requires.
        return Unit.INSTANCE;
    }
}
