/*
 * Loads one page of the users that a given uid follows over Milink and delivers it to a
 * RelationUserListener; follow and unfollow are inherited from AttentionPresenter.
 * setWatchListener stores the receiver in its own field and in the inherited listener, so
 * following-list pages and follow results go to one object. fetchFollowingList sends offset and
 * limit, parses GetFollowingListRsp, and posts onUsersLoaded or onError to BackgroundExecutor. It
 * has the same structure as the follower list, with a different command and response type.
 */
package com.valletro.zalrivo.relationship.presenter;

import com.zalrivo.model.pb.RelationC2S;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.RelationUserListener;

public class WatchListPresenter extends AttentionPresenter {

    /**
     * Typed as RelationUserListener for the list callbacks. Once setWatchListener has run, it
     * holds the same object as the inherited listener.
     */
    RelationUserListener watchListener;

    /**
     * The assignment to listener compiles only because RelationUserListener is a UserListListener.
     * Passing null clears both fields.
     */
    public final void setWatchListener(RelationUserListener watchListener) {
        this.watchListener = watchListener;
        listener = watchListener;
    }

    /**
     * offset and limit are passed through unchanged, and the caller tracks the paging position.
     */
    public final void fetchFollowingList(long uid, int offset, int limit) {
        RelationC2S.GetFollowingListReq req = RelationC2S.GetFollowingListReq.newBuilder()
                .setUid(uid)
                .setOffset(offset)
                .setLimit(limit)
                .build();
        PacketData data = new PacketData();
        data.setData(req.toByteArray());
        data.setCommand("zalrivo.relation.getfollowinglist");
        MilinkServiceLocator.getInstance().send(data, new ResponseListener() {
            @Override
            public void onDataSendSuccess(int ret, PacketData data) {
                // A nonzero ret is reported to the listener with an empty message.
                if (ret == 0) {
                    try {
                        // Any nonzero retCode, or a null watchListener at this point, goes to the
                        // error runnable with the server's message and returns. So onUsersLoaded
                        // runs only for retCode 0.
                        final RelationC2S.GetFollowingListRsp rsp = RelationC2S.GetFollowingListRsp.parseFrom(data.getData());
                        if (rsp == null || rsp.getRetCode() != 0 || watchListener == null) {
                            BackgroundExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (watchListener != null) {
                                        watchListener.onError(rsp.getMsg());
                                    }
                                }
                            });
                            return;
                        }
                        // The runnable reads rsp after the callback has returned, which is why rsp
                        // is final.
                        BackgroundExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // getHasMore reports the field's value, as the visitor list does.
                                watchListener.onUsersLoaded(rsp.getInfosList(), rsp.getHasMore());
                            }
                        });
                    } catch (InvalidProtocolBufferException e) {
                        // A parse failure reaches onError with an empty message, just as a nonzero
                        // ret does.
                        e.printStackTrace();
                        BackgroundExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (watchListener != null) {
                                    watchListener.onError("");
                                }
                            }
                        });
                    }
                } else {
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (watchListener != null) {
                                watchListener.onError("");
                            }
                        }
                    });
                }
            }

            @Override
            public void onDataSendFailed(int i, final String s) {
                // A transport failure forwards the send error text and discards the code.
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (watchListener != null) {
                            watchListener.onError(s);
                        }
                    }
                });
            }
        });
    }
}
