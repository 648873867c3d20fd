/*
 * Carries out the actions offered by the room user profile popup: seat locking and leaving, kicks,
 * mute toggles, the user's settings and homepage, and host changes. Seat, kick and remote mute
 * actions are calls on aeb.a(). Host changes go through the room model, with the response observed
 * on the activity. Kicks and host changes wait for a confirmation dialog first. Lock, leave and a
 * confirmed kick close the popup afterwards.
 */
package com.valletro.zalrivo.chat.room.view;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.User;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.view.popview.UserProfilePopup;
import com.valletro.zalrivo.chat.view.RoomUserSettingActivity;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.route.CrossModuleRouterHelper;
import com.valletro.zalrivo.room.signal.RoomUserStatus;
import com.valletro.zalrivo.room.signal.utils.RoomUtils;
import com.xiaomi.gamecenter.sdk.aeb;

final class UserProfileCallback implements UserProfilePopup.UserProfileListener {
	private final RoomActivity2 roomActivity;

	UserProfileCallback(RoomActivity2 activity) {
		this.roomActivity = activity;
	}

	@Override
	public final void lockSeat(int seatID) {
		aeb.a().a(roomActivity.mRoomId, roomActivity.mUser.uid, seatID, true, true);
		LogInfo.log("room 下座锁位： " + seatID);
		roomActivity.mProfilePopup.hidePopup();
	}

	@Override
	public final void leaveSeat(User.UserInfo user, int seatIndex) {
		// The uid comparison picks the call: a user leaving their own seat uses the three-argument
		// form, while acting on another user adds that user's uid as the second argument.
		boolean selfLeave = user.getUid() == roomActivity.mUser.uid;
		if (selfLeave) {
			aeb.a().b(roomActivity.mUser.uid, roomActivity.mRoomId, seatIndex);
		} else {
			aeb.a().b(roomActivity.mUser.uid, user.getUid(), roomActivity.mRoomId,
					seatIndex);
		}
		LogInfo.log("room 离开座位： " + seatIndex);
		roomActivity.mProfilePopup.hidePopup();
	}

	@Override
	public final void kickUser(User.UserInfo user) {
		// The kick runs only after confirmation, but the log line below is written as soon as the
		// dialog is shown.
		roomActivity.mPopManager.showKickConfirmDialog(roomActivity, () -> kickFromRoom(user));
		LogInfo.log("room 被踢");
	}

	private void kickFromRoom(User.UserInfo user) {
		// Sends KICKOUT with the fixed value 172800 as its last argument.
		aeb.a().a(roomActivity.mUser.uid, roomActivity.mRoomId, user.getUid(),
				Constant.RoomUserCommand.KICKOUT, 172800);
		roomActivity.mProfilePopup.hidePopup();
	}

	@Override
	public final void toggleMute(UserProfilePopup.ProfileState state,
	                             User.UserInfo user) {
		// Only a manager acting on another user sends a command; a manager's own toggle and every
		// non-manager toggle only change the local mute status. The new state is the inverse of
		// state.isMuted: muted becomes UNMUTE or SPEAK, and unmuted becomes MUTE.
		if (RoomUserStatus.INSTANCE.isManager()) {
			if (!state.isSelf) {
				aeb.a().a(roomActivity.mUser.uid, roomActivity.mRoomId, user.getUid(),
						state.isMuted ? Constant.RoomUserCommand.UNMUTE : Constant.RoomUserCommand.MUTE, 0);
			} else {
				RoomUserStatus.INSTANCE.updateMuteStatus(state.isMuted ?
						RoomUserStatus.MuteStatus.SPEAK : RoomUserStatus.MuteStatus.MUTE);
			}
		} else {
			RoomUserStatus.INSTANCE.updateMuteStatus(state.isMuted ?
					RoomUserStatus.MuteStatus.SPEAK : RoomUserStatus.MuteStatus.MUTE);
		}
		// The icon is read back from the local status, so after a command on another user it still
		// reflects the caller's own speak state.
		roomActivity.mSpeakBtn.setImageResource(RoomUserStatus.INSTANCE.isSpeak()
				? R.drawable.seat_voice : R.drawable.seat_mute);
		LogInfo.log("room 关麦");
	}

	@Override
	public final void openUserSetting(User.UserInfo user, Room.RealtimeRoomUserStatus status) {
		// Without realtime status, the settings screen opens with the manager, muted and owner
		// flags fixed at false, false and true.
		if (status != null) {
			RoomUserSettingActivity.start(roomActivity, roomActivity.mUser.uid,
					user.getUid(), roomActivity.mRoomId, RoomUserStatus.INSTANCE.isManager(),
					RoomUtils.isMuted(status), status.getRole() == Constant.RoomUserRole.ROOM_USER_OWNER);
		} else {
			RoomUserSettingActivity.start(roomActivity, roomActivity.mUser.uid,
					user.getUid(), roomActivity.mRoomId, false, false, true);
		}
	}

	@Override
	public final void setUserAsHost(User.UserInfo user) {
		roomActivity.setUserAsHost(user);
	}

	@Override
	public final void openUserHomepage(User.UserInfo user) {
		CrossModuleRouterHelper.openUserProfile(user.getUid(), roomActivity);
	}

	@Override
	public final void setHostStatus(User.UserInfo user, boolean isHost) {
		roomActivity.mPopManager.showHostConfirmDialog(roomActivity, isHost,
				() -> requestHostChange(user, isHost));
	}

	private void requestHostChange(User.UserInfo user, boolean isHost) {
		// updateHost receives !isHost; for example, isHost true asks to clear the host role and
		// later toasts host_cancel_success.
		roomActivity.mRoomModel.updateHost(roomActivity.mUser.uid,
				roomActivity.mRoomId, user.getUid(), !isHost)
				.observe(roomActivity, rsp -> onHostChangeResult(isHost, rsp));
	}

	private void onHostChangeResult(boolean isHost, Room.UpdateHostRsp rsp) {
		// A null response or a nonzero retcode ends silently with no toast.
		if (rsp == null || rsp.getRetCode() != 0) {
			return;
		}
		roomActivity.toast(isHost ? R.string.host_cancel_success
				: R.string.host_set_success);
	}

}
