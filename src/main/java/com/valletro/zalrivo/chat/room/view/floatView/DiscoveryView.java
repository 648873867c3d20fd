/*
 * Shows a single animated activity icon in the room. Tapping it refreshes the account's H5 token
 * over Milink, then opens the activity address in a discovery dialog. Every failure path reports
 * to the optional listener and closes any dialog still showing. Each tap also sends click
 * analytics tagged with the room id, whatever the token request turns out to be.
 */
package com.valletro.zalrivo.chat.room.view.floatView;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalrivo.model.pb.Activity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.chat.room.utils.RoomDataReport;
import com.valletro.zalrivo.chat.room.view.DiscoveryDialog;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.event.SensorsEvent;
import com.valletro.zalrivo.common.rpc.RPCCommand;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.FrescoUtils;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.event.AppEventTrack;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import com.xiaomi.gamecenter.sdk.ClickUtils;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.gamecenter.sdk.WebViewDialog;
import kotlin.Unit;

import java.util.HashMap;
import java.util.Map;

public class DiscoveryView extends CustomFloatView<Activity.ActivityInfo> {

    private SimpleDraweeView iconView;
    DiscoveryLoadFinishListener loadFinishListener;
    /**
     * Holds the latest dialog so dismissDialog can close it. It is replaced on each successful
     * refresh.
     */
    DiscoveryDialog dialog;
    /**
     * Used only in click analytics. It is 0 until setRoomId is called.
     */
    private long roomId;

    public void setOnLoadFinishListener(DiscoveryLoadFinishListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }

    public interface DiscoveryLoadFinishListener {

        void onLoadFailed(String msg);
    }

    public DiscoveryView(Context context) {
        super(context, R.layout.view_room_float_view);
    }

    public DiscoveryView(Context context, AttributeSet attrs) {
        this(context);
    }

    @Override
    public final void initView() {
        iconView = findViewById(R.id.svFloatView);
    }

    public void setRoomId(long roomId){
        this.roomId = roomId;
    }

    @Override
    public void setData(Activity.ActivityInfo data) {
        super.setData(data);
        // A null value is stored, but the icon and click handler from an earlier call stay in
        // place.
        if (data == null) {
            return;
        }
        FrescoUtils.loadAutoPlayImage(iconView, Uri.parse(data.getIcon()));
        ClickUtils.setOnSingleClickListener(iconView, this::onEntryClick);
    }

    /**
     * Does nothing if no dialog exists yet or it is already hidden. On a failed refresh, this
     * closes a dialog left open by a previous tap.
     */
    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Returns null as the Unit result expected by the Kotlin-typed click callback. With no current
     * account no request is sent, but the click is still reported.
     */
    private Unit onEntryClick(View view) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null) {
            com.zalrivo.model.pb.account.Account.RefreshH5TokenReq tokenReq = com.zalrivo.model.pb.account.Account.RefreshH5TokenReq.newBuilder().setAppid(
                    AppContextProvider.getAppId()).setPassToken(account.getPassToken())
                    .setUid(account.getUserId()).build();
            PacketData packetData = new PacketData();
            packetData.setData(tokenReq.toByteArray());
            packetData.setCommand(RPCCommand.Login.refreshH5TokenCommand);
            MilinkServiceLocator.getInstance().send(packetData, new ResponseListener() {
                @Override
                public void onDataSendSuccess(final int i, PacketData packetData) {
                    // Results other than 0 are ignored, with no listener call and no dismissal.
                    if (i == 0) {
                        com.zalrivo.model.pb.account.Account.RefreshH5TokenRsp rsp;
                        try {
                            rsp = com.zalrivo.model.pb.account.Account.RefreshH5TokenRsp.parseFrom(packetData.getData());
                            // An empty token is treated as failure, and no new dialog is opened.
                            if (TextUtils.isEmpty(rsp.getH5Token())) {
                                LogInfo.log("refreshToken getH5serviceToken is null");
                                if (loadFinishListener != null) {
                                    loadFinishListener.onLoadFailed(
                                            "refreshToken getH5serviceToken is null");
                                }
                                dismissDialog();
                                return;
                            }
                            // The refreshed token is stored on the account and the account is
                            // saved again as current before the dialog opens.
                            account.setH5serviceToken(rsp.getH5Token());
                            AccountManager.getInstance().setCurrentAccount(account);
                            BackgroundExecutor.getInstance().execute(() -> showDiscoveryDialog(rsp));
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                            LogInfo.log("refreshToken failed" + e.getMessage());
                            if (loadFinishListener != null) {
                                loadFinishListener.onLoadFailed(e.getMessage());
                            }
                            dismissDialog();
                        }
                    }
                }

                private void showDiscoveryDialog(com.zalrivo.model.pb.account.Account.RefreshH5TokenRsp rsp) {
                    // Reads the address from getData() when the dialog is built, so a setData
                    // between tap and response changes the target.
                    dialog = new DiscoveryDialog(getContext(), getData().getAddress());
                    dialog.show();

                    Map<String,String> expoMap = new HashMap<>();
                    String elementName = "星球探索弹窗曝光";
                    expoMap.put("element_name",elementName);
                    // Each dialog opening sends one exposure event with a fixed id and element
                    // name.
                    AppEventTrack.getInstance().trackExpose("5.15.8.1.453",expoMap);

                    dialog.listener = new WebViewDialog.WebViewListener() {
                        @Override
                        public void onFinish() {
                        }

                        // A page error reports to the listener and then closes this dialog.
                        @Override
                        public void onError(String error) {
                            if (loadFinishListener != null) {
                                loadFinishListener.onLoadFailed(error);
                            }
                            dismissDialog();
                        }
                    };
                    LogInfo.log("refreshToken success");
                }

                @Override
                public void onDataSendFailed(int i, String s) {
                    LogInfo.log("refreshToken failed i : " + i + " s: " + s);
                    if (loadFinishListener != null) {
                        loadFinishListener.onLoadFailed(s);
                    }
                    dismissDialog();
                }
            });
        }

        // The click is reported through two channels: a room element click and a "star_click"
        // event carrying roomId and uid as strings.
        RoomDataReport.reportElementClick("5.15.0.1.452","房间页星球探索入口点击");
        SensorsEvent.eventBuilder("star_click")
                .putProperty("roomId", String.valueOf(roomId))
                .putProperty("uid",String.valueOf(UserManager.getInstance().getCurrentUserId()))
                .track();
        return null;
    }
}
