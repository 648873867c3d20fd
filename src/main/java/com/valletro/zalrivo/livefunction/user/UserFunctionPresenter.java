/*
 * Drives one user's side of a live room with seats and RTC audio. Most requests go through a
 * replaceable state object. Each UserFunctionHandler method wraps its arguments in a Runnable on
 * FunctionPresenter.executor, and that task calls one method on whatever currentStatus is when it
 * runs. The status objects may switch the presenter to the speak, idle or anchor status. Server
 * pushes arrive over EventBus and are either dispatched straight away or routed into those handler
 * methods. Results flow back through dispatchEvent, which queues the fan-out to the registered
 * listeners on CallbackExecutor. enterRoom must run before the sync thread is used, because it
 * creates and starts the StatusSyncThread that leaveRoom stops and notifySyncStatus wakes.
 */
package com.valletro.zalrivo.livefunction.user;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.PushMsg;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Seat;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.livefunction.FunctionPresenter;
import com.valletro.zalrivo.livefunction.LiveLog;
import com.valletro.zalrivo.livefunction.manager.RoomRoleManager;
import com.valletro.zalrivo.livefunction.popwindow.LivePopupWindow;
import com.valletro.zalrivo.livefunction.receiver.LiveProcessReceiver;
import com.valletro.zalrivo.livefunction.thread.StatusSyncThread;
import com.xiaomi.gamecenter.sdk.FunctionUi;
import com.xiaomi.gamecenter.sdk.UserFunctionListener;
import com.xiaomi.gamecenter.sdk.UserFunctionHandler;
import com.xiaomi.gamecenter.sdk.LiveRtcManager;
import com.xiaomi.gamecenter.sdk.LiveRtcManager$2;
import com.xiaomi.gamecenter.sdk.CallbackExecutor;
import com.xiaomi.gamecenter.sdk.LiveEvent;

import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import test.opengl.livefunction.R;

public class UserFunctionPresenter extends FunctionPresenter implements UserFunctionHandler {
    /**
     * Profiles of users seen entering the room, keyed by uid and filled from ENTER_ROOM pushes.
     */
    HashMap<Long, User.UserInfo> userInfos = new HashMap<>();
    /**
     * Listeners that receive dispatched callbacks; addListener, clearListeners and the dispatch
     * task all guard it with the presenter's monitor.
     */
    List<UserFunctionListener> listeners = new ArrayList<>();
    /**
     * Created and started in enterRoom; leaveRoom, notifySyncStatus and the server-state event all
     * dereference it, so they rely on enterRoom having run.
     */
    StatusSyncThread syncThread;
    /**
     * Owner's uid, set only on the non-manager path of the constructor and left at 0 for a
     * manager.
     */
    long anchorUid = 0;
    /**
     * Set by the first leaveRoom so that later calls return at once.
     */
    boolean leaveRequested = false;
    /**
     * Built only when RoomRoleManager reports a manager, and null otherwise.
     */
    UserAnchorStatus anchorStatus;
    /**
     * The state that handles each request; volatile because the switchTo methods replace it while
     * executor and event threads read it.
     */
    volatile UserStatus currentStatus;
    /**
     * Starting state for a non-manager; the idle and speak statuses below are made alongside it
     * and stay null for a manager.
     */
    UserPreStatus preStatus;
    UserIdleStatus idleStatus;
    UserSpeakStatus speakStatus;
    //广播接收器
    LiveProcessReceiver processReceiver;

    /**
     * Static, so every presenter instance shares it; each construction overwrites it with the
     * room's conference id, and it holds -1 until then.
     */
    public static long conferenceId = -1;

