/*
 * Base activity for phone-and-code login screens. Subclasses supply the phone field, code field,
 * send-code view and login button, and the shared LoginViewModel drives sending codes, the resend
 * countdown and login requests. Text watchers and the countdown observer keep the send and submit
 * buttons in step with field lengths and the view model's countingDown flag. A successful login
 * result starts the client login. The linked-state event then continues the flow when it reports
 * 2: it sends a service-login request and checks whether the user's profile is complete. Failed
 * results dismiss loading and show either a message or a ban dialog.
 */
package com.valletro.zalrivo.login.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import com.zalrivo.model.pb.account.Account;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.network.base.api.rx.helper.ApiHelper;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.model.DataResult;
import com.valletro.zalrivo.login.ban.BanDialogManager;
import com.valletro.zalrivo.login.dialog.LoginDialog;
import com.valletro.zalrivo.login.observer.ProfileCheckObserver;
import com.valletro.zalrivo.login.viewmodel.FetchUserFunction;
import com.valletro.zalrivo.login.viewmodel.LoginByBindingCallback;
import com.valletro.zalrivo.login.viewmodel.LoginViewModel;
import com.valletro.zalrivo.login.viewmodel.ServiceLoginCallback;
import com.valletro.zalrivo.login.viewmodel.UserInfoCheckCallback;
import com.valletro.common.account.AccountManager;
import com.valletro.common.account.user.UserManager;
import com.valletro.common.base.BaseActivity;
import com.valletro.common.config.AppConfig;
import com.valletro.common.milink.MiLinkClientHolder;
import com.valletro.common.milink.MiLinkClientImpl;
import com.valletro.common.milink.MiLinkCommands;
import com.valletro.common.model.AccountInfo;
import com.valletro.common.model.AuthData;
import com.valletro.common.model.AuthType;
import com.valletro.common.model.BanData;
import com.valletro.common.model.BindingData;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.common.utils.KeyboardUtils;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.device.core.util.DeviceInfo;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import u.g.i.f;

import x.a.d;

/**
 * 登录界面基础组件
 *
 */
public abstract class BaseLoginActivity<T extends ViewDataBinding> extends BaseActivity<T> implements LoginDialog.LoginDialogListener {

