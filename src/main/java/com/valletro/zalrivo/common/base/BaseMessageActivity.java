/*
 * Base activity that answers account-level server events with blocking dialogs. In onCreate it
 * observes the kick command from the push dispatcher, parses the packet as a KickMessage and opens
 * the kick-out dialog. The observer is tied to this activity's lifecycle, and onDestroy prunes
 * dispatcher entries that have no observers left. The kick and ban dialogs each post account_error
 * and can only be closed with a button. On confirm they log out of the push service and, except
 * when the detailed ban dialog gets loginClear false, finish every activity and relaunch the app's
 * launch intent in a cleared task.
 */
package com.valletro.zalrivo.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.proto.PushPacketProto;
import com.valletro.zalrivo.common.LogoutHelper;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.customservice.CustomServiceManager;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.widget.AppPopupWindow;
import com.valletro.upgrade.zalrivo.util.AppActivityManager;
import com.qiyukf.unicorn.api.Unicorn;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.PushDispatcher;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

public abstract class BaseMessageActivity extends BaseCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushDispatcher dispatcher = PushDispatcher.DispatcherHolder.getInstance();
        // Observed with this activity as lifecycle owner, so delivery stops once it is destroyed;
        // a packet with no data is ignored.
        dispatcher.register("milink.kick").observe(this,
            packetData -> {
                if (packetData != null && packetData.getData() != null) {
                    // A parse failure is only printed and no dialog is shown; a null message falls
                    // back to reason 1.
                    try {
                        PushPacketProto.KickMessage kickMessage = PushPacketProto.KickMessage
                            .parseFrom(packetData.getData());
                        showKickOutDialog(kickMessage != null ? kickMessage.getType() : 1);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    public void showKickOutDialog(int reason) {
        LiveEventBus.get("account_error").post(true);
        LogInfo.log("互踢类别： " + reason);
        LogoutHelper.notifyLogout();
        AppPopupWindow moreDialog = new AppPopupWindow(this);
        moreDialog.reset();
        // Reason 1 picks the kick-out message; any other value picks the server-side message.
        moreDialog.setTitle(getString(reason == 1 ? R.string.account_kick_out_alert : R.string.account_kick_out_by_serve_alert));
        moreDialog.setPositiveText(getString(R.string.ok));
        moreDialog.setOnPositiveClick(v -> {
            // Logs out, closes every activity, then starts the launch intent with NEW_TASK and
            // CLEAR_TASK so the app reopens at its entry screen in a fresh task; a null intent
            // skips the restart.
            MilinkServiceLocator.getInstance().logout();
            AppActivityManager.getInstance().finishAllActivities();

            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            moreDialog.dismissDirectly();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // With no negative button and no cancel, confirming is the only way out.
        moreDialog.setNegativeText(null);

        moreDialog.setAllowCancel(false);
        // Posted to the decor view so the popup is shown on a later pass of the main thread, not
        // inside the call that raised it.
        getWindow().getDecorView().post(
            () -> moreDialog.showAtLocation(BaseMessageActivity.this, Gravity.BOTTOM, 0, 0));
    }

    public void showBanDialog(int reason) {
        // Unlike showKickOutDialog, this form does not call LogoutHelper.notifyLogout.
        LogInfo.log("封禁： " + reason);
        LiveEventBus.get("account_error").post(true);
        AppPopupWindow moreDialog = new AppPopupWindow(this);
        moreDialog.reset();
        moreDialog.setTitle(getString(R.string.login_failed));
        moreDialog.setDesc(getString(R.string.device_ban_shumei_tips));
        moreDialog.setIsShowAppeal(true);
        moreDialog.setOnAppealClick(v -> {
            // The loading dialog stays until the LiveData from openCustomService emits; any
            // emitted value hides it.
            showLoading();
            CustomServiceManager.openCustomService(this, getString(R.string.customer_service), getString(R.string.device_ban_appeal), "")
                    .observe(this, (b) -> BaseMessageActivity.this.hideLoading());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        moreDialog.setPositiveText(getString(R.string.ok));
        moreDialog.setOnPositiveClick(v -> {
            MilinkServiceLocator.getInstance().logout();
            AppActivityManager.getInstance().finishAllActivities();

            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            moreDialog.dismissDirectly();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        moreDialog.setNegativeText(null);

        moreDialog.setAllowCancel(false);
        getWindow().getDecorView().post(
                () -> moreDialog.showAtLocation(BaseMessageActivity.this, Gravity.BOTTOM, 0, 0));
    }



    /**
     * Detailed ban dialog: desc fills the body, showAppeal toggles the appeal button, title and
     * content go to the customer-service session, and loginClear picks the tracking code and
     * whether confirming restarts the app.
     */
    public void showBanDialog(String desc,boolean showAppeal,String title,String content,boolean loginClear) {
        LiveEventBus.get("account_error").post(true);
        LogoutHelper.notifyLogout();
        AppPopupWindow moreDialog = new AppPopupWindow(this);
        moreDialog.reset();
        moreDialog.setTitle(getString(R.string.login_failed));
        moreDialog.setDesc(desc);
        moreDialog.setIsShowAppeal(showAppeal);
        moreDialog.setOnAppealClick(v -> {
            if(loginClear){
                // The pair overrides element_name, so the event is sent with the button label
                // rather than the first argument.
                trackClick("封禁提醒弹窗点击","5.1.7.1.7059",new Pair<>("element_name","申诉"));
            }else{
                trackClick("封禁提醒弹窗点击","5.2.2.1.7056",new Pair<>("element_name","申诉"));
            }
            showLoading();
            CustomServiceManager.openCustomService(this, getString(R.string.customer_service), title, content)
                    .observe(this, b -> BaseMessageActivity.this.hideLoading());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        moreDialog.setPositiveText(getString(R.string.ok));
        moreDialog.setOnPositiveClick(v -> {
            if(loginClear){
                trackClick("封禁提醒弹窗点击","5.1.7.1.7059",new Pair<>("element_name","确定"));
            }else{
                trackClick("封禁提醒弹窗点击","5.2.2.1.7056",new Pair<>("element_name","确定"));
            }
            // Dismissed before logging out of both the push service and the customer-service SDK.
            moreDialog.dismissDirectly();
            MilinkServiceLocator.getInstance().logout();

            Unicorn.logout();
            // With loginClear false the user stays on the current screen after logout; only true
            // finishes all activities and relaunches.
            if(!loginClear){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            AppActivityManager.getInstance().finishAllActivities();

            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        moreDialog.setNegativeText(null);

        moreDialog.setAllowCancel(false);
        getWindow().getDecorView().post(
                () -> moreDialog.showAtLocation(BaseMessageActivity.this, Gravity.BOTTOM, 0, 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PushDispatcher dispatcher = PushDispatcher.DispatcherHolder.getInstance();
        // Drops dispatcher entries with no observers left, so commands no screen observes are not
        // kept; entries that other activities still observe remain.
        for (String command : dispatcher.liveDataByCommand.keySet()) {
            @SuppressWarnings("unchecked")
            MutableLiveData<PacketData> liveData = dispatcher.liveDataByCommand
                .get(command);
            if (liveData != null && !liveData.hasObservers()) {
                dispatcher.liveDataByCommand.remove(command);
            }
        }
    }
}