    /**
     * Picks the starting state from the role at construction time. A manager gets the anchor
     * status. Anyone else starts in the pre status, with idle and speak statuses ready for later
     * switches.
     */
    public UserFunctionPresenter(final long uId, FunctionUi baseUI, final Room.RoomInfo roomInfo) {
        super(uId, roomInfo.getRoomId(), baseUI);
        if (roomInfo != null) {
            conferenceId = roomInfo.getConferenceId();
        }
        if (RoomRoleManager.INSTANCE.isManager()) {
            anchorStatus = new UserAnchorStatus(this);
            currentStatus = anchorStatus;
            LiveLog.d("UserFunctionPresenter userAnchorStatus roomInfo.getRoomId() " + roomInfo.getRoomId() + " use is " + uId + " roomInfoid " + roomInfo.getOwner().getUid());
        } else {
            LiveLog.d("UserFunctionPresenter user roomInfo.getRoomId() " + roomInfo.getRoomId() + " use is " + uId + " roomInfo.getOwner().getUid() " + roomInfo.getOwner().getUid());
            anchorUid = roomInfo.getOwner().getUid();
            preStatus = new UserPreStatus(this);
            currentStatus = preStatus;
            idleStatus = new UserIdleStatus(this);
            speakStatus = new UserSpeakStatus(this);
        }
    }

    /**
     * Collapses a realtime user status to three outcomes: SEATED and SEATING pass through, and any
     * other stored state becomes NORMAL. A null status, or one without a state field, also yields
     * NORMAL.
     */
    public static Constant.RoomUserState getUserState(Room.RealtimeRoomUserStatus rus) {
        Constant.RoomUserState userState = Constant.RoomUserState.NORMAL;
        if (rus != null) {
            if (rus.hasRoomUserState()) {
                userState = rus.getRoomUserState();
                if (Constant.RoomUserState.SEATED == userState
                        || Constant.RoomUserState.SEATING == userState) {
                    return userState;
                } else {
                    return Constant.RoomUserState.NORMAL;
                }
            }
        }
        return userState;
    }

    /**
     * Kicked out when the setting carries a kickout whose window is still open. A duration of 0
     * has no end, so the kickout's presence alone decides. Otherwise duration times 1000 is added
     * to the start time, and the current time in milliseconds must not be past that. Example:
     * start 1,000,000 and duration 30 give an end of 1,030,000, so the result is true at 1,030,000
     * and false at 1,030,001.
     */
    public static boolean isKickedOut(Room.RealtimeRoomUserStatus rus) {
        boolean kickedOut = false;
        if (rus != null) {
            if (rus.hasRoomUserSetting()) {
                Room.RoomUserSetting rSetting = rus.getRoomUserSetting();
                kickedOut = rSetting.hasKickout();
                if (kickedOut) {
                    if (rSetting.getKickout().getDuration() == 0) {
                        return kickedOut;
                    }
                    return System.currentTimeMillis() <= (rSetting.getKickout().getStartTime() + rSetting.getKickout().getDuration() * 1000);
                }
            }
        }
        return kickedOut;
    }

    /**
     * Same window rule as isKickedOut, applied to the ban entry, with its start time and duration
     * logged first.
     */
    public static boolean isBanned(Room.RealtimeRoomUserStatus rus) {
        boolean banned = false;
        if (rus != null) {
            if (rus.hasRoomUserSetting()) {
                Room.RoomUserSetting rSetting = rus.getRoomUserSetting();
                banned = rSetting.hasBan();
                if (banned) {
                    LiveLog.d("rus.getBan().getDuration() is " + rSetting.getBan().getDuration() + " rus.getBan().getStartTime() is " + rSetting.getBan().getStartTime());
                    if (rSetting.getBan().getDuration() == 0) {
                        return banned;
                    }
                    return System.currentTimeMillis() <= (rSetting.getBan().getStartTime() + rSetting.getBan().getDuration() * 1000);
                }
            }
        }
        return banned;
    }

    /**
     * Same window rule, applied to the mute entry; with no status, no setting or no mute it
     * returns false.
     */
    public static boolean isMuted(Room.RealtimeRoomUserStatus rus) {
        boolean muted = false;
        if (rus != null) {
            LiveLog.d("processToMute 111");
            if (rus.hasRoomUserSetting()) {
                Room.RoomUserSetting rSetting = rus.getRoomUserSetting();
                LiveLog.d("processToMute 222");
                muted = rSetting.hasMute();
                if (muted) {
                    if (rSetting.getMute().getDuration() == 0) {
                        return muted;
                    }
                    return System.currentTimeMillis() <= (rSetting.getMute().getStartTime() + rSetting.getMute().getDuration() * 1000);
                }
            }
        }
        return false;
    }


    /**
     * Synchronized on the presenter like addListener, so it cannot run while a dispatch loop holds
     * the monitor.
     */
    private synchronized void clearListeners() {
        this.listeners.clear();
    }

