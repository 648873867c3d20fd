/*
 * Runs one of AccountVerifyActivity's click actions, chosen by the id given at construction, and
 * is handed to ClickUtils.setOnSingleClickListener as a one-argument Kotlin function. It reads the
 * activity's public phoneNumber and loginViewModel fields, so initView must have run before any
 * click.
 */
package com.valletro.zalrivo.me.activity;

import android.text.TextUtils;
import android.view.View;

import com.valletro.zalrivo.account.auth.viewmodel.SignInViewModel;
import app.core.main.me.callback.SendCodeObserver;
import com.valletro.zalrivo.ui.account.AccountCancelConfirmDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Click actions of AccountVerifyActivity: 0 requests a code, 1 shows the cancel dialog, 2 closes the page
public final class ViewClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final int clickId;
    public final Object host;

    public ViewClickHandler(int clickId, Object host) {
        // Arity 1 matches Function1<View, Unit>.
        super(1);
        this.clickId = clickId;
        this.host = host;
    }

    @Override
    public final Unit invoke(View view) {
        int i = this.clickId;
        if (i == 0) {
            final AccountVerifyActivity accountVerifyActivity = (AccountVerifyActivity)this.host;
            // An empty number sends no request; SendCodeObserver watches the returned LiveData
            // with the activity's lifecycle.
            if (!TextUtils.isEmpty(accountVerifyActivity.phoneNumber)) {
                SignInViewModel loginViewModel = accountVerifyActivity.loginViewModel;
                loginViewModel.getCaptcha(accountVerifyActivity.phoneNumber).observe(accountVerifyActivity, new SendCodeObserver<>(accountVerifyActivity));
            }
            return Unit.INSTANCE;
        } else if (i == 1) {
            AccountCancelConfirmDialog dialog = new AccountCancelConfirmDialog((AccountVerifyActivity)this.host, (AccountVerifyActivity)this.host);
            dialog.show();
            return Unit.INSTANCE;
        } else if (i == 2) {
            final AccountVerifyActivity accountVerifyActivity = (AccountVerifyActivity)this.host;
            // No result is set here, so the caller never receives 22 from this path.
            accountVerifyActivity.finish();
            return Unit.INSTANCE;
        } else {
            // Any other id throws NullPointerException, because throwing null raises one.
            throw null;
        }
    }
}
