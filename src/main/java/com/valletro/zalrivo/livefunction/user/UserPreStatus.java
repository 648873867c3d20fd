/*
 * Holds the state before the user has joined a room. Every callback does nothing except enterRoom.
 * enterRoom asks the server for this user's realtime room status in a blocking call and chooses
 * the idle or speaking state from it. It then copies the ban and mute flags, hands enterRoom to
 * the chosen state, and raises events for an active ban or mute. A missing, failed or unparsable
 * response is reported as a failed enter.
 */
package com.valletro.zalrivo.livefunction.user;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.livefunction.LiveConstant;
import com.valletro.zalrivo.livefunction.LiveLog;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

import test.opengl.livefunction.R;

public class UserPreStatus extends UserStatus {

  public UserPreStatus(UserFunctionPresenter mPresenter) {
    super(mPresenter);
    identity = "NORMALUSER_IDENTITY";
  }

  /**
   * Room events are ignored in this state until enterRoom has switched the presenter to another
   * state.
   */
  @Override
  public final void onSeatIndexChange(int seatIndex) {
  }

  @Override
  public final void onSeatUpdate(int position) {
  }

  @Override
  public final void onSeatCommand(long uid, long roomId, int CMD, boolean itemBool,
      long requestId) {
  }

  @Override
  public final void onUserCommand(long uid, long roomId, int CMD, boolean itemBool,
      long requestId) {
  }

  @Override
  public final void onSeatAction(Constant.SeatAction action,
      Constant.SeatApplyQueueType queueType) {

  }

  @Override
  public final void onUserRole(long uid, long roomId, boolean roomMuted, int type) {
  }

  @Override
  public final void onAnchorCommand(long uid, long roomId, boolean itemBool, int itemType) {
  }

  @Override
  public final void onGuestCommand(long uid, long roomId, boolean itemBool, int itemType) {
  }

  @Override
  public final void onSpeakCommand(long uid, long roomId, boolean roomMuted, int type) {
  }

  @Override
  public final void onUserSetting(long uid, long roomId, boolean item1Muted, int type,
      boolean item2Muted) {
  }

  @Override
  public final void leaveRoom(Constant.LeaveRoomType type) {
  }

  @Override
  public final void syncUserStatus(long uid, long roomId) {
  }

  @Override
  public final void enterRoom() {
    LiveLog.d("UserPreStatusUserPreStatus");
    // result starts false, so a null response (no reply within the send call) ends as a failed
    // enter with an empty error.
    boolean result = false;
    String error = "";
    // These defaults apply when the reply holds no status entry: NORMAL, not banned, not muted,
    // not kicked, which leads to the idle state.
    Constant.RoomUserState roomUserState = Constant.RoomUserState.NORMAL;
    boolean isBanned = false;
    boolean isMuted = false;
    boolean isKick = false;

    PacketData mPackdata = new PacketData();
    Room.GetRealtimeRoomUserStatusReq req  = Room.GetRealtimeRoomUserStatusReq
        .newBuilder().setRoomId(presenter.roomId).setUid(presenter.uid)
        .setTargetId(presenter.uid).build();
    mPackdata.setData(req.toByteArray());
    mPackdata.setCommand("zalrivo.room.getrealtimeroomuserstatus");
    // A blocking send with 3000 as its timeout argument; a null return skips parsing.
    PacketData pd = MilinkServiceLocator.getInstance().sendPacket(mPackdata, 3000);
    if (pd != null) {
      try {
        Room.GetRealtimeRoomUserStatusRsp rsp = Room.GetRealtimeRoomUserStatusRsp
            .parseFrom(pd.getData());
        // A nonzero retCode keeps result false, and the server's message becomes the reported
        // error.
        if (rsp.getRetCode() != 0) {
          error = rsp.getMsg();
          LiveLog
              .d("Room.GetRealtimeRoomUserStatusRsp is err code is " + rsp.getMsg() + " code is " + rsp
                  .getRetCode());
        } else {
          result = true;
          LiveLog.d("Room.GetRealtimeRoomUserStatusRsp is " + rsp.getRetCode());
          if (rsp.getStatusCount() == 0) {
            // no status entry: enter as a normal user
            LiveLog.d(
                "Room.GetRealtimeRoomUserStatusRsp getStatusCount is "
                    + rsp.getStatusCount());
          } else {
            // Only the first status entry is read, even if the reply holds more.
            Room.RealtimeRoomUserStatus status = rsp.getStatus(0);
            roomUserState = UserFunctionPresenter.getUserState(status);
            isBanned = UserFunctionPresenter.isBanned(status);
            isMuted = UserFunctionPresenter.isMuted(status);
            isKick = UserFunctionPresenter.isKickedOut(status);
            LiveLog.d("Room.GetRealtimeRoomUserStatusRsp is " + rsp.getRetCode() + " ban is " + isBanned +
                    " mute is " + isMuted + " kick is " + isKick);
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // A parse error also fails the enter, with an empty error string.
        result = false;
        e.printStackTrace();
      }
    }
    if (result) {
      // A kicked-out user gets a failed enter with the ban_room text, and no state switch happens.
      if (isKick) {
        presenter.onRequestResult(false,
            AppContextProvider.getContext().getString(R.string.ban_room),
            LiveConstant.LiveRequest.RequestEnterRoom);
      }else{
        UserStatus status;
        banned = isBanned;
        muted = isMuted;

        // NORMAL leads to the idle state; any other state, such as SEATED, leads to the speaking
        // state.
        if (roomUserState == Constant.RoomUserState.NORMAL) {
          status = presenter.switchToIdleStatus();
        } else {
          status = presenter.switchToSpeakStatus();
        }

        // The chosen state's enterRoom performs the join and, in UserIdleStatus, reports the
        // RequestEnterRoom result. The ban and mute events below are raised whatever that join's
        // outcome.
        status.enterRoom();

        if (isBanned) {
          presenter.dispatchEvent("onForbiddenStatus", null);
        }
        if (isMuted) {
          presenter.dispatchEvent("onMuteStatus", null);
        }
      }
    } else {
      // Covers a null response, a nonzero retCode and a parse failure.
      presenter.onRequestResult(false, error, LiveConstant.LiveRequest.RequestEnterRoom);
    }
  }
}