    /**
     * Registers on the default EventBus and creates the process receiver on the caller's thread.
     * It then queues a task that starts the sync thread and forwards to the current status.
     * Because of this, the thread exists only once that task has run.
     */
    @Override
    public final void enterRoom() {
        LiveLog.d("uuuuuu requestEnterRoomrequestEnterRoom");
        EventBus.getDefault().register(this);
        this.processReceiver = new LiveProcessReceiver(this);
        FunctionPresenter.executor.execute(new Runnable() {
            @Override
            public final void run() {
                LiveLog.d("curStatus is " + currentStatus);
                syncThread = new StatusSyncThread(UserFunctionPresenter.this, uid, roomId);
                syncThread.start();
                currentStatus.enterRoom();
            }
        });
    }

    /**
     * Tears down in a fixed order on the calling thread: guard flag, EventBus, listeners, UI
     * reference and receiver, then it queues an RTC task. After that, on the executor, it stops
     * the sync thread and hands the leave type to the current status. Because the listener list is
     * emptied first, callbacks dispatched later reach none of the listeners registered before the
     * leave.
     */
    @Override
    public final void leaveRoom(final Constant.LeaveRoomType leaveRoomType) {
        // A second call returns here without repeating the teardown.
        if (leaveRequested) {
            return;
        }
        leaveRequested = true;
        LiveLog.d("uuuuuu requestLeaveRoomrequestLeaveRoomrequestLeaveRoom");
        EventBus.getDefault().unregister(this);
        this.clearListeners();
        // ui is the field inherited from FunctionPresenter; clearing it drops this presenter's
        // reference to the screen.
        ui = null;
        // The receiver is created in enterRoom, so this check lets leaveRoom skip it when it is
        // absent; the field is cleared after unregistering.
        if (null != this.processReceiver) {
            AppContextProvider.getContext().unregisterReceiver(this.processReceiver);
            LiveLog.d("re liveProcessReceiver un addr is " + this.processReceiver);
            this.processReceiver = null;
        }
        LiveRtcManager rtcManager = LiveRtcManager.getInstance();
        // Queued on LiveRtcManager's own executor, separate from FunctionPresenter.executor, so it
        // is not ordered with the leave task queued below.
        rtcManager.executor.execute(new LiveRtcManager$2(rtcManager));
        FunctionPresenter.executor.execute(new Runnable() {
            @Override
            public final void run() {
                StatusSyncThread thread = syncThread;
                // Interrupt and notify happen while holding the thread's lock, which notify
                // requires, so a thread blocked in wait on that lock is released.
                synchronized (thread.lock) {
                    thread.interrupt();
                    thread.lock.notify();
                    LiveLog.d("exitThreadexitThread");
                }
                LiveLog.d("curStatus is " + currentStatus);
                // Runs in the same task, after the sync thread has been told to stop.
                currentStatus.requestLeaveRoom(leaveRoomType);
            }
        });
    }

    /**
     * The handlers below share one pattern: capture the arguments, queue a task on the executor,
     * and call one method on whichever status is current when the task runs, not when the call was
     * made.
     */
    @Override
    public final void onSeatAction(final Constant.SeatAction act, final Constant.SeatApplyQueueType qt) {
        FunctionPresenter.executor.execute(new Runnable() {
            @Override
            public final void run() {
                LiveLog.d("curStatus is " + currentStatus);
                currentStatus.requestSeatAction(act, qt);
            }
        });
    }

    /**
     * Passes the seat index to requestSpeak on the current status.
     */
    @Override
    public final void onSeatIndexChange(final int idx) {
        FunctionPresenter.executor.execute(new Runnable() {
            @Override
            public final void run() {
                LiveLog.d("curStatus is " + currentStatus);
                currentStatus.requestSpeak(idx);
            }
        });
    }

    /**
     * Passes the index to requestLeaveSpeak.
     */
    @Override
    public final void onSeatUpdate(final int idx) {
        FunctionPresenter.executor.execute(new Runnable() {
            @Override
            public final void run() {
                LiveLog.d("curStatus is " + currentStatus);
                currentStatus.requestLeaveSpeak(idx);
            }
        });
    }

