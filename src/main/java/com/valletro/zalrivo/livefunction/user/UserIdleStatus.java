/*
 * Handles a room member who is not speaking: each action builds a request and passes it to a chain
 * of handlers linked through their next fields, and a LiveException reaching the method counts as
 * failure. The inherited muted and banned flags block speak requests and set up the mute handle
 * added to each join chain. A successful speak or accept moves control to the presenter's speaking
 * state. On failure the presenter is asked to resync with notifySyncStatus. onSyncStatus brings
 * the local RTC role and mute in line with server state, or leaves the RTC session and raises
 * onOffLine when the server reports the room or user gone.
 */
package com.valletro.zalrivo.livefunction.user;

import com.zalrivo.model.pb.Constant;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.livefunction.LiveConstant;
import com.valletro.zalrivo.livefunction.LiveLog;
import com.valletro.zalrivo.livefunction.liveexception.LiveException;
import com.valletro.zalrivo.livefunction.rtcsdk.RtcEnterRoomRequestHandle;
import com.valletro.zalrivo.livefunction.rtcsdk.RtcInviteRequestHandle;
import com.valletro.zalrivo.livefunction.rtcsdk.RtcLeaveRoomRequestHandle;
import com.valletro.zalrivo.livefunction.rtcsdk.RtcSpeakMuteRequestHandle;
import com.valletro.zalrivo.livefunction.rtcsdk.RtcSpeakerRequestHandle;
import com.valletro.zalrivo.livefunction.signalnformation.AcceptInviteRequestHandle;
import com.valletro.zalrivo.livefunction.signalnformation.EnableSpeakSignalRequest;
import com.valletro.zalrivo.livefunction.signalnformation.EnterRoomRequest;
import com.valletro.zalrivo.livefunction.signalnformation.LeaveRoomRequest;
import com.valletro.zalrivo.livefunction.signalnformation.ResufeInviteRequestHandle;
import com.valletro.zalrivo.livefunction.signalnformation.SignalEnableSpeakRequestHandler;
import com.valletro.zalrivo.livefunction.signalnformation.SignalLeaveRoomRequestHandler;
import com.valletro.zalrivo.livefunction.signalnformation.SignalRequestHandler;
import com.valletro.zalrivo.livefunction.signalnformation.VoiceTestRequestHandler;
import com.valletro.zalrivo.livefunction.signalnformation.VoiceTestSignalRequest;
import com.valletro.zalrivo.livefunction.signalnformation.mangersignal.InviteRequest;
import com.xiaomi.gamecenter.sdk.LiveRtcManager;

import test.opengl.livefunction.R;

public class UserIdleStatus extends UserStatus {

  public UserIdleStatus(UserFunctionPresenter mPresenter) {
    super(mPresenter);
    identity = "NORMALUSER_IDENTITY";
  }

  @Override
  public final void enterRoom() {

    String error = "";
    boolean result = true;
    EnterRoomRequest request = new EnterRoomRequest(presenter.uid, presenter.roomId);

    // The enter handle is linked to a mute handle built from the current muted flag, so the audio
    // mute follows this state's flag right after joining.
    RtcEnterRoomRequestHandle handle = new RtcEnterRoomRequestHandle(2);
    handle.next = new RtcSpeakMuteRequestHandle(muted);
    try {
      handle.handle(request);
    } catch (LiveException e) {
      result = false;
      e.printStackTrace();
      error = e.message;
      // A failed join asks the presenter to resync, and the exception message becomes the error
      // that is reported.
      presenter.notifySyncStatus();
      LiveLog.d("llllllllll 11111 ");
    }
    // The result is reported whether or not the join worked, with an empty error on success.
    presenter.onRequestResult(result, error, LiveConstant.LiveRequest.RequestEnterRoom);
  }

  @Override
  public final void onSeatIndexChange(int seatIndex) {
    // Banned users are refused before any request is built, and the refusal is reported as
    // RequestSpeak with the localized ban text.
    if (banned) {
      presenter.onRequestResult(false, AppContextProvider.getContext().getString(R.string.user_banstatus),
          LiveConstant.LiveRequest.RequestSpeak);
      return;
    }
    boolean result = true;
    EnableSpeakSignalRequest request = new EnableSpeakSignalRequest(presenter.uid, presenter.roomId,
        seatIndex);

    // Chain order: the signal enable-speak request, then the RTC speaker switch, then the mute
    // handle built from the current muted flag.
    SignalEnableSpeakRequestHandler handle = new SignalEnableSpeakRequestHandler();
    RtcSpeakerRequestHandle handle1 = new RtcSpeakerRequestHandle();
    RtcSpeakMuteRequestHandle handle2 = new RtcSpeakMuteRequestHandle(
        muted);
    handle.next = handle1;
    handle1.next = handle2;
    try {
      handle.handle(request);
    } catch (LiveException e) {
      result = false;
      e.printStackTrace();
      presenter.notifySyncStatus();
      LiveLog.d("llllllllll 11111");
    }

    // Only a successful chain moves to the speaking state. The result is reported either way,
    // always with an empty error string, unlike enterRoom, which forwards the exception message.
    if (result) {
      presenter.switchToSpeakStatus();
    }
    presenter.onRequestResult(result, "", LiveConstant.LiveRequest.RequestSpeak);
  }

