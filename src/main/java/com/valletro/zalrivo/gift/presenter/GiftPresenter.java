/*
 * Sends gifts and loads gift lists over the long-connection session, reporting results to the
 * GiftDataCallback held in view. Each call builds a protobuf request, wraps its bytes in a
 * PacketData with a command name and sends it asynchronously; the listener parses the reply and
 * calls view if it is still set. sendGift and sendSeatedGift first check connectivity and report
 * -1 when offline, while getGifts and getBagGifts send without that check. view is shared by every
 * listener, so setting it to null makes later replies be dropped.
 */
package com.valletro.zalrivo.gift.presenter;

import com.zalrivo.model.pb.Gift;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.xiaomi.gamecenter.sdk.GiftDataCallback;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

import java.util.List;

import timber.log.Timber;

/**
 * <pre>
 *  发送礼物
 * </pre>
 */
public class GiftPresenter {

    /**
     * Receiver of every result; each response handler checks it for null and returns early, so a
     * caller can null it to stop updates.
     */
    public GiftDataCallback view;

    /**
     *  发送礼物
     * @param uid 用户id
     * @param roomId 房间id，小于0时不传
     * @param targetUid 目标用户id
     * @param giftInfo 礼物
     * @param count 数量
     * @param bag 使用背包
     */
    public final void sendGift(long uid, long roomId, long targetUid, Gift.GiftInfo giftInfo, int count, boolean bag) {
        // No request is sent when offline; -1 goes to onGiftError. view is not null-checked on
        // this path, so it must be set before calling.
        if(!Connectivity.isConnected(AppContextProvider.getContext())){
            view.onGiftError(-1);
            return;
        }
        // A count of zero or below is sent as 1, so count 0 sends 1 and count 5 sends 5.
        Gift.SendGiftReq.Builder builder = Gift.SendGiftReq.newBuilder()
                .setCount(count <= 0 ? 1 : count)
                .setUid(uid)
                .setTargetUid(targetUid)
                .setBag(bag)
                .setGiftId(giftInfo.getId());
        // A negative roomId leaves the field unset in the request rather than sending the value.
        if (roomId >= 0) {
            builder.setRoomId(roomId);
        }
        Gift.SendGiftReq req = builder
                .build();
        PacketData data = new PacketData();
        data.setData(req.toByteArray());
        data.setCommand("zalrivo.gift.sendgift");
        Timber.d("send_gift req -> %s", req);
        // The listener runs later when the reply or a send failure arrives; sendGift itself
        // returns at once.
        MilinkServiceLocator.getInstance().sendAsync(data, new ResponseListener() {
            @Override
            public final void onDataSendSuccess(int i, PacketData packetData) {
                if (view == null) {
                    return;
                }
                // A parse error only prints the stack trace; view gets neither callback.
                try {
                    Gift.SendGiftRsp rsp = Gift.SendGiftRsp.parseFrom(packetData.getData());
                    Timber.d("send_gift rsp <- %s", rsp);
                    int retCode = rsp.getRetCode();
                    if (retCode != 0) {
                        view.onGiftError(retCode);
                        String errMsg = rsp.getMsg();
                        return;
                    }
                    // onGiftInfoLoaded receives the giftInfo passed to sendGift, not data from the
                    // reply.
                    view.onGiftInfoLoaded(giftInfo);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onDataSendFailed(int i, String s) {
                if (view != null) {
                    // The transport error code i is passed on as the gift error code.
                    view.onGiftError(i);
                }
            }
        });
    }

    /**
     * 发送麦上礼物
     *
     * @param uid 用户id
     * @param targetUids 多目标id数组
     * @param roomId 房间ID
     * @param giftInfo 礼物
     * @param bag 使用背包
     * @param count 数量
     * @param allSeated 是否麦上全选
     */
    public final void sendSeatedGift(long uid,
                               List<Long> targetUids,
                               long roomId, Gift.GiftInfo giftInfo,
                               boolean bag,
                               int count,
                               boolean allSeated) {
        if(!Connectivity.isConnected(AppContextProvider.getContext())){
            view.onGiftError(-1);
            return;
        }
        // Unlike sendGift, roomId is always set here, and all target uids go into one request.
        Gift.SendSeatedGiftReq req = Gift.SendSeatedGiftReq.newBuilder()
                .setUid(uid)
                .setRoomId(roomId)
                .setGiftId(giftInfo.getId())
                .setUid(uid)
                .addAllTargetUid(targetUids)
                .setBag(bag)
                .setCount(count <= 0 ? 1 : count)
                .setAllSeated(allSeated)
                .build();
        PacketData data = new PacketData();
        data.setData(req.toByteArray());
        data.setCommand("zalrivo.gift.sendseatedgift");
        Timber.d("send_gift_seated req -> %s", req);
        MilinkServiceLocator.getInstance().sendAsync(data, new ResponseListener() {
            @Override
            public final void onDataSendSuccess(int i, PacketData packetData) {
                if (view == null) {
                    return;
                }
                try {
                    Gift.SendSeatedGiftRsp rsp = Gift.SendSeatedGiftRsp.parseFrom(packetData.getData());
                    if (rsp != null) {
                        int retCode = rsp.getRetCode();
                        if (retCode != 0) {
                            view.onGiftError(retCode);
                            String errMsg = rsp.getMsg();
                        } else {
                            view.onGiftInfoLoaded(giftInfo);
                        }
                        // Logging happens after the view callback; a parse error skips both.
                        Timber.d("send_gift_seated rsp -> %s", rsp);
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onDataSendFailed(int i, String s) {
                if (view != null) {
                    view.onGiftError(i);
                }
            }
        });
    }


    /**
     * 请求礼物列表
     *
     * @param uid 用户id
     */
    public final void getGifts(long uid) {
        Gift.GetGiftsReq req = Gift.GetGiftsReq.newBuilder()
                .setUid(uid)
                .build();
        PacketData data = new PacketData();
        data.setData(req.toByteArray());
        data.setCommand("zalrivo.gift.getgifts");
        // GetGiftsListener keeps this presenter and reads view from it when the reply arrives.
        MilinkServiceLocator.getInstance().sendAsync(data, new GetGiftsListener(this));
    }

    /**
     * 请求背包中的礼物
     *
     * @param uid 用户id
     * @param roomId 房间id
     */
    public final void getBagGifts(long uid, long roomId) {
        // Unlike the send methods, no connectivity check is made before sending.
        Gift.GetBagGiftsReq req = Gift.GetBagGiftsReq.newBuilder()
                .setUid(uid)
                .setRoomId(roomId)
                .build();
        PacketData data = new PacketData();
        data.setData(req.toByteArray());
        data.setCommand("zalrivo.gift.getbaggifts");
        MilinkServiceLocator.getInstance().sendAsync(data, new ResponseListener() {
            @Override
            public final void onDataSendSuccess(int i, PacketData packetData) {
                if (view == null) {
                    return;
                }
                try {
                    Gift.GetBagGiftsRsp rsp = Gift.GetBagGiftsRsp.parseFrom(packetData.getData());
                    if (rsp == null) {
                        return;
                    }
                    // A nonzero retCode returns without telling view, so only a successful reply
                    // reaches it.
                    if (rsp.getRetCode() != 0) {
                        String errMsg = rsp.getMsg();
                        return;
                    }
                    view.onGiftBagItemsLoaded(rsp.getItemsList(), rsp.getTotalAmount());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onDataSendFailed(int i, String s) {
                // failures are not reported to the view
            }
        });
    }
}
