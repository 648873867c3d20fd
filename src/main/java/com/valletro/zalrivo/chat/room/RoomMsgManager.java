/*
 * Sends chat-room messages for one user in one room over the milink packet channel: plain text,
 * picture messages built from an emoji bean, and horn broadcasts. Each send first checks
 * connectivity, and if the device is offline it posts a connection-error toast to the main thread
 * and returns without building anything. Otherwise it builds a protobuf request that carries the
 * stored uid and roomId, puts its bytes and a command string into a PacketData, and sends it
 * asynchronously. The response listener parses the reply and routes the result to the caller's
 * callback or to a toast. Because uid and roomId are fixed in the constructor, an instance only
 * ever speaks for that one user and room.
 */
package com.valletro.zalrivo.chat.room;

import android.text.TextUtils;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Horn;
import com.zalrivo.model.pb.Room;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.data.model.room.EmojiBean;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import timber.log.Timber;

/**
 * 发送聊天室消息
 *  */
public class RoomMsgManager {

    private long uid ; // self id
    /**
     * Every request built by this instance is addressed to this room; it is set once in the
     * constructor.
     */
    private long roomId;


    public RoomMsgManager(long uid, long roomId) {
        this.uid = uid;
        this.roomId = roomId;
    }

    /**
     * After a text send, handleTextResponse calls this on the main thread with the original
     * content, and only when the server returns code 0.
     */
    public interface TextCallback{
        void sendCallback(String message);
    }

