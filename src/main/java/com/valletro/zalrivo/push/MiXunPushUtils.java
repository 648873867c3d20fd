/*
 * Turns incoming pushes into local notifications. The constructor registers a
 * foreground/background listener that writes inForeground, registers miMsgCallback with
 * MiMsgRegistry and registers a system-notification callback with MilinkServiceLocator. Official
 * and system pushes are acknowledged through sendPushMessageAck before inForeground is checked, so
 * acks go out even in the background, while notifications are built only while inForeground is
 * true. IM pushes split into order, official and chat notifications, each with a fixed
 * notification id: 1001 chat, 1002 official and system push, 1003 order, 1004 official IM.
 */
package com.valletro.zalrivo.push;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zalrivo.model.pb.AppMessage;
import com.zalrivo.model.pb.Order;
import com.zalrivo.model.pb.PushMsg;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.mi.mimsgsdk.service.aidl.MiMessage;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.AppActivityManager;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.message.Message;
import com.valletro.zalrivo.common.data.model.message.MessageType;
import com.valletro.zalrivo.common.data.model.message.OfficialMessageBody;
import com.valletro.zalrivo.common.data.model.message.Session;
import com.valletro.zalrivo.common.data.share.PreferencesManager;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.rpc.msg.MiMsgCallback;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.StringUtils;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.MessageUtils;
import com.xiaomi.gamecenter.sdk.MiMsgRegistry;
import com.xiaomi.gamecenter.sdk.MessageUser;

import timber.log.Timber;

/**
 * 接收IM、官方和系统push消息，应用在前台时显示通知
 */
public class MiXunPushUtils {
    /**
     * Built from ConfigUtil.application when the instance is created and used for every
     * notification this class shows.
     */
    private NotificationHelper notificationHelper = new NotificationHelper(ConfigUtil.application);
    /**
     * Starts false, so nothing is shown until the first onForeground call; volatile so that writes
     * from the listener are visible to the threads running the push handlers.
     */
    private volatile boolean inForeground = false;

