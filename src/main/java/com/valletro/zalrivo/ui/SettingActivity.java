/*
 * Settings screen for the signed-in user, showing whether a phone is bound and whether real-name
 * verification is done, with rows that open related screens. onCreate wires the rows and
 * observers. onResume re-requests both states each time the screen returns, so the two status
 * labels refresh after coming back from the screens it starts. Sign-out goes through a bottom
 * popup into logoutAndFinish, which a LogoutEvent on the event bus also reaches. A dialog with
 * request code 1001 reports through onDialogClick and starts the promotion setting update, showing
 * a loading indicator that an observer set in onCreate hides.
 */
package com.valletro.zalrivo.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.lifecycle.ViewModelProviders;

import com.zalrivo.model.pb.Account;
import com.google.protobuf.GeneratedMessage;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.valletro.zalrivo.common.widget.AppPopupWindow;
import com.valletro.zalrivo.event.AppEventTrack;
import com.valletro.zalrivo.pay.viewmodel.WalletViewModel;
import com.valletro.zalrivo.ui.account.AccountRiskWarnActivity;
import com.valletro.zalrivo.ui.account.LogoutEvent;
import com.valletro.zalrivo.me.activity.RealNameAuthActivity;
import com.valletro.zalrivo.me.activity.BlackListActivity;
import com.valletro.zalrivo.teenager.TeenagerActivity;
import com.xiaomi.gamecenter.sdk.ContextColors;
import com.xiaomi.gamecenter.sdk.DialogClickListener;
import com.xiaomi.gamecenter.sdk.NetObserver;
import com.xiaomi.gamecenter.sdk.QueueManager;
import com.xiaomi.gamecenter.sdk.Zues;
import com.zyyoona7.cozydfrag.base.BaseDialogFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseCompatActivity implements DialogClickListener {

    private WalletViewModel walletViewModel;

    @Override
    public boolean needEventBus() {
        return true;
    }

    private SettingViewModel settingViewModel;
    private TextView bindPhoneStateView;
    private TextView authenticationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        settingViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        walletViewModel = ViewModelProviders.of(this).get(WalletViewModel.class);
        bindPhoneStateView = findViewById(R.id.tvBindPhoneState);
        authenticationView = findViewById(R.id.tvAuthentication);

        findViewById(R.id.layoutAuthentication).setOnClickListener(this::onAuthenticationClick);
        findViewById(R.id.layoutTeenager).setOnClickListener(this::onTeenagerClick);
        findViewById(R.id.layoutSignOut).setOnClickListener(this::onSignOutClick);
        findViewById(R.id.layoutBlackList).setOnClickListener(this::onBlackListClick);
        findViewById(R.id.layoutAbout).setOnClickListener(this::onAboutClick);
        // Both network-dependent rows check connectivity first and show a toast instead of opening
        // the screen when offline.
        findViewById(R.id.layoutBindPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Connectivity.isConnected(SettingActivity.this)) {
                    PhoneBindingInfoActivity.start(SettingActivity.this);
                } else {
                    toast(R.string.connection_error);
                }
            }
        });

        findViewById(R.id.layout_account_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Connectivity.isConnected(SettingActivity.this)) {
                    AccountRiskWarnActivity.start(SettingActivity.this);
                } else {
                    toast(R.string.connection_error);
                }
            }
        });

        settingViewModel.getRealNameInfoLiveData().observe(this, this::updateAuthenticationState);
        // Any update-state emission hides the loading indicator that onDialogClick shows, whether
        // it reports success or failure, since the result itself is ignored here.
        settingViewModel.getUpdateUserMessageStateLiveData().observe(this, result -> hideLoading());
    }

    private void onAuthenticationClick(View view) {
        // Uses the last real-name result held in the live data: when one with data exists, its
        // name and ID number are passed to the verification screen; before any result arrives, or
        // when it has no data, the screen opens without them.
        if (settingViewModel.getRealNameInfoLiveData().getValue() != null && settingViewModel.getRealNameInfoLiveData().getValue().data != null) {
            RealNameAuthActivity.start(this, settingViewModel.getRealNameInfoLiveData().getValue().data.getName(), settingViewModel.getRealNameInfoLiveData().getValue().data.getIdNum());
        } else {
            RealNameAuthActivity.start(this);
        }
    }

    private void onTeenagerClick(View view) {
        TeenagerActivity.start(this, false);
        trackClick("青少年模式入口点击","5.35.0.1.238");
    }

    private void onSignOutClick(View view) {
        // The popup's two buttons lead to different tracking events: confirming logs out and
        // records the confirm label, cancelling only dismisses the popup and records the cancel
        // label.
        AppPopupWindow window = popup();
        window.setTitle(getString(R.string.sign_out_tips));
        window.setPositiveText(getString(R.string.sign_out));
        window.setNegativeText(getString(R.string.cancel));
        window.setOnPositiveClick(this::onSignOutConfirm);
        // The lambda captures window so the cancel path can dismiss this very popup.
        window.setOnNegativeClick(v -> onSignOutCancel(window, v));
        window.showAtLocation(this, Gravity.BOTTOM, 0, 0);
        trackElementClick("退出登录");
    }

    private void onSignOutConfirm(View v) {
        logoutAndFinish();
        trackLoginToggle(Boolean.TRUE);
    }

    private void onSignOutCancel(AppPopupWindow window, View v) {
        window.dismiss();
        trackLoginToggle(Boolean.FALSE);
    }

    private void onBlackListClick(View view) {
        BlackListActivity.start(view.getContext());
        trackElementClick("黑名单");
    }

    private void onAboutClick(View view) {
        AboutActivity.start(view.getContext());
        trackElementClick("关于我们");
    }

    private void updateAuthenticationState(DataResult<Account.GetRealNameInfoResp> dataResult) {
        // Shown as verified only when the request succeeded and the response carries a name; any
        // other outcome shows the unverified text in the color_FE4646 highlight.
        if (dataResult.success && dataResult.data.hasName()) {
            authenticationView.setText(R.string.user_setting_authentication);
            authenticationView.setTextColor(ContextColors.getColor(this, R.color.color_black_p50));
        } else {
            authenticationView.setText(R.string.user_setting_un_authentication);
            authenticationView.setTextColor(ContextColors.getColor(this, R.color.color_FE4646));
        }
    }



    private void logoutAndFinish() {
        // Resets the Zues and QueueManager singletons, then reports result code 18 to the caller
        // and finishes; overridePendingTransition(0, 0) follows finish so its exit animation is
        // suppressed.
        Zues.getInstance().reset();
        QueueManager.INSTANCE.clear();
        setResult(18);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Both tracking helpers build a one-entry map keyed element_name and send it under a fixed
     * event id; this one takes the element label from its caller.
     */
    private static void trackElementClick(String elementName) {
        ArrayMap<String, String> ap = new ArrayMap<>();
        ap.put("element_name", elementName);
        AppEventTrack.getInstance().track("5.7.4.1.62", ap);
    }

    /**
     * TRUE maps to the confirm label and FALSE to the cancel label.
     */
    private static void trackLoginToggle(Boolean isLogin) {
        ArrayMap<String, String> ap = new ArrayMap<>();
        ap.put("element_name", isLogin ? "登出" : "取消");
        AppEventTrack.getInstance().track("5.7.3.1.63", ap);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The bind-state check runs only while a user is signed in; with no current user the bind
        // label keeps whatever it showed before.
        User user = UserManager.getInstance().getCurrentUser();
        if (null != user){
            walletViewModel.checkAccountBindState(user.getId()).observe(this, this::updateBindPhoneState);
        }

        // Request the current user's real-name info; the observer delivers the result to the view model
        SettingViewModel viewModel = settingViewModel;
        Account.GetRealNameInfoReq.Builder builder = Account.GetRealNameInfoReq.newBuilder();
        UserManager userManager = UserManager.getInstance();
        // The request carries the current user id converted to a string, goes to the
        // getuserrealnameinfo endpoint, and its response is parsed with
        // GetRealNameInfoResp.PARSER.
        RxUtil.subscribe(NetObservable.create((GeneratedMessage) builder.setUid(String.valueOf(userManager.getCurrentUserId())).build(),
                "zalrivo.user.getuserrealnameinfo", Account.GetRealNameInfoResp.PARSER),
                (NetObserver) new SettingViewModel$RealNameInfoObserver(viewModel, viewModel.realNameInfoData));
    }

    private void updateBindPhoneState(DataResult<com.zalrivo.model.pb.account.Account.CheckAccountBindStateRsp> dataResult) {
        // Shown as bound only when the call succeeded and the response has a non-empty bind phone;
        // a failed call, missing data or an empty number all show the unbound text in the
        // highlight color.
        if (dataResult.success && dataResult.data != null && dataResult.data.hasBindPhone() &&!TextUtils.isEmpty(dataResult.data.getBindPhone())){
            bindPhoneStateView.setText(R.string.user_setting_bind);
            bindPhoneStateView.setTextColor(ContextColors.getColor(this, R.color.color_black_p50));
        }else {
            bindPhoneStateView.setText(R.string.user_setting_bind_empty);
            bindPhoneStateView.setTextColor(ContextColors.getColor(this, R.color.color_FE4646));
        }
    }

    /**
     * Delivered on the main thread, so logoutAndFinish can touch the activity directly whenever a
     * LogoutEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(LogoutEvent event) {
        logoutAndFinish();
    }

    @Override
    public final void onDialogClick(BaseDialogFragment dialogFragment, int buttonState, int requestCode) {
        // Only the dialog with request code 1001 is handled; other dialogs are left open and
        // untouched.
        if (requestCode != 1001) {
            return;
        }

        dialogFragment.dismissAllowingStateLoss();

        // Button state 1 turns the promotion setting on and 0 turns it off, each first showing the
        // loading indicator that the update-state observer hides; any other state just closes the
        // dialog.
        switch (buttonState) {
            case 1:
                showLoading(false);
                settingViewModel.updatePromotionConfig(true);
                break;
            case 0:
                showLoading(false);
                settingViewModel.updatePromotionConfig(false);
                break;
        }
    }
}
