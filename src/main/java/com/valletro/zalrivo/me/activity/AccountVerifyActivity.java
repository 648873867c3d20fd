package com.valletro.zalrivo.me.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.core.common.user.UserManager;
import com.valletro.zalrivo.common.base.ToastUtils;
import app.core.main.databinding.ActivityAccountVerifyBinding;
import app.core.main.login.route.LoginRouter;
import app.core.main.login.viewmodel.LoginViewModel;
import app.core.main.me.dialog.AccountCancelDialog;
import app.core.main.me.viewmodel.AccountCancelCallback;
import app.core.main.me.viewmodel.AccountCancelViewModel;
import app.kit.base.net.ext.util.Extensions;

import com.zalrivo.model.pb.Account;
import com.valletro.zalrivo.common.model.DataResult;
import com.valletro.common.base.BaseActivity;

import java.util.regex.Pattern;

/**
 * Screen that asks for an SMS code for the current phone number and, once confirmed in a dialog,
 * sends the account cancellation request with that code.
 */
public final class AccountVerifyActivity extends BaseActivity<ActivityAccountVerifyBinding> implements AccountCancelDialog.OnCancelListener {
    public LoginViewModel loginViewModel;
    public String phoneNumber = "";
    public AccountCancelViewModel accountCancelViewModel;

    @Override
    public void initView(Bundle bundle) {
        accountCancelViewModel = (AccountCancelViewModel)new ViewModelProvider(this).get(AccountCancelViewModel.class);
        loginViewModel = (LoginViewModel)new ViewModelProvider(this).get(LoginViewModel.class);
        // String.valueOf turns a missing extra into the four-character text "null", so phoneNumber
        // is never null, and the non-empty check before sending a code passes in that case.
        phoneNumber = String.valueOf(getIntent().getStringExtra("extra_phone_number"));
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return 2131492894;
    }

    @Override
    public void initData(Bundle bundle) {
        loginViewModel.countdown.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long success) {
                // A countdown value of -1 ends the countdown and restores the request-code button;
                // any other value, including null, is shown as the remaining count and keeps the
                // button disabled.
                if (success != null && success.longValue() == -1) {
                    mBinding.etGetCode.setText(2131886227);
                    mBinding.etGetCode.setTextColor(getResources().getColor(2131099701));
                    // isCountingDown must be set before updateGetCodeState, which reads it to
                    // enable or disable the button.
                    loginViewModel.isCountingDown = false;
                    updateGetCodeState();
                } else {
                    mBinding.etGetCode.setText(getString(2131886239, success));
                    mBinding.etGetCode.setTextColor(getResources().getColor(2131099706));
                    loginViewModel.isCountingDown = true;
                    updateGetCodeState();
                }
            }
        });
        TextView textView = mBinding.etGetCode;
        Extensions.onSingleClick(textView, new ViewClickHandler(0, this));
        EditText editText = mBinding.etCode;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The next button is enabled as soon as any character is entered; the code's
                // length and content are not checked here.
                int textEmpty = (editable != null) && editable.length() > 0 ? 1 : 0;
                TextView textView = mBinding.tvNext;
                textView.setEnabled(textEmpty != 0);
                TextView textView2 = mBinding.tvNext;
                if (textView2.isEnabled()) {
                    mBinding.tvNext.setTextColor(getResources().getColor(2131100054));
                    mBinding.tvNext.setBackgroundResource(2131230932);
                } else {
                    mBinding.tvNext.setTextColor(getResources().getColor(2131099800));
                    mBinding.tvNext.setBackgroundResource(2131230933);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }
        });
        TextView textView2 = mBinding.tvNext;
        Extensions.onSingleClick(textView2, new ViewClickHandler(1, this));
        ImageView imageView = mBinding.ivReturn;
        Extensions.onSingleClick(imageView, new ViewClickHandler(2, this));
    }

    @Override
    public void initListener(Bundle bundle) {
        TextView textView = mBinding.etPhoneNum;
        String str = phoneNumber;
        // Mask the middle four digits of the number, keeping a "+86" prefix as it is
        if (str.startsWith("+86")) {
            String substring = str.substring(0, 3);
            String substring2 = str.substring(3);
            Pattern compile = Pattern.compile("(\\d{3})\\d{4}(\\d{4})");
            String replaceAll = compile.matcher(substring2).replaceAll("$1****$2");
            str = substring + replaceAll;
        } else {
            Pattern compile2 = Pattern.compile("(\\d{3})\\d{4}(\\d{4})");
            String replaceAll2 = compile2.matcher(str).replaceAll("$1****$2");
            str = replaceAll2;
        }
        textView.setText(str);
        TextView textView2 = mBinding.etGetCode;
        // The request-code button starts enabled only for 11 characters (a bare number) or 14 (a
        // number with "+86"); other lengths leave it disabled until the countdown re-enables it.
        textView2.setEnabled(phoneNumber.length() == 11 || phoneNumber.length() == 14);
        TextView textView3 = mBinding.tvNext;
        textView3.setEnabled(false);
    }

    public final void updateGetCodeState() {
        TextView textView = mBinding.etGetCode;
        // Called after every countdown tick, so it can re-enable the button even where
        // initListener had disabled it for an unexpected number length.
        textView.setEnabled(!loginViewModel.isCountingDown);
    }

    @Override
    public void cancelAccount() {
        AccountCancelViewModel viewModel = accountCancelViewModel;
        final UserManager instance = UserManager.Holder.INSTANCE;
        long uid = instance.getUid();
        EditText editText = mBinding.etCode;
        String obj = editText.getText().toString();
        // The request carries the typed code as entered, with no trimming or length check.
        Account.AccountCancellationReq build = Account.AccountCancellationReq.newBuilder().setUid(uid).setCaptcha(obj).build();
        Extensions.enqueue(Extensions.createRequest(build, "zalrivo.account.accountcancellation", Account.AccountCancellationRsp.PARSER), new AccountCancelCallback(viewModel));

        // A new observer is attached on every call, so repeated confirmations add more observers
        // on the same result, and each one reacts to later results.
        accountCancelViewModel.getCancelResult().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                DataResult result = (DataResult) o;
                if (result.isSucceed()) {
                    ToastUtils.show("\u8d26\u6237\u6ce8\u9500\u6210\u529f");
                    // Result code 22 tells the caller the account was cancelled before this screen
                    // closes and the login screen opens.
                    setResult(22);
                    finish();
                    overridePendingTransition(0, 0);
                    LoginRouter.toLogin(AccountVerifyActivity.this);
                } else {
                    ToastUtils.show(result.getErrorMessage());
                }
            }
        });
    }
}
