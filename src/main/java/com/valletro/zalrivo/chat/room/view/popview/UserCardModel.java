/*
 * Fetches the data for a room user card and sends visit and follow requests, each as a network
 * call whose reply goes to its own observer. getUserCardInfo runs four requests one after another,
 * each started inside the previous one's flatMap, and merges their replies into one
 * RoomUserCardInfoRsp. follow and getUserCardInfo return a fresh LiveData per call, which the
 * observer fills later; addVisit returns nothing. All observers share the base model's disposables
 * and log under tag.
 */
package com.valletro.zalrivo.chat.room.view.popview;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.AppUser;
import com.zalrivo.model.pb.RelationC2S;
import com.zalrivo.model.pb.Room;
import com.zalrivo.model.pb.Skill;
import com.valletro.zalrivo.common.base.rxjava.NetObservable;
import com.valletro.zalrivo.common.base.rxjava.RxUtil;
import com.valletro.zalrivo.common.base.viewmodel.BaseViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;

import io.reactivex.Observable;

public class UserCardModel extends BaseViewModel {
    /**
     * Fully qualified class name, used by all three observers as their log tag.
     */
    final String tag = UserCardModel.class.getName();

    /**
     * The card's user, read through the app-user info command, and whether the viewer follows them
     * (relation.isfollowing), and the user's status in the room (room.getrealtimeroomuserstatus: role,
     * seat state and position, mute/ban settings), and with needSkill whether the user serves skills
     * (skill.displayskillapply); the card is filled from the replies.
     */
    public final LiveData<DataResult<Room.RoomUserCardInfoRsp>> getUserCardInfo(long roomId, long userId, long targetUserId, boolean needSkill) {
        MutableLiveData<DataResult<Room.RoomUserCardInfoRsp>> data = new MutableLiveData<>();
        AppUser.GetUserInfoReq req = AppUser.GetUserInfoReq.newBuilder().setTargetUid(targetUserId).setUid(userId).build();
        RelationC2S.IsFollowingReq following = RelationC2S.IsFollowingReq.newBuilder().setTargetUid(targetUserId).setUid(userId).build();
        Room.GetRealtimeRoomUserStatusReq status = Room.GetRealtimeRoomUserStatusReq.newBuilder().setRoomId(roomId).setUid(userId).setTargetId(targetUserId).build();
        // Only the target's uid is sent; the viewer is not part of this request.
        Skill.DisplaySkillApplyReq skill = Skill.DisplaySkillApplyReq.newBuilder().setUid(targetUserId).build();
        // The chain is sequential, so an error from any request ends it before the card is built,
        // and the later requests are never sent.
        RxUtil.subscribe(NetObservable.request(req, "zalrivo.appuser.getuserinfo", AppUser.GetUserInfoRsp.PARSER).flatMap(rsp ->
                NetObservable.request(following, "zalrivo.relation.isfollowing", RelationC2S.IsFollowingRsp.PARSER).flatMap(relation ->
                NetObservable.request(status, "zalrivo.room.getrealtimeroomuserstatus", Room.GetRealtimeRoomUserStatusRsp.PARSER).flatMap(room ->
                (needSkill ? NetObservable.request(skill, "zalrivo.skill.displayskillapply", Skill.DisplaySkillApplyRsp.PARSER)
                        : Observable.just(Skill.DisplaySkillApplyRsp.getDefaultInstance())).map(skills -> {
            // The card's result code comes from the user-info reply alone; the codes of the other
            // three replies are not copied.
            Room.RoomUserCardInfoRsp.Builder card = Room.RoomUserCardInfoRsp.newBuilder().setRetCode(rsp.getRetCode())
                    .setIsFollowing(relation.getIsFollowing());
            // Only the first status entry is used; with an empty list the room fields keep their
            // protobuf defaults.
            if (room.getStatusCount() > 0) {
                Room.RealtimeRoomUserStatus in = room.getStatus(0);
                card.setRoomId(in.getRoomId()).setRole(Room.RoomUserCardInfoRsp.Role.newBuilder().setNumber(in.getRole().getNumber()))
                        .setRoomUserState(in.getRoomUserState().getNumber()).setPositionId(in.getPositionId())
                        .setRoomPlayType(in.getRoomPlayType().getNumber()).setRoomUserSetting(in.getRoomUserSetting());
            }
            // When needSkill is false, the default instance has no display, so this field stays
            // unset.
            if (skills.hasDisplay()) {
                card.setDisplaySkillApply(skills.getDisplay());
            }
            return rsp.hasUserInfo() ? card.setUserInfo(rsp.getUserInfo()).build() : card.build();
        })))), new UserCardModel$1(this, disposables, data));
        // Returned before any reply arrives; UserCardModel$1 posts the result into it later.
        return data;
    }

    public final void addVisit(long userId, long targetUserId) {
        RelationC2S.AddVisitReq req = RelationC2S.AddVisitReq.newBuilder().setTargetUid(targetUserId).setUid(userId).build();
        // Fire and forget: the reply is only logged by UserCardModel$2.
        RxUtil.subscribe(NetObservable.request(req, "zalrivo.relation.addvisit", RelationC2S.AddVisitRsp.PARSER), new UserCardModel$2(this, disposables));
    }

    public final LiveData<DataResult<RelationC2S.FollowRsp>> follow(long userId, long targetUserId) {
        MutableLiveData<DataResult<RelationC2S.FollowRsp>> data = new MutableLiveData<>();
        RelationC2S.FollowReq req = RelationC2S.FollowReq.newBuilder().setTargetUid(targetUserId).setUid(userId).build();
        RxUtil.subscribe(NetObservable.request(req, "zalrivo.relation.follow", RelationC2S.FollowRsp.PARSER), new UserCardModel$3(this, disposables, data));
        return data;
    }
}