    //send text message
    public final void sendMessage(final String content,final TextCallback callback, List<Long> idList){
        // The offline check comes before any request is built, so nothing is queued for a later
        // retry. The toast goes through the main-thread scheduler so it is shown from the UI
        // thread whichever thread called.
        if (!Connectivity.isConnected(ConfigUtil.application)) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> showConnectionError());
            return;
        }

        Room.SendMessageReq.Builder builder = Room.SendMessageReq.newBuilder();
        // Mention ids are added only when the list has entries, so a null list and an empty list
        // both leave the at field unset.
        if (idList != null && idList.size() > 0) {
            builder.addAllAt(idList);
        }

        Room.SendMessageReq  sendMessageReq = builder
                .setUid(uid)
                .setRoomId(roomId)
                .setType(Constant.MessageType.TEXT)
                .setContent(content)
                .build();


        final PacketData packetData = new PacketData();
        packetData.setData(sendMessageReq.toByteArray());
        // sendGif uses this same command string; the two requests differ only in their type field
        // and payload.
        packetData.setCommand("zalrivo.room.sendmessage");
        // sendPacketAsync returns at once, and the listener is called later with either the reply
        // packet or a transport failure.
        MilinkServiceLocator.getInstance().sendPacketAsync(packetData, new ResponseListener() {
            @Override
            public void onDataSendSuccess(int i, PacketData data) {
                try {
                    // Parsing runs on the listener's thread and only the handling is moved to the
                    // main thread. If the reply cannot be parsed, the stack trace is printed and
                    // neither the callback nor a toast fires.
                    Room.SendMessageRsp sendMessageRsp = Room.SendMessageRsp.parseFrom(data.getData());
                    AndroidSchedulers.mainThread().scheduleDirect(() -> handleTextResponse(sendMessageRsp, callback, content));
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }

            // Code 0 passes the original message to the callback. Code 7001 shows the
            // sensitive-words notice, 6002 shows the forbidden notice, and any other code shows
            // the generic send error. For example, a reply with code 6002 toasts "forbidden" and
            // the callback is never called.
            private void handleTextResponse(Room.SendMessageRsp rsp, TextCallback callback, final String message) {
                if (rsp.getRetCode() == 0) {
                    if (callback != null) {
                        callback.sendCallback(message);
                    }
                } else if (rsp.getRetCode() == 7001) {
                    ToastUtils.showToastRes(R.string.room_notice_sensitive_words);
                } else if (rsp.getRetCode() == 6002) {
                    ToastUtils.showToastRes(com.valletro.zalrivo.chat.R.string.forbidden);
                } else {
                    ToastUtils.showToastRes(com.valletro.zalrivo.chat.R.string.room_message_send_error);
                }
            }

            @Override
            public void onDataSendFailed(int i, String s) {
                LogInfo.log("发送文本消失败： i=" + i + " s: " + s);
                ToastUtils.showToastRes(R.string.room_message_send_error);
            }
        });
    }

    private static void showConnectionError() {
        ToastUtils.showToast(ConfigUtil.application.getResources().getString(com.valletro.zalrivo.common.R.string.connection_error));
    }

    /**
     * Receives the gifUrl and url fields of the server's reply, not the values that were sent.
     */
    public interface GifCallback{
        void sendGifCallback(String gifUrl,String url);
    }

    /**
     * The emoji bean is dereferenced straight away, so it must not be null. Its name becomes the
     * content of a PICTURE-type message.
     */
    public final void sendGif(EmojiBean emojiBean, GifCallback callback){
        if (!Connectivity.isConnected(ConfigUtil.application)) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> showConnectionErrorForGif());
            return;
        }
        final Room.SendMessageReq.Builder builder = Room.SendMessageReq.newBuilder();

        // TextUtils.isEmpty covers both null and "". Protobuf string setters reject null, so this
        // guard keeps a missing url from throwing; without a url the field keeps its default.
        if (!TextUtils.isEmpty(emojiBean.url)) {
            builder.setUrl(emojiBean.url);
        }

        Room.SendMessageReq sendMessageReq = builder
                .setUid(uid)
                .setRoomId(roomId)
                .setType(Constant.MessageType.PICTURE)
                .setContent(emojiBean.emojiName)
                .build();

        final PacketData packetData = new PacketData();
        packetData.setData(sendMessageReq.toByteArray());
        packetData.setCommand("zalrivo.room.sendmessage");
        MilinkServiceLocator.getInstance().sendPacketAsync(packetData, new ResponseListener() {
            @Override
            public void onDataSendSuccess(int i, PacketData data) {
                try {
                    Room.SendMessageRsp sendMessageRsp = Room.SendMessageRsp.parseFrom(data.getData());
                    // Unlike the text path, code 7001 is handled like success here, so the
                    // callback still receives the urls. Code 6002 gives the forbidden toast and
                    // any other code gives the generic error toast.
                    if (sendMessageRsp.getRetCode() == 0 || sendMessageRsp.getRetCode() == 7001) {
                        AndroidSchedulers.mainThread().scheduleDirect(() -> handleGifResponse(sendMessageRsp, callback));
                    } else if (sendMessageRsp.getRetCode() == 6002) {
                        ToastUtils.showToastRes(R.string.forbidden);
                    } else {
                        ToastUtils.showToastRes(R.string.room_message_send_error);
                    }
            }catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
            // Logs the whole reply, then passes its two url fields on if a callback was supplied.
            private void handleGifResponse(Room.SendMessageRsp rsp, GifCallback callback) {
                Timber.d("sendGif message response: " + rsp);
                if (callback != null) {
                    callback.sendGifCallback(rsp.getGifUrl(), rsp.getUrl());
                }
            }

            @Override
            public void onDataSendFailed(int i, String s) {
                LogInfo.log("发送文本消失败： i=" + i + " s: " + s);
                ToastUtils.showToastRes(R.string.room_message_send_error);
            }
        });
    }

    private static void showConnectionErrorForGif() {
        ToastUtils.showToast(ConfigUtil.application.getResources().getString(com.valletro.zalrivo.common.R.string.connection_error));
    }

    /**
     * onSuccess is called for code 0. onError gets the raw server code for every other code, so
     * the caller decides how to present it.
     */
    public interface HornCallback {
        void onSuccess();

        void onError(int code);
    }

    /**
     * Builds a horn request with the chosen horn type and message text and sends it under its own
     * horn command instead of the room message command.
     */
    public final void sendHorn(final String message, Constant.HornType hornType, HornCallback callback) {
        if (!Connectivity.isConnected(ConfigUtil.application)) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> showConnectionErrorForHorn());
            return;
        }
        Horn.SendUserHornReq sendUserHornReq =
                Horn.SendUserHornReq.newBuilder()
                        .setUid(uid)
                        .setRoomId(roomId)
                        .setHornType(hornType)
                        .setMessage(message)
                        .build();
        final PacketData packetData = new PacketData();
        packetData.setData(sendUserHornReq.toByteArray());
        packetData.setCommand("zalrivo.horn.send");
        MilinkServiceLocator.getInstance().sendPacketAsync(packetData, new ResponseListener() {
            @Override
            public void onDataSendSuccess(int i, PacketData data) {
                try {
                    // If the reply cannot be parsed, only the stack trace is printed, so neither
                    // onSuccess nor onError is called.
                    Room.SendMessageRsp sendMessageRsp = Room.SendMessageRsp.parseFrom(data.getData());
                    AndroidSchedulers.mainThread().scheduleDirect(() -> handleHornResponse(sendMessageRsp, callback, message));
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }

            // No branch here shows a toast. Every non-zero code is passed to onError, so for
            // example code 7001 becomes onError(7001). With a null callback, any outcome goes
            // unseen.
            private void handleHornResponse(Room.SendMessageRsp sendMessageRsp, HornCallback callback, final String message) {
                if (sendMessageRsp.getRetCode() == 0) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (sendMessageRsp.getRetCode() == 7001) {
                    if (callback != null) {
                        int retCode = sendMessageRsp.getRetCode();
                        AppContextProvider.getContext().getString(R.string.room_notice_sensitive_words);
                        callback.onError(retCode);
                    }
                } else if (sendMessageRsp.getRetCode() == 6002) {
                    if (callback != null) {
                        int retCode = sendMessageRsp.getRetCode();
                        AppContextProvider.getContext().getString(R.string.forbidden);
                        callback.onError(retCode);
                    }
                } else {
                    if (callback != null) {
                        int retCode = sendMessageRsp.getRetCode();
                        AppContextProvider.getContext().getString(R.string.room_message_send_error);
                        callback.onError(retCode);
                    }
                }
            }

            @Override
            public void onDataSendFailed(int i, String s) {
                LogInfo.log("发送喇叭失败： i=" + i + " s: " + s);
                ToastUtils.showToastRes(R.string.room_horn_send_error);
            }
        });
    }

    /**
     * Shows the same connection-error string as the text and picture paths.
     */
    private static void showConnectionErrorForHorn() {
        ToastUtils.showToast(ConfigUtil.application.getResources().getString(com.valletro.zalrivo.common.R.string.connection_error));
    }
}