    /**
     * Forwards to requestDownSpeak; the EXPEL_SEAT push also calls it for this user.
     */
    @Override
    public final void syncUserStatus(final long uId, final long rId) {
        FunctionPresenter.executor.execute(new Runnable() {
            @Override
            public final void run() {
                LiveLog.d("curStatus is " + currentStatus);
                currentStatus.requestDownSpeak(uId, rId);
            }
        });
    }

    /**
     * Forwards the five values unchanged to requestInviteUser.
     */
    @Override
    public final void onUserCommand(final long senderUid, final long roomId, final int userInfo, final boolean isCanceled, final long operator) {
        FunctionPresenter.executor.execute(new Runnable() {
            @Override
            public final void run() {
                LiveLog.d("curStatus is " + currentStatus);
                currentStatus.requestInviteUser(senderUid, roomId, userInfo, isCanceled, operator);
            }
        });
    }

    /**
     * Takes the same arguments as onUserCommand but forwards them to acceptInvite.
     */
    @Override
    public final void onSeatCommand(final long senderUid, final long roomId, final int userInfo, final boolean isCanceled, final long operator) {
        FunctionPresenter.executor.execute(new Runnable() {
            @Override
            public final void run() {
                LiveLog.d("curStatus is " + currentStatus);
                currentStatus.acceptInvite(senderUid, roomId, userInfo, isCanceled, operator);
            }
        });
    }

    /**
     * Routed to requestMuteStatus. The event handler calls it with isCanceled true for MUTE and
     * false for UNMUTE, and with the result of isMuted for this user's own status updates.
     */
    @Override
    public final void onUserRole(final long senderUid, final long roomId, final boolean isCanceled, final int userRole) {
        FunctionPresenter.executor.execute(new Runnable() {
            @Override
            public final void run() {
                LiveLog.d("curStatus is " + currentStatus);
                currentStatus.requestMuteStatus(senderUid, roomId, isCanceled, userRole);
            }
        });
    }

    /**
     * Routed to requestKickUser; in this class only the KICKOUT push calls it, always with
     * isCanceled true.
     */
    @Override
    public final void onAnchorCommand(final long senderUid, final long roomId, final boolean isCanceled, final int userRole) {
        FunctionPresenter.executor.execute(new Runnable() {
            @Override
            public final void run() {
                LiveLog.d("curStatus is " + currentStatus);
                currentStatus.requestKickUser(senderUid, roomId, isCanceled, userRole);
            }
        });
    }

    /**
     * Routed to requestLockPosition, with the allow flag passed before the role.
     */
    @Override
    public final void onUserSetting(final long senderUid, final long roomId, final boolean isAllow, final int userRole, final boolean isCanceled) {
        FunctionPresenter.executor.execute(new Runnable() {
            @Override
            public final void run() {
                LiveLog.d("curStatus is " + currentStatus);
                currentStatus.requestLockPosition(senderUid, roomId, isAllow, userRole, isCanceled);
            }
        });
    }

