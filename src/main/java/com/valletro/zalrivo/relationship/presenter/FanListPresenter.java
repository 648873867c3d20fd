/*
 * Loads one page of a user's followers over Milink and delivers it to a RelationListener; follow
 * and unfollow are inherited from AttentionPresenter. setFanListener stores the same object in
 * this class's field and in the inherited listener field, so page loads and follow results reach
 * one receiver. fetchFollowerList sends an offset and limit, parses GetFollowerListRsp, and posts
 * onUsersLoaded or onError to BackgroundExecutor.
 */
package com.valletro.zalrivo.relationship.presenter;

import com.zalrivo.model.pb.RelationC2S;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.RelationListener;

public class FanListPresenter extends AttentionPresenter {

    /**
     * Typed as RelationListener for onUsersLoaded and onError. Once setFanListener has run, it
     * holds the same object as the inherited listener.
     */
    RelationListener fanListener;

    /**
     * Assigning a RelationListener to the UserListListener field compiles only because
     * RelationListener is a subtype of it. Passing null clears both fields, which silences list
     * results and follow results.
     */
    public final void setFanListener(RelationListener fanListener) {
        this.fanListener = fanListener;
        listener = fanListener;
    }

    /**
     * offset and limit are forwarded unchanged, so the caller keeps the paging position between
     * calls.
     */
    public final void fetchFollowerList(long uid, int offset, int limit) {
        RelationC2S.GetFollowerListReq req = RelationC2S.GetFollowerListReq.newBuilder()
                .setUid(uid)
                .setOffset(offset)
                .setLimit(limit)
                .build();
        PacketData data = new PacketData();
        data.setData(req.toByteArray());
        data.setCommand("zalrivo.relation.getfollowerlist");
        MilinkServiceLocator.getInstance().send(data, new ResponseListener() {
            @Override
            public void onDataSendSuccess(int ret, PacketData data) {
                // A nonzero ret is reported through onError with an empty message.
                if (ret == 0) {
                    try {
                        // A server retCode other than 0 is passed on with the response's own
                        // message. A null fanListener at this point also takes this branch, so
                        // nothing is delivered.
                        final RelationC2S.GetFollowerListRsp rsp = RelationC2S.GetFollowerListRsp.parseFrom(data.getData());
                        if (rsp == null || rsp.getRetCode() != 0 || fanListener == null) {
                            BackgroundExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (fanListener != null) {
                                        fanListener.onError(rsp.getMsg());
                                    }
                                }
                            });
                            return;
                        }
                        // rsp is final so that the runnable can read the infos list and the
                        // hasMore flag after the callback has returned.
                        BackgroundExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Passes the value of the hasMore field.
                                fanListener.onUsersLoaded(rsp.getInfosList(), rsp.getHasMore());
                            }
                        });
                    } catch (InvalidProtocolBufferException e) {
                        // A parse failure becomes onError with an empty string, which the caller
                        // cannot tell apart from a nonzero ret.
                        e.printStackTrace();
                        BackgroundExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (fanListener != null) {
                                    fanListener.onError("");
                                }
                            }
                        });
                    }
                } else {
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (fanListener != null) {
                                fanListener.onError("");
                            }
                        }
                    });
                }
            }

            @Override
            public void onDataSendFailed(int i, final String s) {
                // A transport failure forwards the send error message unchanged, unlike the other
                // failure paths.
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (fanListener != null) {
                            fanListener.onError(s);
                        }
                    }
                });
            }
        });
    }
}
