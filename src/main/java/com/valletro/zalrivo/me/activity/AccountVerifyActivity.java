/*
 * Cancels the user's account once a verification code sent for the bound phone number has been
 * typed. initViews reads both view models and the number from the intent, then shows the number
 * masked and sets the starting button states. initData wires the countdown observer, the
 * code-field watcher and three ViewClickHandler actions. Next opens the confirmation dialog and
 * onConfirm runs cancelAccount; a successful cancellation returns result 22, closes the page and
 * posts a LogoutEvent.
 */
package com.valletro.zalrivo.me.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.databinding.ActivityAccountVerifyBinding;
import com.valletro.zalrivo.ui.account.LogoutEvent;
import com.valletro.zalrivo.account.auth.viewmodel.SignInViewModel;
import com.valletro.zalrivo.ui.account.AccountCancelConfirmDialog;
import com.valletro.zalrivo.ui.account.AccountCancelViewModel;
import com.xiaomi.gamecenter.sdk.ClickUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.base.BaseViewDataActivity;
import org.greenrobot.eventbus.EventBus;

import java.util.regex.Pattern;

public final class AccountVerifyActivity extends BaseViewDataActivity<ActivityAccountVerifyBinding> implements AccountCancelConfirmDialog.OnConfirmListener {
    /** AccountRiskWarnActivity opens this screen with the bound number and closes on result 22. */
    public static void start(Context context, String phoneNumber) {
        Intent intent = new Intent(context, AccountVerifyActivity.class).putExtra("extra_phone_number", phoneNumber);
        // Only an Activity can get a result back, so the page is started for result with request
        // 21; from any other context, result 22 has nowhere to go.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 21);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Public so ViewClickHandler can read loginViewModel and phoneNumber; both are set in
     * initView.
     */
    public SignInViewModel loginViewModel;
    public String phoneNumber = "";
    public AccountCancelViewModel accountCancelViewModel;

    @Override
    protected void initViews() {
        initView(null);
        initListener(null);
    }

    @Override
    protected void initData() {
        initData(null);
    }

    /**
     * As the listener passed to AccountCancelConfirmDialog, confirming goes straight to
     * cancelAccount.
     */
    @Override
    public void onConfirm() {
        cancelAccount();
    }

    public void initView(Bundle bundle) {
        accountCancelViewModel = (AccountCancelViewModel)new ViewModelProvider(this).get(AccountCancelViewModel.class);
        loginViewModel = (SignInViewModel)new ViewModelProvider(this).get(SignInViewModel.class);
        // String.valueOf turns a missing extra into the text "null". Its 4 characters fail the
        // 11-or-14 length check that enables the get-code button.
        phoneNumber = String.valueOf(getIntent().getStringExtra("extra_phone_number"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_verify;
    }

    public void initData(Bundle bundle) {
        loginViewModel.countdown.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long success) {
                // -1 ends the countdown and restores the label; any other value is shown as
                // seconds through get_after_seconds. Both paths set isCountingDown before
                // updateGetCodeState reads it.
                if (success != null && success.longValue() == -1) {
                    binding.etGetCode.setText(R.string.get_captcha);
                    binding.etGetCode.setTextColor(getResources().getColor(R.color.color_8C75FF));
                    loginViewModel.isCountingDown = false;
                    updateGetCodeState();
                } else {
                    binding.etGetCode.setText(getString(R.string.get_after_seconds, success));
                    binding.etGetCode.setTextColor(getResources().getColor(R.color.color_get_code_counting));
                    loginViewModel.isCountingDown = true;
                    updateGetCodeState();
                }
            }
        });
        TextView textView = binding.etGetCode;
        ClickUtils.setOnSingleClickListener(textView, new ViewClickHandler(0, this));
        EditText editText = binding.etCode;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // textEmpty is 1 for any non-empty text, even a single space. Next's colours then
                // follow the enabled state read back from the view.
                int textEmpty = (editable != null) && editable.length() > 0 ? 1 : 0;
                TextView textView = binding.tvNext;
                textView.setEnabled(textEmpty != 0);
                TextView nextButton = binding.tvNext;
                if (nextButton.isEnabled()) {
                    binding.tvNext.setTextColor(getResources().getColor(R.color.white));
                    binding.tvNext.setBackgroundResource(R.drawable.bg_dialog_confirm_btn);
                } else {
                    binding.tvNext.setTextColor(getResources().getColor(R.color.color_dialog_cancel_btn_text));
                    binding.tvNext.setBackgroundResource(R.drawable.bg_dialog_cancel_btn);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });
        TextView nextButton = binding.tvNext;
        ClickUtils.setOnSingleClickListener(nextButton, new ViewClickHandler(1, this));
        ImageView imageView = binding.ivReturn;
        ClickUtils.setOnSingleClickListener(imageView, new ViewClickHandler(2, this));
    }

    public void initListener(Bundle bundle) {
        TextView textView = binding.etPhoneNum;
        String str = phoneNumber;
        // Mask the middle four digits of the number, keeping a "+86" prefix as it is
        if (str.startsWith("+86")) {
            // Splitting off +86 keeps its digits out of the match; applied to the whole string,
            // the pattern would start at 861 and give +861****345678.
            String prefix = str.substring(0, 3);
            String number = str.substring(3);
            // For example, 13812345678 becomes 138****5678; text without 11 digits in a row is
            // left as it is.
            Pattern compile = Pattern.compile("(\\d{3})\\d{4}(\\d{4})");
            String replaceAll = compile.matcher(number).replaceAll("$1****$2");
            str = prefix + replaceAll;
        } else {
            Pattern compile = Pattern.compile("(\\d{3})\\d{4}(\\d{4})");
            String replaceAll = compile.matcher(str).replaceAll("$1****$2");
            str = replaceAll;
        }
        textView.setText(str);
        TextView getCodeButton = binding.etGetCode;
        // Checks the raw number: 11 characters for a bare number, or 14 for +86 plus 11 digits.
        getCodeButton.setEnabled(phoneNumber.length() == 11 || phoneNumber.length() == 14);
        TextView nextButton = binding.tvNext;
        nextButton.setEnabled(false);
    }

    /**
     * The button is enabled exactly when no countdown is running; both countdown branches call
     * this method.
     */
    public final void updateGetCodeState() {
        TextView textView = binding.etGetCode;
        textView.setEnabled(!loginViewModel.isCountingDown);
    }

    /**
     * The code is sent as typed. Success closes the page, while failure shows the returned error
     * message and keeps the page open for another try.
     */
    public void cancelAccount() {
        AccountCancelViewModel viewModel = accountCancelViewModel;
        EditText editText = binding.etCode;
        String obj = editText.getText().toString();
        // zalrivo.account.accountcancellation for the signed-in user (UserManager), with the typed
        // code as entered, with no trimming or length check.
        viewModel.cancelAccount(obj);

        accountCancelViewModel.cancelResult().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                DataResult result = (DataResult) o;
                if (result.isSuccess()) {
                    ToastUtils.show("\u8d26\u6237\u6ce8\u9500\u6210\u529f");
                    // setResult must come before finish for the request-21 caller to receive 22;
                    // the zero transitions skip the closing animation.
                    setResult(22);
                    finish();
                    overridePendingTransition(0, 0);
                    EventBus.getDefault().post(new LogoutEvent());
                } else {
                    ToastUtils.show(result.getErrorMessage());
                }
            }
        });
    }
}