    /**
     * Routed to requestForbiddenUser. BAN and CANCELBAN pushes call it with true and false, and
     * this user's status updates pass isBanned.
     */
    @Override
    public final void onGuestCommand(final long senderUid, final long roomId, final boolean isCanceled, final int userRole) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                LiveLog.d("curStatus is " + currentStatus);
                currentStatus.requestForbiddenUser(senderUid, roomId, isCanceled, userRole);
            }
        });
    }

    /**
     * Routed to requestMuteUser with the same four values.
     */
    @Override
    public final void onSpeakCommand(final long senderUid, final long roomId, final boolean isCanceled, final int userRole) {
        FunctionPresenter.executor.execute(new Runnable() {
            @Override
            public final void run() {
                LiveLog.d("curStatus is " + currentStatus);
                currentStatus.requestMuteUser(senderUid, roomId, isCanceled, userRole);
            }
        });
    }

    /**
     * A roomGoneType of -1 is handled on the calling thread by dispatching netException, with no
     * status call. Any other value goes to handleRoomGone on the executor, followed by an
     * onSeatChange dispatch.
     */
    @Override
    public final void onSyncStatus(final long roomGoneType, final Constant.RoomUserState userState, final boolean isRemoved, final boolean canSpeak, final boolean notConnectState) {
        if (-1 == roomGoneType) {
            dispatchEvent("netException", null);
        } else {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    LiveLog.d("syncStatus curStatus is " + currentStatus);
                    currentStatus.handleRoomGone(roomGoneType, userState, isRemoved, canSpeak, notConnectState);
                    // Queued only after handleRoomGone returns; the null argument reaches
                    // onSeatChange listeners as is.
                    dispatchEvent("onSeatChange", null);
                }
            });
        }
    }

    /**
     * Moves to the speak status unless the current status is named ANCHOR_IDENTITY, in which case
     * it stays; either way it returns the status now in effect.
     */
    public final UserStatus switchToSpeakStatus() {
        LiveLog.d("kkk-setSpeakStatus");
        if (currentStatus.name.equals("ANCHOR_IDENTITY")) {
            return currentStatus;
        } else {
            currentStatus = speakStatus;
            return currentStatus;
        }
    }

    /**
     * Chooses by the role reported now rather than by the current state: a manager goes to the
     * anchor status, anyone else to idle.
     */
    protected final UserStatus switchToIdleStatus() {
        LiveLog.d("kkk-setIdleStatus");
        if (RoomRoleManager.INSTANCE.isManager()) {
            currentStatus = anchorStatus;
        } else {
            currentStatus = idleStatus;
        }
        return currentStatus;
    }

    /**
     * Runs on the main thread and receives events only while registered, between enterRoom and
     * leaveRoom. Status requests from here go through the executor-based handlers, while the
     * APPLY_RESULT branch switches the status directly on the main thread. Topics not listed are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(LiveEvent event) {
        switch (event.topic) {
            case "milink.serverstate.update":
                // The data is cast to a byte array and its first two bytes are read, so the
                // payload needs at least two. Only the pair 1 then 2 wakes the sync thread,
                // through the executor.
                byte[] b = (byte[]) event.data;
                LiveLog.d("MILINK_SERVERSTATE_UPDATE b[0] is " + b[0] + " b[1] is " + b[1]);
                if (1 == b[0] && 2 == b[1]) {
                    LiveLog.d("notifySyncStatusAsync");
                    executor.execute(new Runnable() {
                        @Override
                        public final void run() {
                            syncThread.wakeUp();
                        }
                    });
                }
                break;
            case "ENTER_ROOM":
                User.UserInfo userInfo = ((PushMsg.EnterRoomMessage) event.data).getUser();
                long uId = userInfo.getUid();
                // A repeat uid overwrites the stored profile.
                this.userInfos.put(uId, userInfo);
                LiveLog.d("ENTER_ROOMENTER_ROOMENTER_ROOMENTER_ROOM");
                this.dispatchEvent("onEnterRoom", userInfo);
                break;
            case "USER_COMMAND_SETTING":
                PushMsg.UserCommandSetting setting = (PushMsg.UserCommandSetting) event.data;
                // Maps each command to a handler and flag. MUTE and UNMUTE go to onUserRole with
                // true and false, BAN and CANCELBAN to onGuestCommand likewise, and KICKOUT to
                // onAnchorCommand with true. Other commands do nothing. The target uid fills the
                // sender slot, and the role is always 0.
                if (setting.getCmd() == Constant.RoomUserCommand.MUTE) {
                    LiveLog.d("getEventBusgetEventBusgetEventBus");
                    onUserRole(setting.getTargetUid(), setting.getRoomId(), true, 0);
                } else if (setting.getCmd() == Constant.RoomUserCommand.UNMUTE) {
                    LiveLog.d("getEventBusgetEventBusgetEventBus");
                    onUserRole(setting.getTargetUid(), setting.getRoomId(), false, 0);
                } else if (setting.getCmd() == Constant.RoomUserCommand.BAN) {
                    LiveLog.d("getEventBusgetEventBusgetEventBus");
                    onGuestCommand(setting.getTargetUid(), setting.getRoomId(), true, 0);
                } else if (setting.getCmd() == Constant.RoomUserCommand.CANCELBAN) {
                    LiveLog.d("getEventBusgetEventBusgetEventBus");
                    onGuestCommand(setting.getTargetUid(), setting.getRoomId(), false, 0);
                } else if (setting.getCmd() == Constant.RoomUserCommand.KICKOUT) {
                    LiveLog.d("getEventBusgetEventBusgetEventBus");
                    onAnchorCommand(setting.getTargetUid(), setting.getRoomId(), true, 0);
                }
                break;
            case "UPDATE_USER_STATUS":
                Room.RealtimeRoomUserStatus rrus = (Room.RealtimeRoomUserStatus) event.data;
                LiveLog.d("rrus.getUid()rrus.getUid() is " + rrus.getUid() + " uId is " + this.uid + " rrus is " + rrus);

                // Only this presenter's own status feeds the ban and mute checks, with zero sender
                // and room. The change is dispatched for every user either way, and onUserChange
                // listeners receive no argument.
                if (rrus.getUid() == this.uid) {
                    onGuestCommand(0, 0, isBanned(rrus), 0);
                    onUserRole(0, 0, isMuted(rrus), 0);
                }

                this.dispatchEvent("onUserChange", rrus);
                break;
            // The seat status object is dispatched unchanged to onSeatChange.
            case "UPDATE_SEAT_STATUS":
                Seat.SeatStatus status = (Seat.SeatStatus) event.data;
                this.dispatchEvent("onSeatChange", status);
                break;
            case "EXPEL_SEAT":
                long tid = ((PushMsg.ExpelSeat) event.data).getTargetUid();
                // Expulsions aimed at other users are ignored here.
                if (tid == this.uid) {
                    // Handed to the executor, like the other state calls.
                    syncUserStatus(uid, this.roomId);
                    LiveLog.d("EXPEL_SEATEXPEL_SEATEXPEL_SEAT");
                }
                break;
            case "INVITE_RESULT":
                PushMsg.InviteResult result = (PushMsg.InviteResult) event.data;
                LiveLog.d("INVITE_RESULTINVITE_RESULT is " + result.getState());
                String content;
                // Builds the text from string resources with the target's nickname; any state
                // other than ACCEPTED or REFUSED sends an empty string.
                if (Constant.InviteState.ACCEPTED == result.getState()) {
                    content = AppContextProvider.getContext().getString(R.string.invite_accept, result.getTargetNickname());
                } else if (Constant.InviteState.REFUSED == result.getState()) {
                    content = AppContextProvider.getContext().getString(R.string.invite_refused, result.getTargetNickname());
                } else {
                    content = "";
                }
                this.dispatchEvent("onInviteRsp", content);
                break;
            case "INVITE_SEAT":
                PushMsg.InviteSeat s = (PushMsg.InviteSeat) event.data;
                // Wraps this presenter together with the push in a LiveInviteData, so listeners
                // receive both.
                this.dispatchEvent("onInvite", new LivePopupWindow.LiveInviteData(this, s));
                break;
            case "APPLY_RESULT":
                PushMsg.SeatApplyResult applyResult = (PushMsg.SeatApplyResult) event.data;

                // Compares enum numbers. On agree, the state switches to speak, listeners get true
                // and the sync thread is woken. On refuse, it switches to idle and listeners get
                // false, with no wake-up. Other results do nothing.
                if (applyResult.getResult().getNumber() == Constant.ApplyResult.SAS_AGREE.getNumber()) {
                    ToastUtils.show("同意你上麦请求了！");
                    this.switchToSpeakStatus();
                    this.dispatchEvent("applySeatResult", Boolean.TRUE);
                    notifySyncStatus();
                } else if (applyResult.getResult().getNumber() == Constant.ApplyResult.SAS_REFUSE.getNumber()) {
                    ToastUtils.show("拒绝你上麦请求了！");
                    this.switchToIdleStatus();
                    this.dispatchEvent("applySeatResult", Boolean.FALSE);
                }
                break;
        }
    }

    /**
     * Synchronized on the presenter, so a registration waits for any dispatch loop in progress.
     */
    public final synchronized void addListener(UserFunctionListener pll) {
        this.listeners.add(pll);
    }

    /**
     * Queues the fan-out on CallbackExecutor, so callers return before listeners run. The argument
     * is cast according to the event name: UserInfo for onEnterRoom, SeatStatus for onSeatChange,
     * Boolean for applySeatResult, String for onInviteRsp and LiveInviteData for onInvite. The
     * other names ignore it.
     */
    public final void dispatchEvent(final String ev, final Object ag) {
        CallbackExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                // Locks the presenter, the same monitor addListener and clearListeners use, so the
                // list does not change while a loop runs.
                synchronized (UserFunctionPresenter.this) {
                    switch (ev) {
                        case "onEnterRoom":
                            for (UserFunctionListener l : UserFunctionPresenter.this.listeners) {
                                l.onEnterRoom((User.UserInfo) ag);
                            }
                            break;
                        case "onUserChange":
                            for (UserFunctionListener l : UserFunctionPresenter.this.listeners) {
                                l.onUserChange();
                            }
                            break;
                        case "onSeatChange":
                            for (UserFunctionListener l : UserFunctionPresenter.this.listeners) {
                                l.onSeatChange((Seat.SeatStatus) ag);
                            }
                            break;
                        case "applySeatResult":
                            for (UserFunctionListener l : UserFunctionPresenter.this.listeners) {
                                l.onApplySeatResult(((Boolean) ag).booleanValue());
                            }
                            break;
                        case "onInviteRsp":
                            for (UserFunctionListener l : UserFunctionPresenter.this.listeners) {
                                l.onInviteRsp((String) ag);
                            }
                            break;
                        case "onOffLine":
                            for (UserFunctionListener l : UserFunctionPresenter.this.listeners) {
                                l.onOffLine();
                            }
                            break;
                        case "netException":
                            for (UserFunctionListener l : UserFunctionPresenter.this.listeners) {
                                l.onNetException();
                            }
                            break;
                        case "onInvite":
                            for (UserFunctionListener l : UserFunctionPresenter.this.listeners) {
                                l.onInvite((LivePopupWindow.LiveInviteData) ag);
                            }
                            break;
                        case "onDownSpeak":
                            for (UserFunctionListener l : UserFunctionPresenter.this.listeners) {
                                l.onDownSpeak();
                            }
                            break;
                        case "onMuteStatus":
                            for (UserFunctionListener l : UserFunctionPresenter.this.listeners) {
                                l.onMuteStatus();
                            }
                            break;
                        case "onForbiddenStatus":
                            for (UserFunctionListener l : UserFunctionPresenter.this.listeners) {
                                l.onForbiddenStatus();
                            }
                            break;
                        case "onKickedStatus":
                            for (UserFunctionListener l : UserFunctionPresenter.this.listeners) {
                                l.onKickedStatus();
                            }
                            break;
                        case "onUnMuteStatus":
                            for (UserFunctionListener l : UserFunctionPresenter.this.listeners) {
                                l.onUnMuteStatus();
                            }
                            break;
                        case "onUnForbiddenStatus":
                            for (UserFunctionListener l : UserFunctionPresenter.this.listeners) {
                                l.onUnForbiddenStatus();
                            }
                            break;
                        // onUnKickedStatus, like any unknown name, reaches no listener.
                        case "onUnKickedStatus":
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }


    /**
     * Wakes the sync thread on the caller's thread, unlike the server-state branch, which goes
     * through the executor.
     */
    public final void notifySyncStatus() {
        LiveLog.d("notifySyncStatus");
        this.syncThread.wakeUp();
    }

    /**
     * Queued on the executor, it passes the flag unchanged to Agora's muteLocalAudioStream and
     * does nothing while the engine is null.
     */
    public final void enableLocalAudio(final boolean boolean1) {
        LiveLog.d("enableLocalAudio enable " + boolean1);
        FunctionPresenter.executor.execute(new Runnable() {
            @Override
            public final void run() {
                LiveRtcManager rtcManager = LiveRtcManager.getInstance();
                if (rtcManager.rtcEngine != null) {
                    rtcManager.rtcEngine.muteLocalAudioStream(boolean1);
                }
            }
        });
    }

    /**
     * On the executor, true calls enableAudio and false calls disableAudio on the engine; both are
     * skipped while the engine is null.
     */
    public final void setAudioEnabled(final boolean boolean1) {
        FunctionPresenter.executor.execute(new Runnable() {
            @Override
            public final void run() {
                LiveRtcManager rtcManager = LiveRtcManager.getInstance();
                if (rtcManager.rtcEngine != null) {
                    RtcEngine engine = rtcManager.rtcEngine;
                    if (boolean1) {
                        engine.enableAudio();
                    } else {
                        engine.disableAudio();
                    }
                }
            }
        });
    }
}
