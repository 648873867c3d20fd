/*
 * Opens the customer-service screen for a user. openCustomService stores the message in the static
 * pendingMessage, requests a token for the user id from the server, and on the reply either opens
 * a web page or registers the user with Unicorn and opens its service activity. The outcome
 * reaches the returned LiveData through postValue. sendPendingMessage is called once that screen
 * is up; it sends the stored text and clears it.
 */
package com.valletro.zalrivo.common.customservice;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivo.model.pb.Account;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.netease.nimlib.sdk.RequestCallback;
import com.valletro.zalrivo.common.AppConfig;
import com.valletro.zalrivo.common.Constants;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.rpc.milink.ChannelType;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.qiyukf.unicorn.api.msg.UnicornMessageBuilder;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.MiMsgRegistry;

import timber.log.Timber;

public class CustomServiceManager {


    /**
     * Shared by all calls: a second openCustomService before sendPendingMessage replaces the text.
     */
    private static String pendingMessage = "";
    private static Boolean isOpening = false;

    /**
     * 开启在线客服
     */
    public static LiveData<Boolean> openCustomService(Context context, String title, String message, String answerId) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        pendingMessage = message;
        long uid = 0;
        // A non-empty answerId must be a decimal number, for example "123" gives uid 123; an empty
        // one uses the signed-in user.
        if (!answerId.isEmpty()) {
            uid = Long.parseLong(answerId);
        } else {
            uid = UserManager.getInstance().getCurrentUserId();
        }
        Account.GetQiYuTokenInfoReq getQiYuTokenInfoReq =
                Account.GetQiYuTokenInfoReq.newBuilder()
                        .setUid(uid)
                        .build();
        PacketData packetData = new PacketData();
        packetData.setCommand("zalrivo.account.getqiyutokeninfo");
        packetData.setData(getQiYuTokenInfoReq.toByteArray());
        // Copied into a final local because the listener below captures it and uid is reassigned
        // above.
        long finalUid = uid;
        final ResponseListener requestListener = new ResponseListener() {

            @Override
            public void onDataSendSuccess(int i, PacketData packetData) {
                // The payload is parsed only when both the business code and the transport code
                // are 0.
                if (packetData.getBusiCode() == 0 && packetData.getMnsCode() == 0) {
                    try {
                        Account.GetQiYuTokenInfoRsp getQiYuTokenInfoRsp = Account.GetQiYuTokenInfoRsp.parseFrom(packetData.getData());
                        if (getQiYuTokenInfoRsp.getRetCode() == 0) {
                            // With the service disabled, the user goes to answerUrl formatted with
                            // the uid instead, and the LiveData reports true.
                            if (!getQiYuTokenInfoRsp.getEnable()) {
                                isOpening = false;
                                String url = String.format(AppConfig.answerUrl, finalUid);
                                Router.openUrl(context, url, context.getString(R.string.customer_service));
                                liveData.postValue(true);
                                return;
                            }
                            // Outside the test and dev channels, the service activity opens only
                            // after Unicorn accepts the user info, and a rejection posts false
                            // with a toast.
                            if (Constants.channelType != ChannelType.TEST && Constants.channelType != ChannelType.DEV) {
                                YSFUserInfo userInfo = new YSFUserInfo();
                                userInfo.userId = String.valueOf(finalUid);
                                userInfo.authToken = getQiYuTokenInfoRsp.getUidToken();
                                String avator = "";
                                if (UserManager.getInstance() != null && UserManager.getInstance().getCurrentUser() != null) {
                                    avator = UserManager.getInstance().getCurrentUser().getAvatar();
                                }
                                // real_name holds the user id string and avatar the current user's
                                // avatar, or an empty string when there is no user.
                                userInfo.data = String.format("[{\"key\":\"real_name\", \"value\":\"%s\"},{\"key\":\"avatar\", \"value\":\"%s\"}]", userInfo.userId, avator);
                                Timber.d("uid" + userInfo.userId + " user avatar " + userInfo.data);
                                Unicorn.setUserInfo(userInfo, new RequestCallback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        isOpening = false;
                                        ConsultSource source = new ConsultSource("", "", null);
                                        Unicorn.openServiceActivity(context, title, source);
                                        liveData.postValue(true);
                                    }

                                    @Override
                                    public void onFailed(int i) {
                                        isOpening = false;
                                        Timber.d(String.format("%s code: %d", context.getString(R.string.ban_connect_failed), i));
                                        ToastUtils.showToast(String.format("%s", context.getString(R.string.ban_connect_failed)));
                                        liveData.postValue(false);
                                    }

                                    @Override
                                    public void onException(Throwable throwable) {
                                        isOpening = false;
                                        ToastUtils.showToast(context.getString(R.string.ban_connect_exception));
                                        liveData.postValue(false);
                                    }
                                });

                            } else {
                                // In test and dev channels the activity opens at once without
                                // waiting for setUserInfo, so true is posted here and again if
                                // onSuccess fires.
                                YSFUserInfo userInfo = new YSFUserInfo();
                                userInfo.userId = String.valueOf(finalUid);
                                userInfo.authToken = getQiYuTokenInfoRsp.getUidToken();
                                Timber.d("uid" + userInfo.userId + " user avatar " + userInfo.data);
                                Unicorn.setUserInfo(userInfo, new RequestCallback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        liveData.postValue(true);
                                    }

                                    @Override
                                    public void onFailed(int i) {
                                        isOpening = false;
                                        liveData.postValue(false);
                                    }

                                    @Override
                                    public void onException(Throwable throwable) {
                                        isOpening = false;
                                        liveData.postValue(false);
                                    }
                                });
                                isOpening = false;
                                ConsultSource source = new ConsultSource("", "", null);
                                Unicorn.openServiceActivity(context, title, source);
                                liveData.postValue(true);
                            }
                        } else {
                            // A non-zero retCode posts false with no toast.
                            Timber.e("get qiyu token ret code: %s", getQiYuTokenInfoRsp.getRetCode());
                            liveData.postValue(false);
                        }

                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                        liveData.postValue(false);
                    }
                } else {
                    // A non-zero business or transport code shows the transport error message and
                    // posts false.
                    ToastUtils.showToast(packetData.getMnsErrorMsg());
                    liveData.postValue(false);
                }

            }

            @Override
            public void onDataSendFailed(int i, String errorMsg) {
                ToastUtils.showToast(String.format("%s", errorMsg));
                liveData.postValue(false);
            }
        };


        // Which send method is used depends on the current value of xmpnConnected.
        Boolean isServerConnectXMPN = MiMsgRegistry.getInstance().xmpnConnected.getValue();
        if (isServerConnectXMPN) {
            MilinkServiceLocator.getInstance().sendPacketAsync(packetData, requestListener);
        } else {
            MilinkServiceLocator.getInstance().sendPacketWithListener(packetData, requestListener);
        }
        // Returned before any reply; postValue delivers the result to observers on the main
        // thread.
        return liveData;
    }

    /**
     * 启动页面后，马上向客服发送自定义消息
     */
    public static void sendPendingMessage() {
        // A null or empty pending message sends nothing.
        if (pendingMessage != null && !pendingMessage.isEmpty()) {
            //直接发送给服务器
            MessageService.sendMessage(UnicornMessageBuilder.buildTextMessage(UnicornMessageBuilder.getSessionId(), pendingMessage));
        }
        // Cleared every time, so a stored message is sent at most once.
        pendingMessage = "";
    }

}