  @Override
  public final void syncUserStatus(long uid, long roomId) {
  }

  @Override
  public final void onUserCommand(long uid, long roomId, int CMD, boolean itemBool,
      long requestId) {
    SignalRequestHandler handler;
    // The request carries this user's uid first and the sender's uid second.
    InviteRequest request = new InviteRequest(presenter.uid, uid, CMD, requestId, roomId);

    // itemBool picks accept or refuse. Accept runs the accept signal, the RTC invite and a mute
    // handle from the current flag; refuse sends a single signal.
    if (itemBool) {
      handler = new AcceptInviteRequestHandle();
      SignalRequestHandler submit = new RtcInviteRequestHandle();
      RtcSpeakMuteRequestHandle handle2 = new RtcSpeakMuteRequestHandle(
          muted);
      handler.next = submit;
      submit.next = handle2;
    } else {
      handler = new ResufeInviteRequestHandle();
    }

    boolean result = true;
    String error = "";
    try {
      handler.handle(request);
    } catch (LiveException e) {
      e.printStackTrace();
      presenter.notifySyncStatus();
      result = false;
      error = e.message;
    }

    // A refusal never switches state or raises an event, though a failed refusal still triggers a
    // resync. A failed accept raises onInviteRsp with the exception message.
    if (result && itemBool) {
      presenter.switchToSpeakStatus();
    } else if (!result && itemBool) {
      presenter.dispatchEvent("onInviteRsp", error);
    }
  }

  @Override
  public final void onSpeakCommand(long uid, long roomId, boolean roomMuted, int type) {

  }

  @Override
  public final void onUserRole(long uid, long roomId, boolean itemMuted,
      int itemType) {
    // Only a change in the mute flag does anything. For example, muted=true with itemMuted=true
    // returns here, while muted=false with itemMuted=true mutes local audio.
    if (muted && itemMuted) {
      return;
    } else if (!muted && !itemMuted) {
      return;
    }
    LiveLog.d("111requestMuteUser");
    // A nonzero return asks for a resync, but the muted flag is still updated and the event is
    // still raised.
    if (LiveRtcManager.getInstance().muteLocalAudio(itemMuted) != 0) {
      presenter.notifySyncStatus();
    }
    muted = itemMuted;
    presenter.dispatchEvent(muted ? "onMuteStatus" : "onUnMuteStatus", null);
  }

  @Override
  public final void onUserSetting(long uid, long roomId, boolean item1Muted, int type,
      boolean item2Muted) {
  }

  @Override
  public final void onSyncStatus(long errCode, Constant.RoomUserState status, boolean isMuted,
      boolean isBanned,
      boolean needNotify) {
    // needNotify or any of the three room or user error codes takes the offline path. It runs only
    // the RTC leave, ignores its errors, raises onOffLine and leaves banned and muted unchanged.
    if (needNotify || Constant.RetCode.ROOM_NOT_FOUND.getNumber() == errCode
        || Constant.RetCode.ROOM_USER_KICK_OUT.getNumber() == errCode
        || Constant.RetCode.ROOM_USER_NOT_FOUND.getNumber() == errCode) {
      LiveLog.d("syncStatussyncStatus");
      LeaveRoomRequest request = new LeaveRoomRequest(presenter.uid, presenter.roomId,
          Constant.LeaveRoomType.valueOf(0));
      SignalRequestHandler handler = new RtcLeaveRoomRequestHandle();
      try {
        handler.handle(request);
      } catch (Exception e) {
        e.printStackTrace();
      }
      presenter.dispatchEvent("onOffLine", null);
      return;
    }
    boolean notifyChange = false;
    // banned is stored before the role decision, so the speaking state sees the server's ban flag.
    banned = isBanned;
    // role 1 for a seated, unbanned speaker; role 2 otherwise
    if ((status == Constant.RoomUserState.SEATED || status == Constant.RoomUserState.SEATING)
        && !isBanned) {
      // The state switches to speaking only if the RTC role change succeeds; a failure sets a
      // resync instead.
      if (LiveRtcManager.getInstance().setClientRole(1) == 0) {
        presenter.switchToSpeakStatus();
      } else {
        notifyChange = true;
      }
    } else {
      if (LiveRtcManager.getInstance().setClientRole(2) != 0) {
        notifyChange = true;
      }
    }
    // muted takes the server value even if the local mute call fails. Any RTC failure above leads
    // to a single notifySyncStatus at the end.
    muted = isMuted;
    if (LiveRtcManager.getInstance().muteLocalAudio(muted) != 0) {
      notifyChange = true;
    }
    if (notifyChange) {
      presenter.notifySyncStatus();
    }
  }