    /**
     * Resolved on the first getValue call, which is when the two provider functions are invoked.
     * The view model is therefore scoped to this activity's ViewModelStore and built by its
     * default factory.
     */
    public final Lazy viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LoginViewModel.class),
            new ViewModelStoreProvider(this), new DefaultFactoryProvider(this));

    /**
     * 获取手机号输入框
     */
    public abstract EditText getPhoneEditText();

    /**
     * 获取验证码输入框
     */
    public abstract EditText getCodeEditText();

    /**
     * 获取发送验证码控件
     */
    public abstract TextView getSendCodeView();

    /**
     * 获取登录按钮
     */
    public abstract TextView getLoginButton();

    /**
     * 获取{@link LoginViewModel}
     */
    public final LoginViewModel getViewModel() {
        // The cast is needed because the Lazy field is untyped. Repeated calls return the instance
        // ViewModelLazy cached on first access.
        return (LoginViewModel) viewModelLazy.getValue();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EditText phoneEditText = getPhoneEditText();
        // Subclasses may return null for any of the four views, so each getter result is
        // null-checked before use.
        if (null != phoneEditText) {
            phoneEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Phone changes affect both buttons, because both require at least 11 phone
                    // characters.
                    updateSendButton();
                    updateSubmitButton();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        EditText codeEditText = getCodeEditText();
        if (null != codeEditText) {
            codeEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Code changes only affect the submit button; the send button depends on phone
                    // length and the countdown alone.
                    updateSubmitButton();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // A value of -1 marks the end of the countdown and restores the send label. Any other
        // value is shown as the remaining seconds and keeps countingDown true, so the send view
        // stays disabled.
        getViewModel().countdown.observe(this, aLong -> {
            if (aLong == null || aLong != -1) {
                TextView sendCodeView = getSendCodeView();
                if (null != sendCodeView) {
                    sendCodeView.setText(
                            getString(R.string.resend_code_and_second, aLong));
                }
                // The flag is set before updateSendButton so the re-check reads the new state; the
                // else branch keeps the same order.
                getViewModel().countingDown = true;
                updateSendButton();
            } else {
                TextView sendCodeView = getSendCodeView();
                if (null != sendCodeView) {
                    sendCodeView.setText(R.string.send_code);
                }
                getViewModel().countingDown = false;
                updateSendButton();
            }
        });

        // Observed for this activity's lifetime. Null and any value other than 1 or 2 count as a
        // failure, 1 is ignored, and 2 continues the login.
        LiveEventBus.get("MILINK_LINKED_STATE", int.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == null) {
                    dismissLoading();
                    ToastUtils.showToast(R.string.login_failed);
                    c0.a.a.d.b("LoginActivity 登录失败：MiLink 登录失败...", new Object[0]);
                } else if (integer == 2) {
                    LoginViewModel viewModel = getViewModel();
                    AccountManager accountManager = AccountManager.getInstance();
                    long uid = accountManager.getUserId();
                    // The service login is sent with the current user id, and its callback reports
                    // into the view model. It runs separately from the profile check that follows.
                    ApiHelper.subscribe(ApiHelper.buildRequest(com.zalrivo.model.pb.Account.ServiceLoginReq.newBuilder()
                            .setUid(uid).setSensorsId(f.z()).build(), "zalrivo.account.servicelogin",
                            com.zalrivo.model.pb.Account.ServiceLoginRsp.PARSER), new ServiceLoginCallback(viewModel));
                    BaseLoginActivity<T> activity = BaseLoginActivity.this;
                    LoginViewModel activityViewModel = activity.getViewModel();
                    long userId = accountManager.getUserId();
                    // For a cached user this holds FALSE when the id is positive and avatar,
                    // nickname and birthday are all present, and TRUE when any of them is missing.
                    // When no user is cached, UserInfoCheckCallback fills it after the fetch.
                    MutableLiveData<DataResult<Boolean>> data = new MutableLiveData<>();
                    User user = UserManager.INSTANCE.getUser();
                    if (user == null) {
                        // 本地没有用户信息时先拉取再判断
                        ApiHelper.subscribe(d.e(userId).d(new FetchUserFunction(activityViewModel, userId)),
                                new UserInfoCheckCallback(activityViewModel, data));
                    } else if (user.getId() > 0L && !TextUtils.isEmpty(user.getAvatar())
                            && !TextUtils.isEmpty(user.getNickname()) && user.getBirthday() != null) {
                        // Example: id 42 with avatar, nickname and birthday set yields FALSE,
                        // while the same user with an empty nickname falls to the TRUE branch.
                        data.setValue(DataResult.success(Boolean.FALSE));
                    } else {
                        data.setValue(DataResult.success(Boolean.TRUE));
                    }
                    // Observing after setValue still delivers the stored value to the new observer
                    // once the activity is active, so the local results are not lost.
                    data.observe(activity, new ProfileCheckObserver<>(activity));
                } else if (integer == 1) {
                    //do nothing
                } else {
                    // 登录失败
                    dismissLoading();
                    ToastUtils.showToast(R.string.login_failed);
                    c0.a.a.d.b("LoginActivity 登录失败：MiLink 登录失败...", new Object[0]);
                }
            }
        });
    }

    /**
     * Send is enabled only for a phone of 11 or more characters while no countdown runs. For
     * example, 10 digits, or 11 digits during a countdown, leave it disabled.
     */
    public final void updateSendButton() {
        EditText phoneEditText = getPhoneEditText();
        int phoneLength = null != phoneEditText && null != phoneEditText.getText()
                && !TextUtils.isEmpty(phoneEditText.getText()) ? phoneEditText.getText().length() : 0;
        TextView sendCodeView = getSendCodeView();
        if (null != sendCodeView) {
            boolean enabled = phoneLength >= 11 && !getViewModel().countingDown;
            sendCodeView.setEnabled(enabled);
        }
    }

    /**
     * Submit needs at least 11 phone characters and 6 code characters. For example, 11 and 5
     * leaves it disabled at alpha 0.3, and 11 and 6 enables it at full alpha.
     */
    public final void updateSubmitButton() {
        EditText phoneEditText = getPhoneEditText();
        int phoneLength = null != phoneEditText && null != phoneEditText.getText()
                && !TextUtils.isEmpty(phoneEditText.getText()) ? phoneEditText.getText().length() : 0;
        EditText codeEditText = getCodeEditText();
        int codeLength = null != codeEditText && null != codeEditText.getText()
                && !TextUtils.isEmpty(codeEditText.getText()) ? codeEditText.getText().length() : 0;
        boolean enabled = phoneLength >= 11 && codeLength >= 6;
        TextView loginButton = getLoginButton();
        if (null != loginButton) {
            loginButton.setEnabled(enabled);
        }
        loginButton = getLoginButton();
        if (null != loginButton) {
            loginButton.setAlpha(enabled ? 1 : 0.3f);
        }
    }

    /**
     * Validates the phone locally before any request: an empty phone or one shorter than 11
     * characters only shows a tip and returns.
     */
    public final void sendVerificationCode() {
        EditText phoneEditText = getPhoneEditText();
        String phone = null != phoneEditText && null != phoneEditText.getText() ?
                phoneEditText.getText().toString() : "";
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            ToastUtils.showToast(R.string.enter_mobile_no_tip);
            return;
        }

        // Each call registers a new observer on the LiveData returned by sendCode. On success,
        // countingDown is set before startCountdown so updateSendButton disables the send view
        // right away. The keyboard then opens on the code field.
        getViewModel().sendCode(phone).observe(this, booleanDataResult -> {
            if (booleanDataResult.isSucceed()) {
                getViewModel().countingDown = true;
                getViewModel().startCountdown();
                updateSendButton();
                EditText codeEditText = getCodeEditText();
                if (null != codeEditText) {
                    KeyboardUtils.showSoftInput(codeEditText);
                }
            } else {
                ToastUtils.showMessage(booleanDataResult.getErrorMessage());
            }
        });
    }

    /**
     * Marks a login as in progress and clears autoLogin. It then requests a login with the given
     * account and token as third-party auth data, and the result goes through handleLoginResult.
     */
    public final void loginByNetease(String occount, String token) {
        getViewModel().loggingIn.getAndSet(true);
        getViewModel().autoLogin.getAndSet(false);

        getViewModel().login(
                new AuthData(AuthType.NETEASY, occount, null, token))
                .observe(this, result -> handleLoginResult(this, result));
    }

    /**
     * Builds the account login request here rather than through the view model's login method. It
     * combines the binding's auth data, the app id and device identifiers with a bind-phone
     * config.
     */
    public final void loginByBinding(BindingData bindingData) {
        getViewModel().loggingIn.getAndSet(true);
        getViewModel().autoLogin.getAndSet(false);

        LoginViewModel viewModel = getViewModel();
        MutableLiveData<DataResult> data = new MutableLiveData<>();
        AuthData authData = bindingData.getAuthData();
        // Without auth data no request is sent. A failure result is posted instead, so the
        // observer below still runs handleLoginResult and clears the loading state.
        if (authData == null) {
            c0.a.a.d.b("LoginViewModel loginByBinding error:authData is null.", new Object[0]);
            data.postValue(DataResult.failed(ToastUtils.getString(2131886335)));
        } else {
            // A null code, open id or token is replaced with an empty string, as are missing
            // device identifiers below, so no null value reaches the request builder.
            Account.LoginReq.Builder builder = Account.LoginReq.newBuilder().setAppid(AppConfig.getAppId())
                    .setAccountType(authData.getAuthType().getCode())
                    .setCode(authData.getCode() == null ? "" : authData.getCode())
                    .setOpenid(authData.getOpenId() == null ? "" : authData.getOpenId())
                    .setAccessToken(authData.getToken() == null ? "" : authData.getToken());
            String imeiMd5 = DeviceInfo.imeiMd5;
            Account.LoginReq.Builder requestBuilder = builder.setImeiMd5(imeiMd5 == null ? "" : imeiMd5);
            String oaid = DeviceInfo.oaid;
            ApiHelper.subscribe(ApiHelper.buildRequest(requestBuilder.setOaid(oaid != null ? oaid : "")
                    .setBindConfig(Account.BindPhoneConfig.newBuilder().setNeedBindPhone(true)
                    .setBindMethod(bindingData.getBindMethod()).setPhone(bindingData.getPhone())
                    .setCaptcha(bindingData.getCaptcha()).setOneClickCode(bindingData.getOneClickCode())
                    .setOneClickToken(bindingData.getOneClickToken()).build()).build(), MiLinkCommands.ACCOUNT_LOGIN,
                    Account.LoginRsp.PARSER), new LoginByBindingCallback(viewModel, data));
        }
        // Registered after a possible postValue; the posted value still reaches this observer once
        // it is set.
        data.observe(this, result -> handleLoginResult(this, result));
    }

    /**
     * Static, so both login paths share it by passing the activity explicitly. Success requires
     * non-null data, which is read as AccountInfo and handed to the client login; the flow then
     * continues in the linked-state observer. Any failure dismisses loading and clears loggingIn
     * so another attempt can start.
     */
    public static final void handleLoginResult(BaseLoginActivity activity, DataResult it) {
        if (it.isSucceed() && (null != it.getData())) {
            AccountInfo accountInfo = (AccountInfo) it.getData();
            long userId = accountInfo.getUserId();
            String securityKey = accountInfo.getSecurityKey();
            String serviceToken = accountInfo.getServiceToken();
            ((MiLinkClientImpl) MiLinkClientHolder.client).login(userId, securityKey, serviceToken);
        } else {
            activity.dismissLoading();
            activity.getViewModel().loggingIn.getAndSet(false);

            AccountInfo accountInfo = (AccountInfo) it.getData();
            BanData banData;

            // Missing account info or ban data means an ordinary failure. A Default ban type also
            // only shows the message, and any other ban type opens a ban dialog.
            if ((null == accountInfo) || (null == (banData = accountInfo.getBanData()))) {
                ToastUtils.showMessage(it.getErrorMessage());
                c0.a.a.d.b("LoginActivity 登录失败：账号登录失败..code:%s,error:%s",
                        new Object[]{it.getRetCode(), it.getErrorMessage()});
            } else if (BanData.Type.Default == banData.type) {
                ToastUtils.showMessage(it.getErrorMessage());
                c0.a.a.d.b("LoginActivity 登录失败：封禁导致的登录失败..code:%s,error:%s",
                        new Object[]{it.getRetCode(), it.getErrorMessage()});
            } else {
                final BanDialogManager dm = BanDialogManager.Holder.INSTANCE;
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                if (supportFragmentManager == null) {
                    String title = ToastUtils.getString(R.string.ban_login_content);
                    String reason = banData.reason;
                    Bundle bundle = new Bundle();
                    bundle.putString("keyTitle", title);
                    bundle.putString("keyContent", reason);
                    bundle.putBoolean("keyNeedService", true);
                    bundle.putParcelable("keyBanData", banData);
                    LoginDialog dialog = new LoginDialog();
                    dialog.setArguments(bundle);
                    dialog.showDialog(supportFragmentManager);
                    BanDialogManager.onBanDialogShown(banData);
                    return;
                }
                // Shows the ban dialog through the shared manager with the ban title, the reason,
                // the service flag and the ban data.
                dm.showBanDialog(ToastUtils.getString(R.string.ban_login_content), banData.reason, true, banData);
            }
        }
    }

    /**
     * Cancelling the login dialog dismisses it, hands the cancel to BanDialogManager, and then
     * closes this activity.
     */
    @Override
    public void onDialogCancel(LoginDialog df) {
        df.dismissDialog();
        BanDialogManager.handleCancel(this);
        finish();
    }
}
