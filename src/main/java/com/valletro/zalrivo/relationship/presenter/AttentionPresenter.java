/*
 * Sends follow and unfollow requests for a target user over Milink as protobuf packets, and
 * reports each outcome to the shared UserListListener. Each call builds a request, sends it under
 * its command string, and then parses the response in the send callback. Every outcome, success or
 * failure, is posted to BackgroundExecutor as a runnable that calls onUserAdded or onUserRemoved
 * with the target uid and a success flag. On full success a LiveEventBus event carrying the target
 * uid is also posted. Subclasses assign the listener field through their own setters.
 */
package com.valletro.zalrivo.relationship.presenter;

import com.zalrivo.model.pb.RelationC2S;
import com.google.protobuf.InvalidProtocolBufferException;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.UserListListener;

public class AttentionPresenter {

    /**
     * This field is package-private and is assigned by the subclasses' setters. It is read when
     * the response arrives and again inside each posted runnable, so a change between those two
     * moments is seen.
     */
    UserListListener listener;

    /**
     * followSourceType is copied into the request unchanged. targetUid is final because the
     * anonymous callback and its runnables capture it to report which user the result is for.
     */
    public final void follow(final long targetUid, long uid, int followSourceType) {
        RelationC2S.FollowReq req = RelationC2S.FollowReq.newBuilder()
                .setTargetUid(targetUid)
                .setUid(uid)
                .setFollowSourceType(followSourceType)
                .build();
        PacketData data = new PacketData();
        data.setData(req.toByteArray());
        // The command string selects the server handler, and the reply is decoded as FollowRsp, so
        // the two must stay paired.
        data.setCommand("zalrivo.relation.follow");
        MilinkServiceLocator.getInstance().send(data, new ResponseListener() {

            @Override
            public void onDataSendSuccess(int ret, final PacketData data) {
                // A nonzero ret is reported as a failed follow.
                if (ret == 0) {
                    try {
                        // Success needs ret 0, a parsed response with retCode 0, and a listener at
                        // this moment. For example, ret 0 with retCode 3 queues the failure
                        // runnable and returns before the event bus post.
                        RelationC2S.FollowRsp rsp = RelationC2S.FollowRsp.parseFrom(data.getData());
                        // A null listener is handled on the failure path; the success runnable
                        // below checks it again because it may change before the runnable runs.
                        if (rsp == null || rsp.getRetCode() != 0 || listener == null) {
                            BackgroundExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onUserAdded(targetUid, false);
                                    }
                                }
                            });
                            return;
                        }
                        BackgroundExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onUserAdded(targetUid, true);
                                }
                            }
                        });
                        // This event is posted only on full success, and only after the success
                        // runnable is queued, so observers may see it before the listener runs.
                        // When listener was null, the earlier branch returned and no event is
                        // posted.
                        LiveEventBus.get("otherFollowSuccess").post(targetUid);
                    } catch (InvalidProtocolBufferException e) {
                        // A payload that fails to parse is reported as a failed follow, the same
                        // as a server error.
                        e.printStackTrace();
                        BackgroundExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onUserAdded(targetUid, false);
                                }
                            }
                        });
                    }
                } else {
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onUserAdded(targetUid, false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onDataSendFailed(int i, String s) {
                // A transport failure ignores the error code and message and reports only a false
                // flag.
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onUserAdded(targetUid, false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Mirrors follow but has no source type. It uses the same success test, reports through
     * onUserRemoved, and posts otherUnFollowSuccess.
     */
    public final void unfollow(final long targetUid, long uid) {
        RelationC2S.UnFollowReq req = RelationC2S.UnFollowReq.newBuilder()
                .setTargetUid(targetUid)
                .setUid(uid)
                .build();
        PacketData data = new PacketData();
        data.setData(req.toByteArray());
        data.setCommand("zalrivo.relation.unfollow");
        MilinkServiceLocator.getInstance().send(data, new ResponseListener() {

            @Override
            public void onDataSendSuccess(int ret, PacketData data) {
                if (ret == 0) {
                    try {
                        RelationC2S.UnFollowRsp rsp = RelationC2S.UnFollowRsp.parseFrom(data.getData());
                        // As in follow, a null listener at this point skips the
                        // otherUnFollowSuccess post even when the server returns retCode 0.
                        if (rsp == null || rsp.getRetCode() != 0 || listener == null) {
                            BackgroundExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onUserRemoved(targetUid, false);
                                    }
                                }
                            });
                            return;
                        }
                        BackgroundExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onUserRemoved(targetUid, true);
                                }
                            }
                        });
                        LiveEventBus.get("otherUnFollowSuccess").post(targetUid);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        BackgroundExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onUserRemoved(targetUid, false);
                                }
                            }
                        });
                    }
                } else {
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onUserRemoved(targetUid, false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onDataSendFailed(int i, String s) {
                // On a transport failure the code and message are dropped, and only false reaches
                // onUserRemoved.
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onUserRemoved(targetUid, false);
                        }
                    }
                });
            }
        });
    }
}
