/*
 * Holds the uid, room id, seat position id and force flag that the seat lock and unlock handlers
 * read through package-private fields.
 */
package com.valletro.zalrivo.livefunction.signalnformation.mangersignal;

import com.xiaomi.gamecenter.sdk.SignalRequest;

public class LockPosRequest implements SignalRequest{
    long uid;
    long roomId;
    boolean force;
    int positionId;
    public LockPosRequest(long uid,int positionId,long roomId,boolean force){
        this.uid=uid;
        this.positionId=positionId;
        this.roomId=roomId;
        this.force=force;
    }
}
