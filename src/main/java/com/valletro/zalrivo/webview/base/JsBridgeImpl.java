/*
 * Handles "client_method_execute" calls from H5 pages by reading params.method and posting a
 * JsBridgeEvent on the default EventBus for the app to act on. close posts code 0, recharge posts
 * 2 and editPersonInfo posts 3. isShowStatusBar, toUserInfo and voicePlay post 4, 5 and 6, with
 * params.param as the data. refreshToken instead sends a RefreshH5TokenReq over Milink and stores
 * the returned H5 token on the current account; it posts 1 on success, or 0 after a failure toast.
 * Unknown methods post nothing.
 */
package com.valletro.zalrivo.webview.base;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.rpc.RPCCommand;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.webview.event.JsBridgeEvent;
import com.xiaomi.gamecenter.h5core.H5CoreWebView;
import com.xiaomi.gamecenter.h5core.IBridge;
import com.xiaomi.gamecenter.h5core.annotation.JsBridge;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 基本桥对象作用类
 **/
public class JsBridgeImpl implements IBridge {

    public static final String MSG_TYPE = "__msg_type";
    public static final String CALLBACK_ID = "__callback_id";
    public static final String UPLOAD_PARAMS = "__params";
    public static final String MSG_TYPE_CALLBACK = "callback";
    @JsBridge(name = "client_method_execute")
    public static void client_method_execute(H5CoreWebView webView, final String callbackId, String inputMsgType, JSONObject params) {
        LogInfo.logTagged("tester01", params.toString());
        // optString yields an empty string when method is absent, which matches no branch, so the
        // call is ignored.
        final String method = params.optString("method");
        if (method.equals("close") ) {
            EventBus.getDefault().post(new JsBridgeEvent(0,""));
        }else if (method.equals("recharge")) {
            EventBus.getDefault().post(new JsBridgeEvent(2,""));
        }else if (method.equals("refreshToken")) {
            Account account = AccountManager.getInstance().getCurrentAccount();
            // Without a current account nothing is sent and no event is posted.
            if (account== null){
                return;
            }

            // The request carries the app id and the account's pass token and user id, and is
            // serialised to bytes under the refresh-H5-token command.
            com.zalrivo.model.pb.account.Account.RefreshH5TokenReq req = com.zalrivo.model.pb.account.Account.RefreshH5TokenReq.newBuilder()
                    .setAppid(AppContextProvider.getAppId())
                    .setPassToken(account.getPassToken())
                    .setUid(account.getUserId())
                    .build();
            PacketData packetData = new PacketData();
            packetData.setData(req.toByteArray());
            packetData.setCommand(RPCCommand.Login.refreshH5TokenCommand);
            MilinkServiceLocator.getInstance().sendPacketAsync(packetData, new ResponseListener() {
                @Override
                public final void onDataSendSuccess(int i, PacketData s) {
                    // A nonzero code is treated like a parse failure: toast, then event 0.
                    if (i == 0) {
                        try {
                            com.zalrivo.model.pb.account.Account.RefreshH5TokenRsp rsp = com.zalrivo.model.pb.account.Account.RefreshH5TokenRsp.parseFrom(s.getData());
                            // An empty token is handled like a failure: a toast is shown, then
                            // event 0 is posted, and the account is left unchanged.
                            if (TextUtils.isEmpty(rsp.getH5Token())){
                                LogInfo.log("refreshToken getH5serviceToken is null");
                                ToastUtils.showToast("打开探索失败");
                                EventBus.getDefault().post(new JsBridgeEvent(0,""));
                                return;
                            }
                            // The token is written to the account, and the account is set as
                            // current, before event 1 is posted, so subscribers see the new token.
                            account.setH5serviceToken(rsp.getH5Token());
                            AccountManager.getInstance().setCurrentAccount(account);
                            // Success is posted from the main thread, while the failure branches
                            // post event 0 from the callback's own thread.
                            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                        postRefreshSuccess(rsp);
                                    }
                            );

                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                            LogInfo.log("refreshToken failed" + e.getMessage());
                            ToastUtils.showToast("打开探索失败");
                            EventBus.getDefault().post(new JsBridgeEvent(0,""));
                        }
                    } else {
                        LogInfo.log("refreshToken failed code : " + i);
                        ToastUtils.showToast("打开探索失败");
                        EventBus.getDefault().post(new JsBridgeEvent(0,""));
                    }
                }

                private void postRefreshSuccess(com.zalrivo.model.pb.account.Account.RefreshH5TokenRsp rsp) {
                    EventBus.getDefault().post(new JsBridgeEvent(1,""));
                    LogInfo.log("refreshToken success");
                }

                @Override
                public final void onDataSendFailed(int i, String s) {
                    LogInfo.log("refreshToken failed i : "+i+" s: "+s);
                }
            });
        } else if (method.equals("editPersonInfo")) {
            EventBus.getDefault().post(new JsBridgeEvent(3,""));
        }else if (method.equals("isShowStatusBar")) {
            // The raw param string is passed through unparsed as the event data.
            String param = params.optString("param");
            EventBus.getDefault().post(new JsBridgeEvent(4,param));
        } else if (method.equals("toUserInfo")) {
            String param = params.optString("param");
            EventBus.getDefault().post(new JsBridgeEvent(5,param));
        }else if (method.equals("voicePlay")) {
            String param = params.optString("param");
            EventBus.getDefault().post(new JsBridgeEvent(6,param));
        }
    }
}
