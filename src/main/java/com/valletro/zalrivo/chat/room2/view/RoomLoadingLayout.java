/*
 * Shows a looping Lottie animation while the room screen loads its data, then hands the loaded
 * room to a LoadingCallback. enterRoom reads the room id and any serialized room info from the
 * Intent, and it chooses one of three paths. With no room info and no messages, it makes an
 * enter-room request. With messages but no room info, it makes a get-room request. With room info,
 * it uses that directly. Each success path passes through loadMountThenNotify, which may wait for
 * a mount animation fetch, and then through notifySuccess. fadeOut hides the layout once loading
 * ends, and release tears it down.
 */
package com.valletro.zalrivo.chat.room2.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.zalrivo.model.pb.Room;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.presenter.RoomLoadingModel;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.valletro.zalrivo.common.router.EnterRoomSource;
import com.valletro.zalrivo.common.utils.CommonUtils;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.gift.GiftsPreDownloadService;
import com.valletro.zalrivo.gift.component.AnimationRes;
import com.valletro.zalrivo.gift.component.fetcher.FetchMount;
import com.valletro.zalrivo.room.signal.agora.RtcSdkManager;
import com.valletro.zalrivo.room.signal.utils.RoomUtils;
import com.xiaomi.gamecenter.sdk.AnimationLoader;
import com.xiaomi.gamecenter.sdk.LottieBinding;
import com.xiaomi.gamecenter.sdk.MicRoomManager;

import java.util.List;

import timber.log.Timber;

public class RoomLoadingLayout extends LinearLayout {
    private final String               TAG          = RoomLoadingLayout.class.getName();
    public        LottieBinding        binding;
    /**
     * Both ids are set by enterRoom and read later by notifySuccess, so they always belong to the
     * most recent enterRoom call.
     */
    private       long                 roomId;
    private       long                 userId;
    /**
     * Cleared at the start of every enterRoom and filled either from the Intent extra or from an
     * enter-room response; the get-room path passes its room straight on without storing it here.
     */
    private       Room.RoomInfo        roomInfo     = null;
    private       RoomLoadingModel     loadingModel;
    public FetchMount fetchMount;
    /**
     * userStatus is non-null only on the enter-room path; the Intent and get-room paths pass null.
     */
    public interface LoadingCallback {
        void loadingSuccess(Room.RoomInfo roomInfo, Room.RealtimeRoomUserStatus userStatus,
                List<RoomMessage> roomMessages, boolean roomCreated);
    }

    public RoomLoadingLayout(Context context) {
        super(context);
        initView(context);
    }

