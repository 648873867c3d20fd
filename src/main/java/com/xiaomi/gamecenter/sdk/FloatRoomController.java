/*
 * Keeps one floating overlay window for the current room and manages it for the whole app.
 * showFloatRoom stores the room state and registers room push handlers that append to a capped
 * message buffer. It then adds a draggable view to the WindowManager and starts a 30 s heartbeat;
 * removeFloatView undoes all of this. App foreground and background callbacks re-attach or detach
 * the view without ending the session. Closing, a kick-out, a room-info push or a tap on the
 * content ends it. On a tap, or through getCurrentState, the messages, sourceId and extraFlag are
 * handed to the full room screen.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.ResponsibleMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.mimsgsdk.service.aidl.MiMessage;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.RoomService;
import com.valletro.zalrivo.chat.activity.FloatRoomView;
import com.valletro.zalrivo.chat.room.bean.MsgStructure;
import com.valletro.zalrivo.chat.room.presenter.RoomModel;
import com.valletro.zalrivo.chat.room.push.RoomFloatPush;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.data.model.room.RoomMessage;
import com.valletro.zalrivo.common.router.EnterRoomSource;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.utils.CommonUtils;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.widget.AppPopupWindow;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.upgrade.zalrivo.util.AppActivityManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

// 房间悬浮球
public final class FloatRoomController {

    /**
     * Default x is the screen width minus 60dp, so the ball's left edge sits 60dp from the right
     * side. For example, if 60dp is 180px on a 1080px-wide screen, MAX_X is 900. It is computed
     * once, when the class loads, not on each show.
     */
    public static final int MAX_X = DensityUtil.getScreenWidth() - DensityUtil.dipToPixels(60.0F);
    /**
     * Default y is half of the screen height minus 60dp, which starts the ball near mid-height.
     * With the same 180px on a 2340px-tall screen, this is (2340 - 180) / 2 = 1080.
     */
    public static final int MAX_Y = (DensityUtil.getScreenHeight() - DensityUtil.dipToPixels(60.0F)) / 2;


    /**
     * Holder idiom: the instance is built on the first getInstance call from
     * ConfigUtil.application, so that field must be set before then.
     */
    private static final class InstanceHolder {
        private static final FloatRoomController instance = new FloatRoomController(ConfigUtil.application);
    }

    public static FloatRoomController getInstance() {
        return InstanceHolder.instance;
    }

    Application application;
    /**
     * floatX and floatY are the window's top-left offset. Dragging updates them and the next
     * showFloatRoom reuses them; only notifyFloatExit resets them to MAX_X and MAX_Y.
     */
    public int floatX;
    private int floatY;
    /**
     * Null whenever no overlay session is active. removeFloatView clears it, while going to the
     * background only detaches it, so onForeground can add it back.
     */
    public FloatRoomView floatView;
    // 房间ID
    public long roomId;
    /**
     * Guards against registering the ROOM_FLOAT push handler twice, and lets unregisterPush act
     * only when a registration exists.
     */
    private boolean pushRegistered = false;
    // 房间信息
    protected Room.RoomInfo roomInfo;
    // 服务器推送的消息列表
    public CopyOnWriteArrayList<RoomMessage> messages = new CopyOnWriteArrayList<>();
    /**
     * sourceId follows the latest Mi message sequence number from pushes. sourceIdCache keeps the
     * value that was passed to showFloatRoom.
     */
    public long sourceId;
    public long sourceIdCache;
    // 跳页面扩展字段
    public long extraFlag;
    /**
     * Static and written from many paths. isShowingRoom and notifyFloatExit depend on it, so each
     * exit path sets it to false.
     */
    public static boolean isFloatShowing = false;

    // 心跳间隔时间
    private long refreshInterval = 30000;
    /**
     * Uses the main looper, so the heartbeat and its teardown run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself first, so the heartbeat keeps ticking every refreshInterval.
            // The early-return branch below cancels this new post again with removeCallbacks.
            handler.postDelayed(refreshTask, refreshInterval);
            // A missing user or room shows a toast and tears the view down, and no heartbeat
            // is sent on this pass.
            if (UserManager.getInstance().getCurrentUserId() <= 0 || roomId <= 0) {
                ToastUtils.showToastRes(R.string.request_roominfo_error);
                handler.removeCallbacks(refreshTask);
                removeFloatView();
                return;
            }
            RoomModel.sendRoomHeartbeat(UserManager.getInstance().getCurrentUserId(), roomId);
        }
    };
    /**
     * Kept so onBackground can dismiss an open leave confirmation.
     */
    AppPopupWindow popupWindow;

    private FloatRoomController(Application application) {
        this.application = application;
        // Foreground re-attaches a detached view using its saved layout params, and background
        // detaches it. Neither hook ends the room session or clears the messages. An exception in
        // either hook reports room exit and tears the overlay down.
        AppActivityManager.getInstance().registerBackListener(AppActivityManager.ForBackType.FLOATING_WINDOW, new AppActivityManager.ForBackListener() {
                    @Override
                    public void onForeground() {
                        try {
                            Timber.d("show");
                            if (floatView != null) {
                                WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
                                if (windowManager != null && !floatView.isAttachedToWindow()) {
                                    // A view that still has a parent cannot be added to the
                                    // window, so it is detached from that parent first.
                                    if (floatView.getParent() instanceof ViewGroup) {
                                        ((ViewGroup) floatView.getParent()).removeView(floatView);
                                    }
                                    windowManager.addView(floatView, floatView.getLayoutParams());
                                    showView();
                                    FloatRoomController.isFloatShowing = true;
                                }
                            }
                        } catch (Exception e) {
                            MicRoomManager.getInstance().reportRoomExit(roomId, UserManager.getInstance().getCurrentUserId());
                            removeFloatView();
                        }
                    }

                    @Override
                    public void onBackground() {
                        try {
                            Timber.d("hide");
                            hideView();
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            if (floatView != null) {
                                WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
                                if (windowManager != null && floatView.isAttachedToWindow()) {
                                    // The view is detached synchronously, but floatView stays set
                                    // so onForeground can add it back.
                                    windowManager.removeViewImmediate(floatView);
                                    FloatRoomController.isFloatShowing = false;
                                }
                            }
                        } catch (Exception e) {
                            MicRoomManager.getInstance().reportRoomExit(roomId, UserManager.getInstance().getCurrentUserId());
                            removeFloatView();
                        }
                    }
                }
        );
        // When the activity manager fires its finish callback, the overlay is removed and room
        // exit is reported.
        AppActivityManager.getInstance().finishCallback = () -> closeAndReport();

        // Each new controller starts at the default position.
        this.floatX = MAX_X;
        this.floatY = MAX_Y;
    }

    private void closeAndReport() {
        removeFloatView();
        MicRoomManager.getInstance().reportRoomExit(roomId, UserManager.getInstance().getCurrentUserId());
    }


    /**
     * Returns a snapshot copy, so callers can keep or change it without touching the live list.
     */
    public final List<RoomMessage> getMessages() {
        List<RoomMessage> messages = new ArrayList<>();
        messages.addAll(this.messages);
        return messages;
    }

    /**
     * Does nothing when the list is missing.
     */
    public final void addMessage(RoomMessage message) {
        if (messages == null) {
            return;
        }
        messages.add(message);
        // Caps the buffer. When an add brings the size to 201, the oldest 20 are dropped, which
        // leaves 181; more than 200 entries exist only for that moment.
        if (messages.size() > 200) {
            messages.subList(0, 20).clear();
        }
    }

    /** The shown room's messages, sourceId and extraFlag, handed on when the same room is entered again. */
    public final State getCurrentState() {
        return new State(getMessages(), sourceId, extraFlag);
    }

    public static final class State {
        public final List<RoomMessage> messages;
        public final long sourceId;
        public final long extraFlag;

        State(List<RoomMessage> messages, long sourceId, long extraFlag) {
            this.messages = messages;
            this.sourceId = sourceId;
            this.extraFlag = extraFlag;
        }
    }

    /**
     * True only while an overlay is up and it belongs to the given room.
     */
    public final boolean isShowingRoom(long roomId) {
        return isFloatShowing && this.roomId == roomId;
    }

    /**
     * These listeners receive the stored room info when the user leaves through the close button
     * or notifyFloatExit.
     */
    private List<RoomInfoListener> listeners = new ArrayList<>();

    // 展示浮动窗口
    public final boolean showFloatRoom(long roomId,
                                       Room.RoomInfo newRoomInfo,
                                       List<RoomMessage> messages,
                                       long sourceId,
                                       long extraFlag) {
        // Each early false return leaves every field and any current overlay untouched.
        if (newRoomInfo == null) {
            return false;
        }
        //判断是否有悬浮窗权限
        boolean permission = true;
        // Overlay permission is checked only from API 23 on; below that, showing is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(application)) {
                permission = false;
            }
        }
        if (!permission) {
            return false;
        }

        WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        // These fields are set before removeFloatView, which tears down the previous overlay but
        // leaves these values in place.
        this.roomId = roomId;
        this.roomInfo = newRoomInfo;
        this.sourceId = sourceId;
        this.sourceIdCache = sourceId;
        this.extraFlag = extraFlag;
        // 移除旧的View
        removeFloatView();

        // Room pushes are registered only when the room's push strategy number is 0; otherwise no
        // handler here appends to the list.
        if (roomInfo.getPushStrategy().getNumber() == 0 && !pushRegistered) {
            MilinkServiceLocator.getInstance().registerPush(PushType.ROOM_FLOAT, new RoomFloatPush() {

                @Override
                public void onTextMessage(PushMsg.TextMessage message) {
                    RoomMessage cmsg = new RoomMessage();
                    cmsg.setMsgType(5);
                    cmsg.setContent(message.getContent());
                    addMessage(cmsg);
                }

                @Override
                public void onMiMessage(MiMessage bean) {
                    // Every Mi message moves sourceId to its sequence number, even one that is not
                    // added; only bodyType 1 becomes a list entry.
                    FloatRoomController.this.sourceId = bean.msgSeq;
                    if (bean.bodyType == 1) {
                        FloatRoomController.this.addMessage(MsgStructure.parseMiMessage(bean));
                    }
                }

                @Override
                public void onGiftMessage(PushMsg.GiftMessage message) {
                    // Pushes of gifts, pictures, roles, room info and room updates for other rooms
                    // are ignored. Text, Mi, enter and magic box messages are not filtered by
                    // room.
                    if (message.getRoomId() != FloatRoomController.this.roomId) {
                        return;
                    }
                    FloatRoomController.this.addMessage(MsgStructure.buildGiftMessage(message, UserManager.getInstance().getCurrentUserId()));
                }

                @Override
                public void onUserPictureMessage(PushMsg.UserPictureMessage message) {
                    if (message.getRoomId() != FloatRoomController.this.roomId) {
                        return;
                    }
                    EmojiBean bean = MsgStructure.buildPictureEmojiBean(message);
                    FloatRoomController.this.addMessage(MsgStructure.buildEmojiMessageForUser(bean, message.getUser(), message.getUser().getLevel()));
                }

                @Override
                public void onUserInfo(User.UserInfo userInfo) {
                    FloatRoomController.this.addMessage(MsgStructure.buildEnterMessage(userInfo));
                }

                @Override
                public void onRoomInfo(Room.RoomInfo info) {
                    if (info.getRoomId() != FloatRoomController.this.roomId) {
                        return;
                    }
                    // A room-info push for this room ends the floating session: exit is reported,
                    // the service is stopped and the overlay is removed.
                    MicRoomManager.getInstance().reportRoomExit(FloatRoomController.this.roomId, UserManager.getInstance().getCurrentUserId());
                    FloatRoomController.stopRoomService();
                    isFloatShowing = false;
                    removeFloatView();
                }

                @Override
                public void onRoomUpdate(String cmd, Room.RoomInfo roomInfo) {
                    if (roomInfo.getRoomId() != FloatRoomController.this.roomId) {
                        return;
                    }

                    // A name change restarts RoomService with the new info. The stored info is
                    // replaced in either case.
                    if (FloatRoomController.this.roomInfo != null &&
                            !TextUtils.equals(roomInfo.getName(), FloatRoomController.this.roomInfo.getName())) {
                        RoomService.start(ConfigUtil.application, roomInfo);
                    }

                    FloatRoomController.this.roomInfo = roomInfo;
                    // Only the announcement command adds a message, and it carries the new
                    // announcement text.
                    if (TextUtils.equals(PushMsg.PushCmd.UPDATE_ROOM_ANNOUNCEMENT.name(), cmd)) {
                        FloatRoomController.this.addMessage(
                                MsgStructure.buildTextMessage(FloatRoomController.this.roomInfo.getAnnouncement()));
                    }
                }

                @Override
                public void onMagicBoxLotteryMessage(PushMsg.MagicBoxLotteryMessage bean) {
                    FloatRoomController.this.addMessage(MsgStructure.buildMagicBoxMessage(bean));
                }

                @Override
                public void onUserRoleMessage(PushMsg.UserRoleMessage roleMessage) {
                    if (roleMessage.getRoomId() != FloatRoomController.this.roomId) {
                        return;
                    }
                    // The role is stored first, so the isHost check below sees the new role and
                    // picks the granted or revoked text.
                    RoomUserStatus.INSTANCE.updateRoleType(roleMessage.getRole().getNumber());

                    String content = RoomUserStatus.INSTANCE.isHost() ? application.getString(R.string.owner_set_host_for_you) : application.getString(R.string.owner_cancel_host_for_you);
                    RoomMessage cmsg = new RoomMessage();
                    cmsg.setMsgType(0);
                    cmsg.setContent(content);
                    addMessage(cmsg);
                }

                @Override
                public void onResponsibleMessage(ResponsibleMsg.ResponsibleMessage msg) {
                    try {
                        // The gift arrives as serialized protobuf inside the pushData of the
                        // responsible message.
                        PushMsg.GiftMessage giftMessage = PushMsg.GiftMessage.parseFrom(msg.getPushData().toByteArray());
                        if (giftMessage == null || !giftMessage.hasRoomId() || giftMessage.getRoomId() != FloatRoomController.this.roomId) {
                            if (giftMessage == null) {
                                LogInfo.log("礼物返回值出错的情框 giftMessage is null : " + (giftMessage == null));
                            }
                            LogInfo.log("礼物返回值出错的情框  hasRoomId:" + giftMessage.hasRoomId() + " roomId: " + giftMessage.getRoomId());
                            return;
                        }
                        // Magic-box gifts whose play type is SEND_BOX are not added.
                        if (giftMessage.getGift() != null && giftMessage.getGift().hasMagicBoxPlayType() && giftMessage.getGift().getMagicBoxPlayType() == Constant.MagicBoxPlayType.SEND_BOX) {
                            return;
                        }
                        addMessage(MsgStructure.buildGiftMessage(giftMessage, UserManager.getInstance().getCurrentUserId()));
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
            });
            pushRegistered = true;
        }

        // Replaced on every show and cleared by removeFloatView, so only commands for the shown
        // room are handled.
        MicRoomManager.getInstance().settingsListener = settings -> {
            handleUserCommand(roomId, settings);
        };

        // Seeds the list only when the caller passes messages; otherwise it starts empty and
        // pushes build on it.
        if (this.messages != null && !CommonUtils.isEmpty(messages)) {
            this.messages.clear();
            this.messages.addAll(messages);
        }

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The overlay window type depends on the API level: TYPE_APPLICATION_OVERLAY from
            // Android 8.0, TYPE_PHONE before.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // With an alpha channel, so the window can be translucent.
        params.format = PixelFormat.RGBA_8888;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Top-left gravity makes x and y plain offsets from the screen's top-left corner.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // Not focusable, so key input and focus stay with the app window beneath.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.x = floatX;
        params.y = floatY;
        // Always null here after removeFloatView, so a fresh view is built for each show.
        if (floatView == null) {
            floatView = new FloatRoomView(application);
        }
        // Dragging changes the same params object the window was added with, and records the new
        // position.
        floatView.setOnTouchMoveListener((x, y) ->
                updatePosition(params, windowManager, x, y));
        floatView.setAvatar(newRoomInfo.getPoster());
        floatView.setOnClickPopWindowListener(
                new FloatRoomView.PopWindowClickListener() {
                    @Override
                    public void onCloseClick() {
                        // The confirmation needs a BaseCompatActivity to host the popup. With any
                        // other foreground activity, the room is left at once without asking.
                        Activity activity = AppActivityManager.getInstance().currentActivity;
                        if (activity instanceof BaseCompatActivity) {
                            popupWindow = ((BaseCompatActivity) activity).popup();
                            String title;
                            if (newRoomInfo != null && newRoomInfo.getPlayType() == Constant.RoomPlayType.ROOM_TYPE_SOCIAL) {
                                title = activity.getString(R.string.leave_social_room_alert);
                            } else {
                                // 离开房间确认
                                title = activity.getString(R.string.leave_room_alert);
                            }
                            popupWindow.setTitle(title);
                            popupWindow.setPositiveText(activity.getString(R.string.sure));
                            popupWindow.setOnPositiveClick(view -> confirmLeave(view));
                            popupWindow.setNegativeText(activity.getString(R.string.cancel));
                            popupWindow.setOnNegativeClick(view -> cancelLeave(view));
                            popupWindow.showAtLocation(activity, Gravity.BOTTOM, 0, 0);
                        } else {
                            MicRoomManager.getInstance().reportRoomExit(roomId, UserManager.getInstance().getCurrentUserId());
                            for (RoomInfoListener listener : FloatRoomController.this.listeners) {
                                listener.onRoomInfoChanged(FloatRoomController.this.roomInfo);
                            }
                            isFloatShowing = false;
                            removeFloatView();
                            FloatRoomController.stopRoomService();
                        }
                    }

                    // Confirming ends the session through notifyFloatExit, which also resets the
                    // position to the default.
                    private void confirmLeave(View view) {
                        FloatRoomController.this.notifyFloatExit();
                        popupWindow.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                    private void cancelLeave(View view) {
                        popupWindow.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                    @Override
                    public void onContentClick() {
                        // The message list is copied before removeFloatView clears it, then passed
                        // to the room screen along with sourceId and extraFlag.
                        Router.enterRoom("/chatmoduler/enterRoom",
                                roomId, null, new ArrayList<RoomMessage>(FloatRoomController.this.messages),
                                FloatRoomController.this.sourceId, FloatRoomController.this.extraFlag,
                                EnterRoomSource.OTHERS);
                        removeFloatView();
                    }
                });
        windowManager.addView(floatView, params);
        // 显示悬浮窗
        showView();
        isFloatShowing = true;
        // The first heartbeat goes out one interval after showing, not immediately.
        handler.postDelayed(refreshTask, refreshInterval);

        return true;
    }

    private void handleUserCommand(long roomId, PushMsg.UserCommandSetting settings) {
        // Commands for any room other than the one given at registration are ignored. Only KICKOUT
        // ends the session; the other commands just show a toast.
        if (settings.getRoomId() != roomId) {
            return;
        }
        switch (settings.getCmd()) {
            case KICKOUT:
                //当前用户（自己）被房管或者房主“踢”出房间
                ToastUtils.showToastRes(R.string.be_kickout);
                MicRoomManager.getInstance().reportRoomExit(roomId, UserManager.getInstance().getCurrentUserId());
                FloatRoomController.stopRoomService();
                isFloatShowing = false;
                removeFloatView();
                break;
            case MUTE:
                ToastUtils.showToastRes(R.string.host_mute);
                break;
            case UNMUTE:
                ToastUtils.showToastRes(R.string.host_un_mute);
                break;
            case BAN:
                ToastUtils.showToastRes(R.string.host_forbidden);
                break;
            case CANCELBAN:
                ToastUtils.showToastRes(R.string.host_unforbidden);
                break;
        }
    }

    private void updatePosition(WindowManager.LayoutParams params, WindowManager windowManager, int x, int y) {
        if (floatView == null) {
            return;
        }
        this.floatX = x;
        this.floatY = y;
        params.x = floatX;
        params.y = floatY;
        // updateViewLayout throws IllegalArgumentException when the view is not attached, for
        // example while detached in the background. The new position is saved before the call
        // either way.
        try {
            windowManager.updateViewLayout(floatView, params);
        } catch (IllegalArgumentException e) {
            LogInfo.log("锁屏时候更新floatingView");
        }
    }

    public final void notifyFloatExit() {
        // Does nothing unless an overlay is showing, so a repeated call does not report exit
        // twice.
        if (isFloatShowing) {
            MicRoomManager.getInstance().reportRoomExit(roomId, UserManager.getInstance().getCurrentUserId());
            for (RoomInfoListener listener : listeners) {
                listener.onRoomInfoChanged(roomInfo);
            }
            isFloatShowing = false;
            removeFloatView();
            // 恢复悬浮窗位置
            this.floatX = MAX_X;
            this.floatY = MAX_Y;

            stopRoomService();
        }
    }

    public final void addListener(RoomInfoListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(RoomInfoListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends the stop action to RoomService through startService instead of stopping the service
     * directly.
     */
    static void stopRoomService() {
        Intent intent = new Intent(ConfigUtil.application, RoomService.class);
        intent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
        ConfigUtil.application.startService(intent);
    }

    private void unregisterPush() {
        if (pushRegistered) {
            MilinkServiceLocator.getInstance().unregisterPush(PushType.ROOM_FLOAT);
            pushRegistered = false;
        }
    }

    // 移除浮动窗口
    public final void removeFloatView() {
        // Rotation stops first. With no view, the method returns right after that, leaving push
        // registration, messages, the heartbeat and the settings listener as they are.
        hideView();
        if (floatView == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }
        // 去除掉之前的点击事件的引用
        floatView.setOnClickListener(null);
        // Exceptions during removal are swallowed so the state reset below still runs.
        try {
            if (floatView != null && floatView.isAttachedToWindow()) {
                windowManager.removeViewImmediate(floatView);
            }
        } catch (Exception e) {

        }
        floatView = null;
        isFloatShowing = false;
        unregisterPush();
        // Clearing here means any caller that needs the messages must copy them first, as
        // onContentClick and getCurrentState do.
        messages.clear();
        handler.removeCallbacks(refreshTask);

        MicRoomManager.getInstance().settingsListener = null;
    }

    /**
     * Pauses only the rotation animation; the window stays attached.
     */
    void hideView() {
        if (floatView != null) {
            floatView.cancelRotation();
        }
    }

    void showView() {
        if (floatView != null) {
            floatView.startRotation();
        }
    }

    /**
     * Receives the stored room info when the user leaves the floating room.
     */
    public interface RoomInfoListener {
        void onRoomInfoChanged(Room.RoomInfo roomInfo);
    }
}
