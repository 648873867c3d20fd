/*
 * Settings screen. onCreate binds each row to a handler that opens another screen or web page and
 * reports the click to analytics. It also wires lifecycle-bound observers for the order badge,
 * business info and the message-state update. onResume silently rechecks for app updates and, when
 * a user id is present, reloads the skill-apply state and business info that drive the skill/apply
 * rows and the room-invisible switch. Confirming sign-out or receiving a LogoutEvent stops the
 * room service, clears floating-room and order state, and finishes with result 12002.
 */
package com.valletro.zalrivo.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.zalrivo.model.pb.Account;
import com.zalrivo.model.pb.Skill;
import com.kyleduo.switchbutton.SwitchButton;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.me.FeedbackActivity;
import com.valletro.zalrivo.account.skill.MySkillsActivity;
import com.valletro.zalrivo.account.user.viewmodel.UserViewModel;
import com.valletro.zalrivo.chat.RoomService;
import com.valletro.zalrivo.common.AppConfig;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.MmkvUtils;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.manager.UserRoleManager;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.widget.AppPopupWindow;
import com.valletro.zalrivo.common.widget.BadgeView;
import com.valletro.zalrivo.event.AppEventTrack;
import com.valletro.zalrivo.order.OrderChangeHelper;
import com.valletro.zalrivo.ui.AboutActivity;
import com.valletro.zalrivo.ui.LevelActivity;
import com.valletro.zalrivo.ui.account.LogoutEvent;
import com.valletro.zalrivo.me.activity.BlackListActivity;
import com.valletro.upgrade.zalrivo.UpgradeTool;
import com.valletro.upgrade.zalrivo.upgrade.GameCenterSelfUpdate;
import com.valletro.upgrade.zalrivo.upgrade.KnightsSelfUpdateResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.FloatRoomController;
import com.xiaomi.gamecenter.sdk.ClickUtils;
import com.xiaomi.gamecenter.sdk.NewOrderManager;
import com.xiaomi.gamecenter.sdk.OnDialogResultListener;
import kotlin.Unit;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zyyoona7.cozydfrag.base.BaseDialogFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class SettingActivity extends BaseCompatActivity implements OnDialogResultListener {

    /**
     * Activity-scoped. It backs the message-state update that onDialogResult starts and whose
     * completion onCreate observes.
     */
    private SettingViewModel viewModel;

    public static void start(Activity activity, int requestCode) {
        // The result comes back under the caller's requestCode.
        activity.startActivityForResult(new Intent(activity, SettingActivity.class), requestCode);
    }

    private LinearLayout applyLayout;
    private LinearLayout skillLayout;
    private TextView skillCountText;
    /**
     * Package-private so SettingActivity$2 can toggle its visibility.
     */
    BadgeView orderBadge;
    private LinearLayout goRoomInvisibleLayout;
    /**
     * Checked state is set from business info and read again on each click to send the new value.
     */
    private SwitchButton roomInvisibleSwitch;

    private UserViewModel userViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        viewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);

        applyLayout = findViewById(R.id.layoutApply);
        skillLayout = findViewById(R.id.layoutSkill);
        skillCountText = findViewById(R.id.tvSkillCount);
        orderBadge = findViewById(R.id.orderBadge);
        // Keeps its layout-defined visibility until business info carries an invisible field.
        goRoomInvisibleLayout = findViewById(R.id.layoutGoRoomInvisible);

        findViewById(R.id.layoutSignOut).setOnClickListener(this::signOut);
        findViewById(R.id.layoutBlackList).setOnClickListener(this::openBlackList);
        findViewById(R.id.layoutAbout).setOnClickListener(this::openAbout);
        findViewById(R.id.layoutUpdate).setOnClickListener(this::onUpdateClick);
        findViewById(R.id.layoutFeedback).setOnClickListener(this::openFeedback);
        findViewById(R.id.layoutOrderList).setOnClickListener(this::openOrderList);
        findViewById(R.id.layoutSkill).setOnClickListener(this::openSkills);
        findViewById(R.id.layoutApply).setOnClickListener(this::openApply);
        // Bound as a static method reference because openNotifySetting uses no activity state.
        findViewById(R.id.layoutMessageNotify).setOnClickListener(SettingActivity::openNotifySetting);
        findViewById(R.id.layoutLevel).setOnClickListener(this::openLevel);
        findViewById(R.id.layoutMyGroup).setOnClickListener(this::openMyGroup);
        findViewById(R.id.layoutAccountSecurity).setOnClickListener(this::openAccountSecurity);
        findViewById(R.id.layoutPrivacyPolicy).setOnClickListener(this::openPrivacyPolicy);

        roomInvisibleSwitch = findViewById(R.id.switch_room_invisible);
        // Uses the ClickUtils single-click wrapper instead of setOnClickListener; the handler
        // returns Unit to match the Kotlin function type it expects.
        ClickUtils.setOnSingleClickListener(roomInvisibleSwitch, this::onRoomInvisibleChanged);

        ((LiveData) OrderChangeHelper.getSharedInstance().getOrderChange()).observe(this, new SettingActivity$2(this));

        userViewModel.businessInfo.observe(this, this::showBusinessInfo);
        // Hides the loading that onDialogResult showed once the update reports back, whether or
        // not it succeeded.
        viewModel.getUpdateUserMessageStateLiveData().observe(this, result -> hideLoading());
    }

    private void signOut(View view) {
        AppPopupWindow popupWindow = popup();
        popupWindow.setTitle(getString(R.string.sign_out_tips));
        popupWindow.setPositiveText(getString(R.string.sign_out));
        popupWindow.setNegativeText(getString(R.string.cancel));
        popupWindow.setOnPositiveClick(this::confirmSignOut);
        // Only this negative path dismisses the popup explicitly; the positive path finishes the
        // activity instead.
        popupWindow.setOnNegativeClick(v -> this.cancelSignOut(popupWindow, v));
        popupWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
        trackElementClick("退出登录");
        // Every click handler bound to a row in onCreate ends with this Sensors Data call;
        // onRoomInvisibleChanged does not make it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void confirmSignOut(View view) {
        // The tracking calls after this still run, because finish only schedules teardown and does
        // not stop the method.
        stopServiceAndExit();
        // true records the sign-out element name and false records the cancel one, both under
        // event id 5.7.3.1.63.
        trackSignOutClick(Boolean.valueOf(true));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void cancelSignOut(AppPopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        trackSignOutClick(Boolean.valueOf(false));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openBlackList(View view) {
        BlackListActivity.start(view.getContext());
        trackElementClick("黑名单");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openAbout(View view) {
        AboutActivity.start(view.getContext());
        trackElementClick("关于我们");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onUpdateClick(View view) {
        // true makes this a user-triggered check with loading and a toast, unlike the silent check
        // that onResume makes.
        checkAppUpdate(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openFeedback(View view) {
        FeedbackActivity.start(view.getContext());
        trackElementClick("意见反馈");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openOrderList(View view) {
        // Path-based navigation with no extras bundle.
        Router.navigate("/app/orderList", null);
        trackElementClick("订单记录");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openSkills(View view) {
        MySkillsActivity.start(view.getContext());
        // Uses its own event id instead of the shared one in trackElementClick.
        trackClick("我的技能点击", "5.7.0.1.733");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openApply(View view) {
        MeApplyHintDialogFragment.newInstance().show(getSupportFragmentManager());
        trackElementClick("申请大神");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Static because it uses no activity state; navigation goes through ARouter by path.
     */
    private static void openNotifySetting(View view) {
        ARouter.getInstance();
        ARouter.getInstance().build("/app/notifysetting").navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openLevel(View view) {
        LevelActivity.start(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openMyGroup(View view) {
        // URL comes from AppConfig and the page title from a string resource.
        Router.openWebPage(this, AppConfig.guildSettlementUrl, getString(R.string.my_group));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openAccountSecurity(View view) {
        AccountSecurityActivity.start(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void openPrivacyPolicy(View view) {
        // URL is read from MMKV storage on each click, so a stored change takes effect without
        // restarting.
        Router.openWebPage(this, MmkvUtils.getPrivacyAgreementUrl(), "隐私协议");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Always returns null as its Unit result. The switch's checked state at click time is sent as
     * the new room-invisible value.
     */
    private Unit onRoomInvisibleChanged(View view) {
        long uid = UserManager.getInstance().getCurrentUserId();
        // -1 is treated as no current user, and the update is skipped.
        if (uid == -1) {
            return null;
        }
        Timber.i("开关：%s", roomInvisibleSwitch.isChecked());
        // The result of the update is not used.
        UserViewModel.updateRoomInvisible(uid, roomInvisibleSwitch.isChecked()).observe(this, result -> {
        });
        return null;
    }

    /**
     * Only reveals the row and syncs the switch when a successful response carries the invisible
     * field. A failed result or absent field leaves the row and switch unchanged, so this method
     * never hides the row again.
     */
    private void showBusinessInfo(DataResult<Account.BusinessInfoRsp> result) {
        if (result.success) {
            Timber.d(result.data.toString());
            if (result.data.hasInvisible()) {
                goRoomInvisibleLayout.setVisibility(View.VISIBLE);
                roomInvisibleSwitch.setChecked(result.data.getInvisible());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Silent check, so only the ivUpdateNew marker changes here, with no loading or toast.
        checkAppUpdate(false);
        long uid = UserManager.getInstance().getCurrentUserId();
        if (uid != -1) {
            // Refetched on every resume so the skill/apply rows are refreshed each time the user
            // comes back to this screen.
            userViewModel.getSkillApplyDisplay(uid).observe(this, this::showSkillState);
        }
        long userId = UserManager.getInstance().getCurrentUserId();
        if (userId != -1) {
            userViewModel.loadBusinessInfo(userId);
        }
    }

    @Override
    public final void onDialogResult(BaseDialogFragment baseDialogFragment, int which, int requestId) {
        // Only request id 1001 is handled; dialogs with any other id are neither dismissed nor
        // acted on here.
        if (requestId == 1001) {
            baseDialogFragment.dismissAllowingStateLoss();
            // which 0 sends false and which 1 sends true; any other value only dismisses the
            // dialog and shows no loading.
            switch (which) {
                case 0:
                    showLoading(false);
                    viewModel.updateUserMessageState(false);
                    return;
                case 1:
                    showLoading(false);
                    viewModel.updateUserMessageState(true);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * When show is true, loading is shown first and the callback later hides it. The current user
     * id is passed as a string, so an id of -1 is sent as "-1".
     */
    private void checkAppUpdate(boolean show) {
        if (show) {
            showLoading();
        }
        UpgradeTool.getInstance();
        UpgradeTool.getSdkConfig();
        GameCenterSelfUpdate.checkAndUpdate(this, String.valueOf(UserManager.getInstance().getCurrentUserId()), show, (hasUpdate, tip, result) -> {
            onUpdateResult(show, hasUpdate, tip, result);
        });
    }

    /**
     * Example: show=false with hasUpdate=true makes ivUpdateNew visible, and hasUpdate=false hides
     * it. show=true hides loading and toasts only when hasUpdate is false; with an update it
     * leaves the marker untouched.
     */
    private void onUpdateResult(boolean show, boolean hasUpdate, String tip, KnightsSelfUpdateResult result) {
        if (show) {
            hideLoading();
            if (!hasUpdate) {
                toast(R.string.check_update_is_new);
                return;
            }
            return;
        }
        if (hasUpdate) {
            findViewById(R.id.ivUpdateNew).setVisibility(View.VISIBLE);
            return;
        }
        findViewById(R.id.ivUpdateNew).setVisibility(View.GONE);
    }

    /**
     * A null response or missing display flag counts as not a provider. Example: success with
     * display=true and skillCount=3 shows the skill row with "3" and hides the apply row. A failed
     * result shows apply, hides skill, and blanks the count.
     */
    private void showSkillState(DataResult<Skill.DisplaySkillApplyRsp> result) {
        if (result.success) {
            Skill.DisplaySkillApplyRsp response = result.data;
            boolean isDisplay = response != null && response.hasDisplay() && response.getDisplay();

            // Updated only on success, so a failed load keeps the role flag from the last
            // successful response.
            UserRoleManager.getInstance().setCurrentIsServerProvider(isDisplay);

            long skillCount = response != null && response.hasSkillCount() ? response.getSkillCount() : 0;

            skillLayout.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
            applyLayout.setVisibility(isDisplay ? View.GONE : View.VISIBLE);
            // A count of 0, or an absent count, leaves the text blank instead of showing 0.
            skillCountText.setText(skillCount != 0 ? String.valueOf(skillCount) : "");
        } else {
            applyLayout.setVisibility(View.VISIBLE);
            skillLayout.setVisibility(View.GONE);
            skillCountText.setText("");
        }
    }

    /**
     * Sends the stop-foreground action to RoomService through startService, then removes the
     * floating room view and clears NewOrderManager before finishing.
     */
    private void stopServiceAndExit() {
        Intent intent = new Intent(this, RoomService.class);
        intent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
        startService(intent);

        FloatRoomController.getInstance().removeFloatView();
        NewOrderManager.INSTANCE.clean();

        // The caller that used start receives 12002 in its activity result whenever this exit path
        // runs.
        setResult(12002);
        finish();

        // Zero enter and exit animations make the close instant; the call comes after finish so it
        // applies to this transition.
        overridePendingTransition(0, 0);
    }

    /**
     * The value is sent as element_name. Every caller shares event id 5.7.4.1.62 and differs only
     * by this name.
     */
    private static void trackElementClick(String page) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("element_name", page);
        AppEventTrack.getInstance().trackClick("5.7.4.1.62", params);
    }

    /**
     * The Boolean is unboxed in the ternary; both callers pass a non-null value from
     * Boolean.valueOf.
     */
    private static void trackSignOutClick(Boolean signOut) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("element_name", signOut ? "登出" : "取消");
        AppEventTrack.getInstance().trackClick("5.7.3.1.63", params);
    }

    /**
     * Delivered on the main thread, so a LogoutEvent posted from any thread closes this screen the
     * same way as confirming sign-out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(LogoutEvent event) {
        stopServiceAndExit();
    }

    @Override
    public boolean needEventBus() {
        return true;
    }
}
