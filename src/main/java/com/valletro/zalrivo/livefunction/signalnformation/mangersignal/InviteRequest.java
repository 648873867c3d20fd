package com.valletro.zalrivo.livefunction.signalnformation.mangersignal;

import com.xiaomi.gamecenter.sdk.SignalRequest;

/**
 * Request handed along the invite chain: an invitation to a seat, and the invitee's accept or
 * refuse reply, which names the invitation by its transaction id.
 */
public class InviteRequest implements SignalRequest {
    public long uid;
    public long targetUid;
    public int positionId;
    public long transactionId;
    public long roomId;

    public InviteRequest(long uid, long targetUid, int positionId, long transactionId, long roomId) {
        this.uid = uid;
        this.targetUid = targetUid;
        this.positionId = positionId;
        this.transactionId = transactionId;
        this.roomId = roomId;
    }
}