    /**
     * {uid: username}
     */
    private ArrayMap<Long, String> nicknameCache;
    /**
     * acceptsMessage passes on whatever command the latest acceptsKey call stored, so both calls
     * share the single key field.
     */
    MiMsgCallback miMsgCallback = new MiMsgCallback() {
        /** The command of the push being handed over (MiMsgRegistry asks acceptsKey, then acceptsMessage). */
        private String key;

        @Override
        public boolean acceptsMessage(MiMessage message) {
            return handle(key, message);
        }

        @Override
        public boolean acceptsKey(String s) {
            key = s;
            // Only these two commands reach handle(), matching the branches below.
            return TextUtils.equals(s, "opensdk.usermsg.push") || TextUtils.equals(s, "OFFICIAL_PUSH_MESSAGE");
        }

        // Returns false when conversion yields null, when a branch that checks inForeground finds
        // it false, or when an order arrives with no current user; otherwise true, even if no
        // notification was shown.
        public boolean handle(String command, MiMessage message) {
            LogInfo.log("push 消息 ： " + message.body);
            switch (command) {
                case "opensdk.usermsg.push":
                    Message m = MessageUtils.INSTANCE.fromMiMessage(message);
                    if (m == null) {
                        return false;
                    }
                    // 正常的IM消息
                    if (m.getType() == MessageType.ORDER) {
                        // 订单消息
                        if (!inForeground) {
                            return false;
                        }
                        if (m.getExtra() instanceof PushMsg.OrderPushMessage) {
                            PushMsg.OrderPushMessage pushMsg = (PushMsg.OrderPushMessage) m.getExtra();
                            final long currentUserId = UserManager.getInstance().getCurrentUserId();

                            Order.ServeOrder serveOrder = pushMsg.getOrder();
                            // A user id of -1 means no current user, here and in
                            // sendPushMessageAck.
                            if (currentUserId == -1) {
                                return false;
                            }
                            // The first matching case wins: a paid order for its provider, a start
                            // request for the ordering user (opens IM with the provider), or a
                            // finished order for its provider; any other state, action or user
                            // combination shows nothing.
                            if (serveOrder.getState() == Order.ServeOrderState.SOS_PAID
                                    && currentUserId == serveOrder.getProviderUid()) {
                                String content = AppContextProvider.getContext().getString(R.string.order_message_content_new);
                                NotificationCompat.Builder builder = notificationHelper.buildNotification(
                                        AppContextProvider.getContext().getString(R.string.order_message_title), content, m.getFrom(), 1003,
                                        "/account/orderList");
                                notificationHelper.showNotification(1003, builder);

                            } else if (pushMsg.getAction() == Order.ServeOrderAction.SOA_APPLYSTART
                                    && currentUserId == serveOrder.getUid()) {
                                String orderMessageContentApplyServe = AppContextProvider.getContext()
                                        .getString(R.string.order_message_content_apply_serve);
                                NotificationCompat.Builder builder = notificationHelper.buildNotification(
                                        AppContextProvider.getContext().getString(R.string.order_message_title),
                                        orderMessageContentApplyServe,
                                        serveOrder.getProviderUid(), 1003, "/im/enterIm");
                                notificationHelper.showNotification(1003, builder);

                            } else if (pushMsg.getAction() == Order.ServeOrderAction.SOA_FINISH
                                    && currentUserId == serveOrder.getProviderUid()) {
                                String content = AppContextProvider.getContext()
                                        .getString(R.string.order_message_content_finish_format,
                                                StringUtils.formatDivided(serveOrder.getIncome(), 100));
                                NotificationCompat.Builder builder = notificationHelper.buildNotification(
                                        AppContextProvider.getContext().getString(R.string.order_message_title), content, 0, 1003,
                                        "/account/orderList"
                                );
                                notificationHelper.showNotification(1003, builder);
                            }
                        }

                    } else if (m.getType() == MessageType.OFFICIAL) {
                        // official 消息
                        sendPushMessageAck(false, m.getId());
                        // The ack above has already been sent when this check runs, so background
                        // delivery is still acknowledged.
                        if (!inForeground) {
                            return false;
                        }
                        OfficialMessageBody extra = (OfficialMessageBody) m.getExtra();
                        if (extra != null) {
                            NotificationCompat.Builder builder = notificationHelper.buildNotification(
                                    AppContextProvider.getContext().getString(R.string.official_message_title), extra.getDescription(),
                                    PreferencesManager.getInstance().getOfficialId(),
                                    1004, "/message/official"
                            );
                            notificationHelper.showNotification(1004, builder);
                        }

                    } else {
                        if (!inForeground) {
                            return false;
                        }
                        // Created on first use and never cleared, so a nickname is looked up once
                        // per sender and later changes are not picked up; the fallback prefix is
                        // not cached, so senders without a session are looked up again next time.
                        if (nicknameCache == null) {
                            nicknameCache = new ArrayMap<>();
                        }
                        String name = nicknameCache.get(m.getFrom());
                        if (name == null) {
                            Session session = MessageUser.getInstance().getSession(m.getFrom());
                            if (session != null) {
                                name = session.getTargetUser().getNickname();
                                nicknameCache.put(m.getFrom(), name);
                            } else {
                                name = AppContextProvider.getContext().getString(R.string.new_message_prefix);
                            }
                        }
                        String content = null;
                        // Only TEXT, AUDIO and IMAGE produce content; any other type leaves it
                        // null and no notification is shown.
                        switch (m.getType()) {
                            case TEXT:
                                content = AppContextProvider
                                        .getContext().getString(R.string.text_message_content_foramt, name, m.getText());
                                break;
                            case AUDIO:
                                content = AppContextProvider
                                        .getContext().getString(R.string.audio_message_content_foramt, name);
                                break;
                            case IMAGE:
                                content = AppContextProvider
                                        .getContext().getString(R.string.image_message_content_foramt, name);
                                break;
                        }
                        if (content != null) {
                            // A 25-character content becomes its first 20 characters plus "..."
                            // (23 in all); exactly 20 characters stay unchanged.
                            if (content.length() > 20) {
                                // 不超過20個字
                                content = content.substring(0, 20) + "...";
                            }
                            NotificationCompat.Builder builder = notificationHelper
                                    .buildNotification(AppContextProvider.getContext().getString(R.string.im_message_title), content, m.getFrom(), 1001,
                                            "/im/enterIm");
                            notificationHelper.showNotification(1001, builder);

                        }
                    }
                    break;
                case "OFFICIAL_PUSH_MESSAGE":
                    // 官方push消息
                    MessageUtils pushHelper = MessageUtils.INSTANCE;
                    Message pushMessage = pushHelper.fromMiMessage(message);
                    // The ack uses isSystem false, so it carries the OFFICIAL_PUSH_MESSAGE
                    // command, and is sent before the foreground check.
                    sendPushMessageAck(false, pushMessage.getId());
                    if (!inForeground) {
                        return false;
                    }
                    OfficialMessageBody extra = (OfficialMessageBody) pushMessage.getExtra();
                    if (extra != null) {
                        NotificationCompat.Builder builder = notificationHelper.buildNotification(
                                AppContextProvider.getContext().getString(R.string.official_message_title), extra.getDescription(),
                                PreferencesManager.getInstance().getOfficialId(),
                                1002, "/message/official"
                        );
                        notificationHelper.showNotification(1002, builder);
                    }
                    break;
                default:
                    break;
            }

            return true;
        }
    };

