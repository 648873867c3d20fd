/*
 * Fetches one user's skill data by uid with a single request. It returns the parsed reply, or null
 * when no payload arrives or parsing fails; a parse error is only logged.
 */
package com.valletro.zalrivo.account.user.data;

import com.zalrivo.model.pb.Skill;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.RequestSender;

import timber.log.Timber;

public class UserSkillRepository {

    public static Skill.GetUserSkillRsp getUserSkill(long uid) {
        Skill.GetUserSkillReq req = Skill.GetUserSkillReq.newBuilder()
                .setUid(uid)
                .build();

        // sendRequest hands back the reply itself, so this method returns only after the reply
        // arrives.
        PacketData data = RequestSender.SenderHolder.getInstance().sendRequest("zalrivo.skill.getuserskill", req);
        if (data != null && data.getData() != null) {
            try {
                Skill.GetUserSkillRsp rsp = Skill.GetUserSkillRsp.parseFrom(data.getData());
                return rsp;
            } catch (InvalidProtocolBufferException e) {
               Timber.d(e);
            }
        }
        return null;

    }
}
