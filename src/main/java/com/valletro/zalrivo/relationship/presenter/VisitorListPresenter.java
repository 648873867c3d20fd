/*
 * Loads one page of a user's profile visitors over Milink and hands it to a public
 * RelationCallback field. The class does not extend AttentionPresenter, so it offers no follow
 * actions. fetchVisitList sends uid, offset and limit under the visit-list command, parses
 * GetVisitListRsp, and posts onUsersLoaded or onError to BackgroundExecutor.
 */
package com.valletro.zalrivo.relationship.presenter;

import com.zalrivo.model.pb.RelationC2S;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.RelationCallback;

public class VisitorListPresenter {

    /**
     * This field is public and assigned directly. It is checked when the response arrives and, on
     * the error paths, again inside each runnable.
     */
    public RelationCallback visitorListener;

    /**
     * offset is a long here, unlike the int offset in the follower and following requests; the
     * request builder's setOffset accepts it.
     */
    public final void fetchVisitList(long uid, long offset, int limit) {
        RelationC2S.GetVisitListReq req = RelationC2S.GetVisitListReq.newBuilder()
                .setUid(uid)
                .setOffset(offset)
                .setLimit(limit)
                .build();
        PacketData data = new PacketData();
        data.setData(req.toByteArray());
        data.setCommand("zalrivo.relation.getvisitlist");
        MilinkServiceLocator.getInstance().send(data, new ResponseListener() {
            @Override
            public void onDataSendSuccess(int ret, PacketData data) {
                if (ret == 0) {
                    try {
                        final RelationC2S.GetVisitListRsp rsp = RelationC2S.GetVisitListRsp.parseFrom(data.getData());
                        if (rsp != null) {
                            // Success needs retCode 0 and a non-null visitorListener. Otherwise
                            // the response's own message goes to onError. So retCode 0 with no
                            // listener queues an error runnable, which then does nothing.
                            if (rsp.getRetCode() == 0 && visitorListener != null) {
                                BackgroundExecutor.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Passes the hasMore value itself, as the follower and
                                        // following lists do.
                                        visitorListener.onUsersLoaded(rsp.getInfosList(), rsp.getHasMore());
                                    }
                                });
                                // Returning here keeps the error runnable below from also being
                                // queued.
                                return;
                            }
                            BackgroundExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (visitorListener != null) {
                                        visitorListener.onError(rsp.getMsg());
                                    }
                                }
                            });
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // A malformed payload is reported as onError with an empty string.
                        e.printStackTrace();
                        BackgroundExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (visitorListener != null) {
                                    visitorListener.onError("");
                                }
                            }
                        });
                    }
                } else {
                    // A nonzero ret also yields an empty error message, so the caller cannot tell
                    // it apart from a parse failure.
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (visitorListener != null) {
                                visitorListener.onError("");
                            }
                        }
                    });
                }
            }

            @Override
            public void onDataSendFailed(int i, final String s) {
                // A transport failure passes the send error message through unchanged.
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (visitorListener != null) {
                            visitorListener.onError(s);
                        }
                    }
                });
            }
        });
    }
}
