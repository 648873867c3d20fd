/*
 * Hosts a chat room screen. It reads the room id and any cached messages from the launching
 * intent, loads the room through the loading layout, and attaches one fragment chosen by the
 * room's play type, passing it the room state as arguments. Only one room request runs at a time,
 * and the latest intent that arrives meanwhile is kept pending. A heartbeat task on the handler
 * repeats every 30 seconds while the network is connected. A token expiry, a kick-out or a
 * low-version push tears the room down by leaving it, stopping the room service or finishing the
 * activity.
 */
package com.valletro.zalrivo.chat.room2;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room.RealtimeRoomUserStatus;
import com.zalrivo.model.pb.Room.RoomInfo;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.RoomService;
import com.valletro.zalrivo.chat.receiver.SystemEvent;
import com.valletro.zalrivo.chat.receiver.TelephoneStateReceiver;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.push.RoomLowVersionPush;
import com.valletro.zalrivo.chat.room.request.RoomRequest;
import com.valletro.zalrivo.chat.room.view.dialog.RechargeFirstRoomFragment;
import com.valletro.zalrivo.chat.room.utils.RoomDataReport;
import com.valletro.zalrivo.chat.room2.fragment.BaseRoomFragment;
import com.valletro.zalrivo.chat.room2.fragment.BlindDateFragment;
import com.valletro.zalrivo.chat.room2.fragment.FMRoomFragment;
import com.valletro.zalrivo.chat.room2.fragment.NewMicRoomFragment;
import com.valletro.zalrivo.chat.room2.fragment.OrderRoomFragment;
import com.valletro.zalrivo.chat.room2.fragment.SocialRoomFragment;
import com.valletro.zalrivo.chat.room2.gameloading.GameLoadingFactory;
import com.valletro.zalrivo.common.AppsFlyerManager;
import com.valletro.zalrivo.common.LogoutHelper;
import com.valletro.zalrivo.common.base.BaseViewDataActivity;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.ActivityBanner;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.valletro.zalrivo.common.router.EnterRoomSource;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.widget.AppPopupWindow;
import com.valletro.upgrade.zalrivo.util.AppActivityManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.FloatRoomController;
import com.xiaomi.gamecenter.sdk.RoomDialogHost;
import com.xiaomi.gamecenter.sdk.RoomLoadingBinding;
import com.xiaomi.gamecenter.sdk.PushDispatcher;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.NetworkStateManager;
import com.xiaomi.gamecenter.sdk.MicRoomManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间页Activity
 **/
public class RoomActivity extends BaseViewDataActivity<RoomLoadingBinding> {
    final String logTag = RoomActivity.class.getName();

    /**
     * The one room fragment on screen, or null before a room loads, after removeCurrentFragment,
     * or when the play type is not supported.
     */
    private BaseRoomFragment currentFragment;
    private long userId;
    private long roomId;
    private FragmentManager fragmentManager;

    private TelephoneStateReceiver telephoneReceiver;

    /**
     * Period of the heartbeat task, 30 000 ms or 30 s; it is used both for the first post and for
     * every repost.
     */
    private long roomCheckIntervalMs = 30000;

    /**
     * Cached room messages handed to the loading layout and to the fragment; they come from the
     * intent or the floating room, and are reset to null when switching rooms.
     */
    private List<RoomMessage> roomMessageList = null;

    private RoomModel roomModel;

    /**
     * Message and gift sequence defaults (0 and -1) apply when neither the intent nor the floating
     * room supplies them.
     */
    private long roomMessageSeq = 0;
    private long roomGiftSeq = -1;
    private int enterSource = EnterRoomSource.OTHERS.getValue();


    @Override
    public int getLayoutId() {
        return R.layout.room_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        telephoneReceiver = TelephoneStateReceiver.register(this);
    }