    /**
     * An instance field that starts false, so the constructor's guard always passes and each new
     * instance registers its own callbacks.
     */
    private boolean registered = false;
    NotificationPushManager.NotificationMiLinkCallback systemNotificationCallback;

    public MiXunPushUtils() {
        // Registered under ForBackType.MIXUN_PUSH; the two callbacks are the only writers of
        // inForeground.
        AppActivityManager.getInstance().registerForeBackListener(AppActivityManager.ForBackType.MIXUN_PUSH,
                new AppActivityManager.ForeBackListener() {
                    @Override
                    public void onBackground() {
                        inForeground = false;

                    }

                    @Override
                    public void onForeground() {
                        inForeground = true;

                    }
                });
        // Registration happens once per instance: the message callback with MiMsgRegistry and the system
        // notification callback with MilinkServiceLocator for PushType.SYSTEM_NOTIFICATION.
        if (!registered) {
            MiMsgRegistry.getInstance().register(miMsgCallback);
            if (systemNotificationCallback == null) {
                systemNotificationCallback = new NotificationPushManager.NotificationMiLinkCallback() {
                    @Override
                    public void onReceived(PushMsg.SystemPushMessage systemPushMessage) {
                        Timber.v("onReceivedSystemPush");
                        if (systemPushMessage != null) {
                            // System pushes are acknowledged with isSystem true, so the ack
                            // carries the SYSTEM_PUSH_MESSAGE command and the push's msgId.
                            sendPushMessageAck(true, systemPushMessage.getMsgId());
                            if (!inForeground) {
                                return;
                            }
                            NotificationCompat.Builder builder;
                            // The push's own payload is passed in the position where the other
                            // calls pass a route such as "/im/enterIm", and notification id 1002
                            // is shared with official pushes.
                            builder = notificationHelper
                                    .buildNotification(systemPushMessage.getTitle(),
                                            systemPushMessage.getDescription(),
                                            12345,
                                            1002,
                                            systemPushMessage
                                                    .getPayload());
                            notificationHelper.showNotification(1002, builder);
                        }
                    }
                };
            }
            MilinkServiceLocator.getInstance().registerPush(PushType.SYSTEM_NOTIFICATION, systemNotificationCallback);
            registered = true;
        }

    }

    /**
     * Nothing is sent without a current user; otherwise the request is serialized into a
     * PacketData for command zalrivo.appmessage.sendmessageack and sent asynchronously, without
     * waiting for the response.
     */
    private void sendPushMessageAck(boolean isSystem, long msgId) {
        long currentUserId = UserManager.getInstance().getCurrentUserId();
        if (currentUserId != -1L) {
            AppMessage.SendMessageAckReq req = AppMessage.SendMessageAckReq.newBuilder().setUid(currentUserId)
                    .setCmd(isSystem ? PushMsg.PushCmd.SYSTEM_PUSH_MESSAGE : PushMsg.PushCmd.OFFICIAL_PUSH_MESSAGE)
                    .setMsgId(msgId)
                    .build();
            Log.d("MiXunPushUtils", "sendPushMessageAck：" + msgId);
            PacketData data = new PacketData();
            data.setCommand("zalrivo.appmessage.sendmessageack");
            data.setData(req.toByteArray());
            MilinkServiceLocator.getInstance().sendPacketAsync(data, new ResponseListener() {
                @Override
                public void onDataSendSuccess(int code, PacketData packetData) {
                    try {
                        // The response is parsed only to log its return code; a parse failure is
                        // printed and otherwise ignored.
                        AppMessage.SendMessageAckRsp rsp = AppMessage.SendMessageAckRsp.parseFrom(packetData.getData());
                        Log.d("MiXunPushUtils", "sendPushMessageAck rsp <- " + (rsp != null ? rsp.getRetCode() : 0));
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDataSendFailed(int code, String errorMessage) {
                }
            });
        }
    }
}
