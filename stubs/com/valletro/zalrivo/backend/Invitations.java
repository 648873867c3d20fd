// Part of the plain stand-in for the app's backend (BackendStandIn): the answers to guild invitations
// ("zalrivo.appuser.operateinvitation"). The first answer a user gives to an invitation (accept or reject) is
// kept; a second answer to the same invitation is refused (REQUEST_INVALID). Nothing else is made up.
package com.valletro.zalrivo.backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.zalrivo.model.pb.AppUser;
import com.zalrivo.model.pb.Constant;

import java.util.HashMap;
import java.util.Map;

final class Invitations {
    /** The answer kept for each "uid:invitationId". */
    private final Map<String, AppUser.OperateInvitationType> answers = new HashMap<>();

    void reset() {
        answers.clear();
    }

    /** The reply to a "zalrivo.appuser.<action>" invitation command, or null for another action. */
    Message handle(String action, byte[] data) throws InvalidProtocolBufferException {
        if (!"operateinvitation".equals(action)) {
            return null;
        }
        AppUser.OperateInvitationReq req = AppUser.OperateInvitationReq.parseFrom(data);
        boolean first = answers.putIfAbsent(req.getUid() + ":" + req.getInvitationId(), req.getType()) == null;
        return AppUser.OperateInvitationRsp.newBuilder()
                .setRetCode(first ? 0 : Constant.RetCode.REQUEST_INVALID_VALUE).build();
    }
}
