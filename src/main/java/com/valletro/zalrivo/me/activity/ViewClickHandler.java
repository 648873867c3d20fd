package com.valletro.zalrivo.me.activity;

import android.text.TextUtils;
import android.view.View;

import app.core.main.login.viewmodel.LoginViewModel;
import app.core.main.me.callback.SendCodeObserver;
import app.core.main.me.dialog.AccountCancelDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Click actions of AccountVerifyActivity: 0 requests a code, 1 shows the cancel dialog, 2 closes the page
public final class ViewClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final int clickId;
    public final Object host;

    public ViewClickHandler(int clickId, Object host) {
        super(1);
        this.clickId = clickId;
        this.host = host;
    }

    /**
     * Casts host to AccountVerifyActivity for every action, so any other host type fails with a
     * ClassCastException.
     */
    @Override
    public final Unit invoke(View view) {
        int i = this.clickId;
        if (i == 0) {
            final AccountVerifyActivity accountVerifyActivity = (AccountVerifyActivity)this.host;
            // An empty number sends no request; the countdown is not started in that case.
            if (!TextUtils.isEmpty(accountVerifyActivity.phoneNumber)) {
                LoginViewModel loginViewModel = accountVerifyActivity.loginViewModel;
                loginViewModel.sendCode(accountVerifyActivity.phoneNumber).observe(accountVerifyActivity, new SendCodeObserver<>(accountVerifyActivity));
            }
            return Unit.INSTANCE;
        } else if (i == 1) {
            AccountCancelDialog dialog = new AccountCancelDialog();
            dialog.showDialog(((AccountVerifyActivity)this.host).getSupportFragmentManager());
            return Unit.INSTANCE;
        } else if (i == 2) {
            final AccountVerifyActivity accountVerifyActivity = (AccountVerifyActivity)this.host;
            accountVerifyActivity.finish();
            return Unit.INSTANCE;
        } else {
            // Ids other than 0, 1 and 2 end in a NullPointerException from throwing null.
            throw null;
        }
    }
}