  @Override
  public final void leaveRoom(Constant.LeaveRoomType type) {
    // The RTC leave runs first, then the signal leave. Exceptions are only logged; no result or
    // event is reported.
    LeaveRoomRequest request = new LeaveRoomRequest(presenter.uid, presenter.roomId, type);
    SignalRequestHandler rtcHandler = new RtcLeaveRoomRequestHandle();
    SignalRequestHandler signalHandler = new SignalLeaveRoomRequestHandler();
    rtcHandler.next = signalHandler;
    try {
      rtcHandler.handle(request);
    } catch (LiveException e) {
      e.printStackTrace();
      LiveLog.d("llllllllll 11111");
    }
  }

  @Override
  public final void onSeatAction(Constant.SeatAction action,
      Constant.SeatApplyQueueType queueType) {
    // Same ban gate as onSeatIndexChange, reported as RequestSpeak.
    if (banned) {
      presenter.onRequestResult(false, AppContextProvider.getContext().getString(R.string.user_banstatus),
          LiveConstant.LiveRequest.RequestSpeak);
      return;
    }
    boolean result = true;
    VoiceTestSignalRequest request = new VoiceTestSignalRequest(presenter.uid, presenter.roomId, -1);
    request.setFields(presenter.uid, presenter.roomId, action, queueType);

    // A single handler runs here, with no RTC or mute links, yet success still switches to the
    // speaking state.
    SignalRequestHandler handler = new VoiceTestRequestHandler();
    try {
      handler.handle(request);
    } catch (LiveException e) {
      result = false;
      e.printStackTrace();
      presenter.notifySyncStatus();
      LiveLog.d("llllllllll 11111");
    }

    if (result) {
      presenter.switchToSpeakStatus();
    }
    presenter.onRequestResult(result, "", LiveConstant.LiveRequest.RequestSpeak);
  }

  @Override
  public final void onSeatUpdate(int position) {
  }

  @Override
  public final void onSeatCommand(long uid, long roomId, int CMD, boolean itemBool,
      long requestId) {
    SignalRequestHandler handler;
    // Same accept and refuse logic as onUserCommand.
    InviteRequest request = new InviteRequest(presenter.uid, uid, CMD, requestId, roomId);

    if (itemBool) {
      handler = new AcceptInviteRequestHandle();
      SignalRequestHandler handler1 = new RtcInviteRequestHandle();
      SignalRequestHandler handler2 = new RtcSpeakMuteRequestHandle(
          muted);
      handler.next = handler1;
      handler1.next = handler2;
    } else {
      handler = new ResufeInviteRequestHandle();
    }

    boolean result = true;
    String error = "";
    try {
      handler.handle(request);
    } catch (LiveException e) {
      e.printStackTrace();
      presenter.notifySyncStatus();
      result = false;
      error = e.message;
    }

    if (result && itemBool) {
      presenter.switchToSpeakStatus();
    } else if (!result && itemBool) {
      presenter.dispatchEvent("onInviteRsp", error);
    }
  }

  @Override
  public final void onAnchorCommand(long uid, long roomId, boolean isBanned, int type) {
    // The RTC leave runs with its errors ignored, then onKickedStatus is always raised. The
    // isBanned and type arguments are not read.
    LeaveRoomRequest request = new LeaveRoomRequest(presenter.uid, presenter.roomId,
        Constant.LeaveRoomType.valueOf(0));
    SignalRequestHandler handler = new RtcLeaveRoomRequestHandle();
    try {
      handler.handle(request);
    } catch (Exception e) {
      e.printStackTrace();
    }
    presenter.dispatchEvent("onKickedStatus", null);
  }

  @Override
  public final void onGuestCommand(long uid, long roomId, boolean isBanned, int type) {
    // Only a change in the ban flag raises an event. For example, banned=false with isBanned=true
    // sets the flag and raises onForbiddenStatus.
    if (banned && isBanned) {
      return;
    } else if (!banned && !isBanned) {
      return;
    }
    banned = isBanned;
    presenter.dispatchEvent(banned ? "onForbiddenStatus" : "onUnForbiddenStatus", null);
  }
}