    /**
     * Heartbeat loop: each run first re-posts itself, so the heartbeat repeats every
     * roomCheckIntervalMs until removeCallbacks is called from a network loss, kick-out, token
     * expiry or release.
     */
    private Runnable roomCheckTask = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, roomCheckIntervalMs);
            // With a missing user or room id the task cancels itself and finishes the activity.
            // It then returns without sending a heartbeat with those invalid ids.
            if (userId <= 0 || roomId <= 0) {
                ToastUtils.showToastRes(R.string.request_roominfo_error);
                mHandler.removeCallbacks(roomCheckTask);
                finish();
                return;
            }

            RoomModel.sendRoomHeartbeat(userId, roomId);
        }
    };

    @Override
    public boolean canInitViews(Bundle savedInstanceState) {
        // The first heartbeat is posted 30 s ahead, before the ids are even read, so it only runs
        // if the activity is still alive and has valid ids by then.
        super.canInitViews(savedInstanceState);

        RoomDataReport.reportRoomEvent();
        mHandler.postDelayed(roomCheckTask, roomCheckIntervalMs);

        roomMessageList = null;

        // Missing keys fall back to -1 for the room id, 0 for the message seq and -1 for the gift
        // seq; a room id of -1 fails the check below and finishes the activity.
        roomId = getIntent().getExtras().getLong("roomId", -1);
        roomMessageSeq = getIntent().getExtras().getLong("room_message_seq", 0);
        roomGiftSeq = getIntent().getExtras().getLong("room_gift_seq", -1);
        enterSource = getIntent().getIntExtra("room_source", enterSource);
        try {
            roomMessageList = (List<RoomMessage>) getIntent().getExtras().getSerializable("room_message_list");
        } catch (Exception e) {
            LogInfo.log("mRoomMessageList is null" + e.getMessage());
        }

        // When the floating room shows the same room and the intent carried no message list, its
        // cached messages and both sequence values are reused, so the room opens with the history
        // the floating view already had.
        if (roomId == FloatRoomController.getInstance().roomId) {
            if ((roomMessageList == null || roomMessageList.isEmpty())) {
                if (!FloatRoomController.getInstance().messages.isEmpty()) {
                    if (roomMessageList == null) {
                        roomMessageList = new ArrayList<>();
                        roomMessageList.addAll(FloatRoomController.getInstance().messages);
                        roomMessageSeq = FloatRoomController.getInstance().sourceId;
                        roomGiftSeq = FloatRoomController.getInstance().extraFlag;
                    }
                }
            }
        }

        //移除浮窗
        FloatRoomController.getInstance().removeFloatView();
        User currUser = UserManager.getInstance().getCurrentUser();
        if (currUser == null) {
            ToastUtils.showToast("本地用户信息出错");
            finish();
            return false;
        }
        userId = currUser.getId();

        if (roomId <= 0) {
            ToastUtils.showToast("房间id异常");
            finish();
            return false;
        }

        roomModel = ViewModelProviders.of(this).get(RoomModel.class);

        roomModel.errorLiveData.observe(this, this::onRoomRequestError);

        fragmentManager = getSupportFragmentManager();

        // After a process or configuration restore, the fragment saved under its class-name tag is
        // reused, but only when the saved roomInfo also survived; otherwise the room is fetched
        // again from scratch.
        if (currentFragment == null && savedInstanceState != null) {
            String currentFragmentTag = savedInstanceState.getString("currentFragmentTag");
            roomInfo = (RoomInfo) savedInstanceState.getSerializable("roomInfo");
            if (!TextUtils.isEmpty(currentFragmentTag) && roomInfo != null) {
                BaseRoomFragment frag = (BaseRoomFragment) fragmentManager.findFragmentByTag(currentFragmentTag);
                if (frag != null) {
                    currentFragment = frag;
                }
            }
        }

        // Fresh start: roomInfo is cleared so onRoomInfoLoaded treats the result as a new room and
        // builds a fragment for it.
        if (currentFragment == null) {
            roomInfo = null;
            requestRoom(getIntent());
        } else {
            // Restore path: the id is taken from the saved roomInfo, and showRoomDelayed gets a
            // start time of now, so the loading layout fades out about 200 ms later with no user
            // status.
            roomId = roomInfo.getRoomId();
            commitFragment();
            long current = SystemClock.elapsedRealtime();
            showRoomDelayed(current, null, null, null);
            // Observers are removed before being added again so that the network callback is
            // registered only once for this owner.
            NetworkStateManager.Holder.getInstance().getNetworkState().removeObservers(this);
            NetworkStateManager.Holder.getInstance().getNetworkState().observe(this, this::onNetworkStateChanged);
        }

        // A token-expired push at any time while the activity lives triggers onTokenExpired.
        PushDispatcher.DispatcherHolder.getInstance()
                .register("zalrivo.local.token_expired")
                .observe(this, this::onTokenExpired);

        return true;
    }

    private RoomInfo roomInfo;
    /**
     * requesting guards the single in-flight room load; pendingIntent holds the most recent intent
     * that arrived meanwhile, and later ones overwrite earlier ones.
     */
    private boolean requesting = false;
    private Intent pendingIntent = null;

    private void requestRoom(Intent intent) {
        if (requesting) {
            pendingIntent = intent;
            return;
        }
        requesting = true;

        // The start time is captured here and travels through the callbacks so that
        // showRoomDelayed can give the loading screen its minimum display time.
        long current = SystemClock.elapsedRealtime();
        binding.loadingLayout.enterRoom(roomMessageList, this, intent,
                (roomInfo, userStatus, msg, created) ->
                        onRoomInfoLoaded(current, roomInfo, userStatus, msg, created), this);
    }


    private void onRoomInfoLoaded(long current, RoomInfo roomInfo, RealtimeRoomUserStatus userStatus,
                                  List msg, boolean created) {
        // The flag is cleared first, so the pending re-request below is not itself queued.
        requesting = false;

        // If the user switched rooms while this load ran, the result belongs to a stale room; the
        // pending intent is loaded instead and this result is dropped.
        if (this.roomId != roomInfo.getRoomId() && pendingIntent != null) {
            requestRoom(pendingIntent);
            return;
        }

        // The fragment is rebuilt only if no room was shown before, or if the room id or the play
        // type changed; the same room with the same type keeps its fragment.
        if (this.roomInfo == null || this.roomInfo.getRoomId() != roomInfo.getRoomId()
                || this.roomInfo.getPlayType() != roomInfo.getPlayType()) {
            removeCurrentFragment();
        }
        this.roomInfo = roomInfo;

        if (currentFragment == null && this.roomInfo != null) {
            this.roomId = this.roomInfo.getRoomId();
            // The room service is started before the fragment is created, for every newly built
            // room.
            RoomService.start(this, this.roomInfo);

            // Play type picks the fragment class; any other type shows an old-version toast and
            // finishes, leaving currentFragment null so that commitFragment and the network
            // observer are skipped.
            switch (this.roomInfo.getPlayType()) {
                case ROOM_TYPE_FM:
                    currentFragment = new FMRoomFragment();
                    break;
                case ROOM_TYPE_8MIC:
                    currentFragment = new NewMicRoomFragment();
                    break;
                case ROOM_TYPE_SOCIAL:
                    currentFragment = new SocialRoomFragment();
                    break;
                case ROOM_TYPE_DATING:
                    currentFragment = new BlindDateFragment();
                    break;
                case ROOM_TYPE_DISPATCH:
                    currentFragment = new OrderRoomFragment();
                    break;
                default:
                    toast(R.string.this_version_is_old);
                    finish();
                    break;
            }

            if (currentFragment != null) {
                // These argument keys mirror the intent extras, so a fragment sees the same id,
                // sequences, cached messages and room info that the activity resolved.
                Bundle args = new Bundle();
                args.putLong("roomId", roomId);
                args.putLong("room_message_seq", roomMessageSeq);
                args.putLong("room_gift_seq", roomGiftSeq);
                args.putSerializable("room_info", this.roomInfo);
                args.putSerializable("room_message_list", (Serializable) roomMessageList);
                args.putBoolean("room_created", created);
                currentFragment.setArguments(args);
            }
            commitFragment();
            if (currentFragment != null) {
                NetworkStateManager.Holder.getInstance().getNetworkState().removeObservers(this);
                NetworkStateManager.Holder.getInstance().getNetworkState().observe(this, this::onNetworkStateChanged);
            }
        }

        // If the play type's loading dialog is already showing, the room is revealed only after
        // that dialog reports its game data; otherwise it is revealed at once.
        GameLoadingFactory factory = new GameLoadingFactory(roomInfo.getPlayType());
        RoomDialogHost loadingDialog = factory.loading;

        if (loadingDialog.isDialogShowing()) {
            loadingDialog.showRoomDialog(this, roomId, userId, (success, data) ->
                    onGameLoaded(current, userStatus, msg, success, data)
            );
            return;
        }
        showRoomDelayed(current, userStatus, msg, null);
    }

    /**
     * A failed game load ends the room; a successful one passes its data to the fragment as extra.
     */
    private void onGameLoaded(long current, RealtimeRoomUserStatus userStatus, List msg, boolean success, Object data) {
        if (success) {
            showRoomDelayed(current, userStatus, msg, data);
        } else {
            ToastUtils.showToastRes(R.string.get_game_loading_error);
            finish();
        }
    }

    /**
     * 统一展示room时间
     *
     * @param startTime  开始时间
     * @param userStatus 房间状态
     * @param messages   房间消息
     */
    private void showRoomDelayed(long startTime, RealtimeRoomUserStatus userStatus,
                                 List<RoomMessage> messages, Object extra) {
        // Keeps the loading layout visible for at least 200 ms from the request start. For
        // example, a start at 1000 and a result at 1150 give 150 elapsed, so showRoom is posted 50
        // ms later; a result at 1300 updates at once.
        long elapsed = SystemClock.elapsedRealtime() - startTime;

        if (elapsed > 200) {
            updateRoomView(userStatus, extra);
        } else {
            mHandler.postDelayed(
                    () -> showRoom(userStatus, messages, extra),
                    200 - elapsed);
        }
    }

    private void showRoom(final RealtimeRoomUserStatus userStatus, List msg, Object extra) {
        updateRoomView(userStatus, extra);
    }

    private void updateRoomView(final RealtimeRoomUserStatus userStatus, Object extra) {
        // The loading layout is faded out even when no fragment exists, and the game data is only
        // forwarded when it is non-null.
        binding.loadingLayout.fadeOut();
        if (currentFragment != null) {
            currentFragment.updateRoomUserStatus(userStatus);
            if (extra != null) {
                currentFragment.setGameLoadingData(extra);
            }
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("uid", UserManager.getInstance().getCurrentUserId());
        AppsFlyerManager.trackEventWithParams(getApplicationContext(), "房间页浏览", eventValue);
    }

    /**
     * Starts at the value handled as connected, so the first connected event does not count as a
     * change and does not re-verify the room.
     */
    private int networkState = 2;

    private void onNetworkStateChanged(Integer state) {
        LogInfo.logTagged(logTag, "网络状态变换： " + state);
        // On reconnect, the fragment is notified and the room membership is re-verified, but only
        // when the fragment is attached and the state actually changed. The heartbeat is
        // rescheduled on every connected event, even repeated ones, and any already-pending
        // heartbeat is removed first, so only one stays queued.
        if (state == 2) {

            if (currentFragment != null
                    && currentFragment.isAdded()
                    && !currentFragment.isDetached()
                    && state != networkState) {
                // The state is only recorded inside this branch, so a connected event with no
                // attached fragment leaves networkState at the previous disconnected value and a
                // later connected event is still seen as a change.
                networkState = state;
                currentFragment.onNetworkChanged(true);

                roomModel.verifyStatus(roomId, userId).observe(this, this::onRoomVerifyResult);
            }
            mHandler.removeCallbacks(roomCheckTask);
            mHandler.postDelayed(roomCheckTask, roomCheckIntervalMs);

        } else {
            if (networkState != state) {
                networkState = state;
                if (currentFragment != null) {
                    currentFragment.onNetworkChanged(false);
                }
            }
            // While disconnected no heartbeats are sent; the next connected event restarts them.
            mHandler.removeCallbacks(roomCheckTask);
        }
    }

    /**
     * Failed results and any other return code are ignored. A user missing from the room is asked
     * to re-enter, while a kick-out or a missing room finishes the activity.
     */
    private void onRoomVerifyResult(DataResult result) {
        if (result.success) {
            int retCode = (Integer) result.data;
            if (retCode == Constant.RetCode.ROOM_USER_NOT_FOUND_VALUE) {
                AppPopupWindow window = new AppPopupWindow(this);
                window.setTitle(getString(R.string.re_enter_room_title));
                window.setPositiveText(getString(R.string.yes));
                window.setNegativeText(getString(R.string.no));
                window.setOnNegativeClick(view -> onReEnterCancelled(window, view));
                window.setOnPositiveClick(view -> onReEnterConfirmed(window, view));
                window.showAtLocation(this, Gravity.BOTTOM, 0, 0);
            } else if (retCode == Constant.RetCode.ROOM_USER_KICK_OUT_VALUE) {
                toast(R.string.be_kickout);
                finish();
            } else if (retCode == Constant.RetCode.ROOM_NOT_FOUND_VALUE) {
                toast(R.string.room_not_fond);
                finish();
            }
        }
    }

    @Override
    public void onPostInit(@Nullable Bundle savedInstanceState) {
        super.onPostInit(savedInstanceState);
        // This listener is unregistered in releaseResource, so the low-version prompt can appear
        // only while this activity holds the registration.
        MilinkServiceLocator.getInstance().registerPushListener(PushType.ROOM_LOW_VERSION, new RoomLowVersionPush() {
            @Override
            public void onUpgradeVersion() {
                AppPopupWindow popupWindow = new AppPopupWindow(RoomActivity.this);
                popupWindow.setTitle(getString(R.string.room_low_version));
                popupWindow.setPositiveText(getString(R.string.yes));
                popupWindow.setOnPositiveClick(view -> onLowVersionConfirmed(popupWindow, view));
                popupWindow.showAtLocation(RoomActivity.this, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    private void onLowVersionConfirmed(AppPopupWindow window, View v) {
        window.dismiss();
        // The room is left on the server before finishing so that the user's seat is not kept
        // open.
        MicRoomManager.getInstance().leaveRoom(roomId, userId);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onReEnterCancelled(AppPopupWindow window, View v) {
        window.dismiss();
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onReEnterConfirmed(AppPopupWindow window, View v) {
        window.dismiss();
        // The re-enter intent carries only the current room id, so the load runs without the
        // cached messages or sequence extras of the original launch.
        Intent intent = new Intent();
        intent.putExtra("roomId", this.roomId);
        requestRoom(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without extras are ignored, and the same room id does nothing; only a different
        // valid id tears down the current fragment and reloads.
        if (intent.getExtras() == null) {
            return;
        }

        long newRoomId = intent.getExtras().getLong("roomId", -1);
        if (newRoomId <= 0) {
            ToastUtils.showToast("房间id异常");
            finish();
        } else if (newRoomId != roomId) {
            roomMessageList = null;
            removeCurrentFragment();
            this.roomId = newRoomId;
            roomInfo = null;
            requestRoom(intent);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentFragment != null && outState != null) {
            // The saved tag equals the tag used when the fragment was added in commitFragment,
            // which lets canInitViews find it again by findFragmentByTag.
            outState.putString("currentFragmentTag", currentFragment.getClass().getName());
            outState.putSerializable("roomInfo", roomInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemEvent event) {
        // During an off-hook call with Bluetooth A2DP audio active, SCO is started at once and
        // again after 2 s if A2DP is still on, so the call audio is routed over Bluetooth.
        if (event.phoneStatus == TelephonyManager.CALL_STATE_OFFHOOK) {
            final AudioManager systemService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (systemService.isBluetoothA2dpOn()) {
                LogInfo.logTagged(logTag, "mAudioManager.isBluetoothA2dpOn()");
                systemService.startBluetoothSco();

            }

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (systemService.isBluetoothA2dpOn()) {
                        LogInfo.logTagged(logTag, "mAudioManager.isBluetoothA2dpOn() delay");
                        systemService.startBluetoothSco();
                    }
                }
            }, 2000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActivityBanner event) {
        // The first-recharge taps of the gift panel and the activity banner open the room's first-recharge dialog.
        RechargeFirstRoomFragment.newInstance(roomId, event.getFirstRechargeSource(), event.getType()).show(getSupportFragmentManager());
    }

    private void onRoomRequestError(RoomRequest.ErrorBean bean) {
        if (bean != null) {
            switch (bean.type) {
                // Server callback errors raise a toast only for the get-room command; every other
                // error type shows the server message directly.
                case SERVER_CALLBACK_ERROR:
                    if ("zalrivo.room.getroom".equals(bean.command)) {
                        toast(R.string.request_roominfo_error);
                    }
                    break;
                default:
                    toast(bean.message);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        LogInfo.logTagged("RoomActivity", "onBackPressed");
        // While a room fragment exists, back handling is left entirely to the fragment; the
        // activity's default back runs only when no room is shown.
        if (currentFragment != null) {
            currentFragment.handleBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean needEventBus() {
        return true;
    }


    /**
     * Adds the fragment under its class-name tag the first time, or shows the already added
     * instance without animation; committing now and allowing state loss makes it run
     * synchronously even after state is saved.
     */
    private void commitFragment() {
        if (currentFragment != null) {
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!currentFragment.isAdded()) {
                transaction.add(R.id.room_activity_layout, currentFragment, currentFragment.getClass().getName());
            } else {
                transaction.setCustomAnimations(0, 0);
                transaction.show(currentFragment);
            }

            transaction.commitNowAllowingStateLoss();
        }
    }


    private void removeCurrentFragment() {
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            // onRoomClose is called even on a fragment that was never added, but views are
            // released and removed only for an added one; the field is always cleared afterwards.
            currentFragment.onRoomClose();
            if (currentFragment.isAdded()) {
                currentFragment.releaseViews();
                transaction.remove(currentFragment);
                transaction.commitNowAllowingStateLoss();
            }
            currentFragment = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fragment_anim_tr_out_righttoleft);
    }

    @Override
    public boolean canInit(Bundle savedInstanceState) {
        LogInfo.logTagged("RoomActivity", "onCreate");
        // The screen stays on for the whole room session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return super.canInit(savedInstanceState);
    }

    @Override
    public void releaseResource() {
        super.releaseResource();
        // Teardown mirrors setup: the loading layout, the low-version push listener, the
        // phone-state receiver and the heartbeat registered earlier are all released here.
        binding.loadingLayout.release();
        MilinkServiceLocator.getInstance().unregisterPushListener(PushType.ROOM_LOW_VERSION);
        if (telephoneReceiver != null) {
            TelephoneStateReceiver.unregister(this, telephoneReceiver);
        }
        mHandler.removeCallbacks(roomCheckTask);
        currentFragment = null;
    }

    @Override
    public void showKickOutDialog(int kickType) {
        // The heartbeat is stopped and the room left before the base dialog appears, so a
        // kicked-out user sends no further heartbeats.
        mHandler.removeCallbacks(roomCheckTask);
        MicRoomManager.getInstance().leaveRoom(roomId, userId);
        stopRoomService();

        super.showKickOutDialog(kickType);
    }

    private void onTokenExpired(PacketData data) {
        // A null packet is ignored; otherwise the room is torn down, logout is signalled, and a
        // popup that cannot be cancelled and has only a confirm button is posted to the decor
        // view.
        if (data != null) {
            stopRoomService();
            mHandler.removeCallbacks(roomCheckTask);
            MicRoomManager.getInstance().leaveRoom(roomId, userId);
            LogoutHelper.notifyLogout();
            AppPopupWindow window = popup();
            window.setTitle(getResources().getString(R.string.user_token_expired_tips));
            window.setPositiveText(getString(com.valletro.zalrivo.common.R.string.ok));
            window.setOnPositiveClick(view -> onTokenExpiredConfirmed(window, view));
            window.setNegativeText(null);
            window.setAllowCancel(false);

            getWindow()
                    .getDecorView()
                    .post(() -> showPopup(window));
        }
    }

    private void onTokenExpiredConfirmed(AppPopupWindow window, View v) {
        // Every activity is finished and the app's launch intent restarts it in a cleared new
        // task.
        AppActivityManager.getInstance().finishAllActivities();
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        window.dismissDirectly();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showPopup(AppPopupWindow window) {
        window.showAtLocation(this, Gravity.BOTTOM, 0, 0);
    }

    private void stopRoomService() {
        // The stop request is sent through startService with a custom action, which RoomService
        // handles to leave the foreground state started in onRoomInfoLoaded.
        Intent intent = new Intent(this, RoomService.class);
        intent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
        startService(intent);
    }
}
