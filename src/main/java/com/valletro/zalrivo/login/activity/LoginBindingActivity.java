/*
 * Binds a phone number during login. It reads the auth data passed in the intent into the view
 * model and sends three tappable views to one click-handler type, telling them apart by index. It
 * reports a "bind_show" analytics event while setting up listeners. The getter overrides hand this
 * layout's phone, code and button views to the base login activity.
 */
package com.valletro.zalrivo.login.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import core.base.app.databinding.LoginBindingBinding;

import core.kit.base.app.ext.helper.ApiHelper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valletro.zalrivo.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import logging.app.debug.Logger;

import org.json.JSONObject;

@Route(path = "/app/loginbindingphone")
public final class LoginBindingActivity extends BaseLoginActivity<LoginBindingBinding> {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login_binding;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Each view gets its own ClickHandler with an index (0 code, 1 bind, 2 one-key bind), and
        // all three share this activity.
        ApiHelper.setSafeClickListener(getMBinding().tvCode, new ClickHandler(0, this));

        ApiHelper.setSafeClickListener(getMBinding().tvBinding, new ClickHandler(1, this));

        ApiHelper.setSafeClickListener(getMBinding().tvBindingOneKey, new ClickHandler(2, this));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // getParcelableExtra returns null when the "auth_data" extra is absent.
        getViewModel().authData = getIntent().getParcelableExtra("auth_data");
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty("bind_show")) {
            try {
                // Exceptions from tracking are caught so an analytics failure cannot stop the rest
                // of listener setup.
                SensorsDataAPI.sharedInstance().track("bind_show", jsonObject);
                Logger.d("神策打点：tips:%s,properties:%s", "bind_show", jsonObject);
            } catch (Exception e) {

            }
        }
        TextPaint paint = getMBinding().tvBindingOneKey.getPaint();
        if (paint != null) {
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        // setFlags above replaces every paint flag, anti-aliasing included, so it is switched back
        // on here.
        TextPaint textPaint2 = getMBinding().tvBindingOneKey.getPaint();
        if (textPaint2 != null) {
            textPaint2.setAntiAlias(true);
        }
        // Both buttons get their state once the views and listeners are ready.
        updateSendButton();
        updateSubmitButton();
    }

    @Override
    public TextView getLoginButton() {
        return getMBinding().tvBinding;
    }

    @Override
    public EditText getPhoneEditText() {
        return getMBinding().etLoginBindingPhone;
    }

    @Override
    public TextView getSendCodeView() {
        return getMBinding().tvCode;
    }

    @Override
    public EditText getCodeEditText() {
        return getMBinding().etLoginBindingCode;
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }
}