    public RoomLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.room_loading_layout, this, true);
        // The context must be a FragmentActivity or this cast throws; the model is
        // activity-scoped, so every instance in the same activity shares it.
        loadingModel = ViewModelProviders.of((FragmentActivity) context).get(RoomLoadingModel.class);
    }

    public final void enterRoom(List<RoomMessage> roomMessages, Activity activity, Intent intent, LoadingCallback callback, LifecycleOwner owner) {
        // fadeOut leaves the view GONE with alpha 0, so a repeated enterRoom has to restart the
        // animation and restore full opacity.
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
            binding.lottieView.playAnimation();
            setAlpha(1f);
        }

        //---房间礼物预下载
        GiftsPreDownloadService.enableFastDownload();

        // Clearing this first means getRoomInfo never returns a previous room's info if this call
        // fails early.
        roomInfo = null;

        // getExtras() must be non-null here; a missing roomId gives -1, which fails the check
        // below.
        roomId = intent.getExtras().getLong("roomId", -1);
        userId = UserManager.getInstance().getCurrentUserId();
        boolean roomCreated = intent.getExtras().getBoolean("room_created");
        // For example, a roomId of -1 from a missing extra, or a non-positive current user id,
        // shows a toast, logs the pair and closes the activity.
        if (roomId <= 0 || userId <= 0) {
            ToastUtils.showToast(ConfigUtil.application.getString(com.valletro.zalrivo.room.signal.R.string.enter_room_failure));
            LogInfo.logTagged(TAG, "进入房间失败，uid： " + userId + " roomId： " + roomId);
            activity.finish();
            return;
        }

        //获取进房roomInfo
        try {
            // Any failure in reading or casting the extra is only logged, and roomInfo stays null,
            // which sends the flow to a network request below.
            roomInfo = (Room.RoomInfo) intent.getExtras().getSerializable("room_info");
        } catch (Exception e) {
            LogInfo.log("mRoomInfo is null" + e.getMessage());
        }
        int roomSource = intent.getIntExtra("room_source",
                EnterRoomSource.OTHERS.getValue());

        //调用进入房间接口或GetRoom接口
        if (roomInfo == null && (roomMessages == null || CommonUtils.isEmpty(roomMessages))) {
            // The RTC channel is left before the new enter request is issued.
            RtcSdkManager.INSTANCE.leaveChannel();
            MutableLiveData<DataResult> data = loadingModel.enterRoom(roomId, userId, roomSource);
            data.observe(owner, result -> onEnterRoomResult(activity, roomMessages, callback, roomCreated, result));
        } else {
            if (roomInfo == null) {
                loadingModel.getRoom(roomId).observe(owner, result -> onGetRoomResult(roomMessages, callback, roomCreated, activity, result));
                return;
            }
            // Always true at this point, because the null case returned just above.
            if (roomInfo != null) {
                loadMountThenNotify(roomInfo, null, roomMessages, callback, roomCreated);
            }
        }
    }

    private void onEnterRoomResult(Activity activity, List<RoomMessage> roomMessages, LoadingCallback callback,
            boolean roomCreated, DataResult result) {
        // A null or empty message counts as success; any text is shown as the error, and the
        // activity closes.
        String errMsg = result.message;
        if (TextUtils.isEmpty(errMsg)) {
            Room.EnterRoomRsp data = (Room.EnterRoomRsp) result.data;
            Room.RealtimeRoomUserStatus userStatus = data.getRoomUserStatus();
            // A kicked-out status closes the activity before roomInfo is stored or MicRoomManager
            // is told anything.
            if (userStatus != null) {
                if (RoomUtils.isKickedOut(userStatus)) {
                    ToastUtils.showToast(
                            ConfigUtil.application.getString(com.valletro.zalrivo.room.signal.R.string.be_kickout));
                    activity.finish();
                    return;
                }
            }

            if (data.hasRoom()) {
                roomInfo = data.getRoom();
            }

            // A banned user still enters the room; this only shows a toast.
            if (RoomUtils.isBanned(userStatus)) {
                ToastUtils.showToastRes(com.valletro.zalrivo.room.signal.R.string.forbidden);
            }

            MicRoomManager.getInstance().onRoomUserStatus(userStatus);

            // If the response carries no room, neither the callback nor notifySuccess runs for
            // this result.
            if (data.hasRoom() && data.getRoom() != null) {
                loadMountThenNotify(data.getRoom(), data.getRoomUserStatus(), roomMessages,
                        callback, roomCreated);
            }
        } else {
            //进入房间失败，弹窗提示
            ToastUtils.showToast(errMsg);
            activity.finish();
        }
    }

    private void onGetRoomResult(List<RoomMessage> roomMessages, LoadingCallback callback,
            boolean roomCreated, Activity activity, DataResult result) {
        // A null result is ignored, and the loading view stays as it is.
        if (result != null) {
            String err = result.message;
            if (TextUtils.isEmpty(err)) {
                Room.GetRoomRsp data = (Room.GetRoomRsp) result.data;
                if (data.hasRoom() && data.getRoom() != null) {
                    loadMountThenNotify(data.getRoom(), null, roomMessages, callback,
                            roomCreated);
                }
            } else {
                ToastUtils.showToast(err);
                activity.finish();
            }
        }
    }

    /**
     * The mount animation is fetched only when the status carries a non-empty mount action URL;
     * success and failure both go on to notifySuccess, so the fetch only delays the callback.
     * fetchMount is created lazily and reused across calls.
     */
    private void loadMountThenNotify(Room.RoomInfo roomInfo,
            Room.RealtimeRoomUserStatus userStatus,
            List<RoomMessage> roomMessages, LoadingCallback callback, boolean roomCreated) {
        if (userStatus != null && userStatus.getUserEntryEffects() != null &&
                userStatus.getUserEntryEffects().getMountInfo() != null) {
            String mountActionUrl = userStatus.getUserEntryEffects().getMountInfo().getMountActionUrl();
            if (!TextUtils.isEmpty(mountActionUrl)) {
                if (fetchMount == null) {
                    fetchMount = new FetchMount();
                }
                fetchMount.fetch(mountActionUrl, new AnimationLoader.LoadCallback() {
                    @Override
                    public void onSuccess(AnimationRes animationRes) {
                        notifySuccess(roomInfo, userStatus, roomMessages, callback, roomCreated);
                    }

                    @Override
                    public void onFailure(Throwable exception) {
                        notifySuccess(roomInfo, userStatus, roomMessages, callback, roomCreated);
                    }
                });
            } else {
                //无坐骑特效
                notifySuccess(roomInfo, userStatus, roomMessages, callback, roomCreated);
            }
        } else {
            notifySuccess(roomInfo, userStatus, roomMessages, callback, roomCreated);
        }
    }

    private void notifySuccess(Room.RoomInfo roomInfo,
            Room.RealtimeRoomUserStatus userStatus,
            List<RoomMessage> roomMessages, LoadingCallback callback, boolean roomCreated) {
        // The conference id comes from the roomInfo argument, while userId and roomId come from
        // the fields that enterRoom set.
        MicRoomManager.getInstance().enterRoom(userId, roomId, roomInfo.getConferenceId());
        if (callback != null) {
            callback.loadingSuccess(roomInfo, userStatus, roomMessages, roomCreated);
        }
        // This turns off the fast download that enterRoom turned on; it runs only when a success
        // path reaches this point.
        GiftsPreDownloadService.disableFastDownload();
    }

    /**
     * The room screen's teardown: stops the loading animation and clears the loading model, unless
     * the screen is made again after a configuration change, which keeps the activity-scoped model.
     */
    public final void release() {
        binding.lottieView.cancelAnimation();
        // getContext() must be an Activity here for the configuration-change check.
        if (loadingModel != null && !((Activity) getContext()).isChangingConfigurations()) {
            loadingModel.onCleared();
        }
    }

    /**
     * Fades to alpha 0 over 300 ms, then stops the animation and sets GONE; enterRoom checks GONE
     * to restart both.
     */
    public final void fadeOut() {
        animate().alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        binding.lottieView.cancelAnimation();
                        setVisibility(View.GONE);
                    }
                })
                .setDuration(300)
                .start();
        Timber.d("RoomLoadingLayout loading end...");
    }

    public Room.RoomInfo getRoomInfo() {
        return roomInfo;
    }
}
