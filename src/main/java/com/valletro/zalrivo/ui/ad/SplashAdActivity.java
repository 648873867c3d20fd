/*
 * Shows a full-screen splash ad described by a redirect item passed in the launching intent, then
 * hands off to the main screen. onCreate reads the item, silently refreshes the current account's
 * H5 token through an asynchronous packet request, and places a SplashAdFragment that shows the
 * item's picture. The fragment reports play end or a click back over the event bus.
 * onEventMainThread then either opens the main screen, or on a click follows the redirect to a
 * room or to a web URL. On the click paths MainActivity is started before the room or URL is
 * opened, so it sits beneath that screen.
 */
package com.valletro.zalrivo.ui.ad;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zalrivo.model.pb.Constant;
import com.zalrivo.model.pb.Home;
import com.zalrivo.model.pb.Room;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.chat.room.presenter.RoomLoadingModel;
import com.valletro.zalrivo.common.ConstantsChannel;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.event.BaseEvent;
import com.valletro.zalrivo.common.event.SensorsEvent;
import com.valletro.zalrivo.common.router.EnterRoomSource;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.rpc.RPCCommand;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.valletro.zalrivo.common.utils.log.TLog;
import com.valletro.zalrivo.ui.MainActivity;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.mopermission.MoPermission;
import com.xiaomi.mopermission.OnRequestNecessaryPermissionListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class SplashAdActivity extends BaseCompatActivity {

    private FrameLayout adContainer;
    private Fragment adFragment;
    private FragmentManager fragmentManager;
    /**
     * Fetches room details by id for the room redirect; it comes from the activity's
     * ViewModelProvider, so it outlives configuration changes.
     */
    private RoomLoadingModel roomLoadingModel;
    /**
     * Set once in onCreate from the intent extra, then read again when a click event arrives to
     * pick the redirect target.
     */
    private Home.RedirectItem redirectItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        try {
            // Any failure here, such as missing extras or an extra of another type, is only logged
            // and leaves redirectItem null, which sends the user straight to the main screen
            // below.
            redirectItem = (Home.RedirectItem) getIntent().getExtras().get("ad_pic_url");
        } catch (Exception e) {
            LogInfo.log("广告页面传参错误： " + e.getMessage());            
        }
        // With no ad to show there is nothing to wait for, so the main screen opens at once and
        // the return skips all further setup.
        if (redirectItem == null) {
            startMainActivity();
            finish();
            return;
        }
        adContainer = findViewById(R.id.flSplashAd);
        roomLoadingModel = ViewModelProviders.of(this).get(RoomLoadingModel.class);
        // When offline, a toast is shown and the activity finishes without opening the main
        // screen.
        if (!Connectivity.isConnected(SplashAdActivity.this)) {
            ToastUtils.showToastRes(R.string.connection_error);
            finish();
        } else {
            //静默刷新token
            Account account = AccountManager.getInstance().getCurrentAccount();
            // The refresh runs only when an account is signed in; the ad is set up either way.
            if (account != null) {
                com.zalrivo.model.pb.account.Account.RefreshH5TokenReq refreshTokenReq = com.zalrivo.model.pb.account.Account.RefreshH5TokenReq.newBuilder()
                        .setAppid(AppContextProvider.getAppId())
                        .setPassToken(account.getPassToken())
                        .setUid(account.getUserId()).build();
                PacketData packetData = new PacketData();
                packetData.setData(refreshTokenReq.toByteArray());
                packetData.setCommand(RPCCommand.Login.refreshH5TokenCommand);
                // The request is asynchronous, so the ad fragment below is added without waiting
                // for the reply.
                MilinkServiceLocator.getInstance().sendPacketAsync(packetData, new ResponseListener() {
                    @Override
                    public void onDataSendSuccess(int i, PacketData packetData) {
                        // Only result code 0 is parsed; any other code is ignored with no toast
                        // and no finish.
                        if (i == 0) {
                            try {
                                com.zalrivo.model.pb.account.Account.RefreshH5TokenRsp response = com.zalrivo.model.pb.account.Account.RefreshH5TokenRsp.parseFrom(packetData.getData());
                                // An empty token is not stored, so the account keeps its previous
                                // H5 token.
                                if (!TextUtils.isEmpty(response.getH5Token())) {
                                    account.setH5serviceToken(response.getH5Token());
                                    AccountManager.getInstance().setCurrentAccount(account);
                                }
                            } catch (InvalidProtocolBufferException e) {
                                ToastUtils.showToast("获取用户信息失败");
                                e.printStackTrace();
                                LogInfo.log("refreshToken failed" + e.getMessage());
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onDataSendFailed(int i, String s) {
                        ToastUtils.showToast("获取用户信息失败");
                        LogInfo.log("refreshToken failed i : " + i + " s: " + s);
                        finish();
                    }
                });
            }
        }
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        adContainer.setVisibility(View.VISIBLE);
        // After recreation the fragment manager restores any earlier fragment into the container,
        // so a new one is made only when none is there, which avoids stacking a second ad.
        adFragment = fragmentManager.findFragmentById(R.id.flSplashAd);
        if (adFragment == null) {
            Timber.e("===》开屏广告");
            // The picture URL is passed as the fragment argument; the fragment finishes this
            // activity itself if that URL is empty.
            adFragment = SplashAdFragment.newInstance(redirectItem.getPictureUrl());
            fragmentManager.beginTransaction().replace(R.id.flSplashAd, adFragment, null).commit();
        }
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because it starts activities and observes LiveData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        if (event == null)
            return;
        switch (event.type) {
            case SplashAd:
                // The message strings must match the ones SplashAdFragment posts; any other
                // message matches no case and does nothing.
                switch (((SplashAdEvent) event).message) {
                    case "splash_ad_play_end":
                        startMainActivity();
                        finish();
                        break;
                    case "splash_ad_clicked":
                        trackClick("闪屏页点击", "5.42.0.1.4018");
                        SensorsEvent.eventBuilder(" startad_clck")
                                .track();
                        try {
                            if (redirectItem == null) {
                                startMainActivity();
                            }
    
                            // The item's type chooses the target, and its data bytes hold a
                            // type-specific protobuf message that is parsed here. Parse errors and
                            // the unknown-type exception both land in the catch below, which opens
                            // the main screen.
                            switch (redirectItem.getType()) {
                                case REDIRECT_ITEM_TYPE_ROOM:
                                    Home.RedirectRoomItem item = Home.RedirectRoomItem.parseFrom(redirectItem.getData());
                                    // Observing with this activity as lifecycle owner stops
                                    // delivery once the activity is destroyed.
                                    roomLoadingModel.getRoom(item.getRoomId()).observe(this, new Observer<DataResult>() {
                                        @Override
                                        public void onChanged(DataResult result) {
                                            // A non-empty message marks an error. Errors, results
                                            // without a room and rooms that are not social all go
                                            // on to the permission request.
                                            if (result != null && TextUtils.isEmpty(result.message)) {
                                                Room.GetRoomRsp room = (Room.GetRoomRsp) result.data;
                                                if (room.hasRoom() && room.getRoom() != null) {
                                                    // A social-type room is opened only on the special
                                                    // channel; elsewhere the user gets a toast and the
                                                    // main screen instead.
                                                    if (!ConstantsChannel.isSpecialPeiwanChannel()
                                                            && Constant.RoomPlayType.ROOM_TYPE_SOCIAL == room.getRoom().getPlayType
                                                            ()) {
                                                        ToastUtils.showToast("神秘的星系房间内测中，欢迎加群申请QQ123456789");
                                                        startMainActivity();
                                                        finish();
                                                        return;
                                                    }
                                                }
                                            }
                                            // Entering a room needs the microphone, so
                                            // RECORD_AUDIO is requested first. On grant the main
                                            // screen starts and the room opens over it with
                                            // ACTIVITY_PAGE as the source; on refusal only the
                                            // main screen opens.
                                            MoPermission.Companion.requestNecessaryPermission(SplashAdActivity.this,
                                                    "权限申请",
                                                    "进入房间需开启麦克风权限",
                                                    "取消",
                                                    new OnRequestNecessaryPermissionListener() {
                                                        @Override
                                                        public void success(List<String> permissions) {
                                                            startMainActivity();
                                                            Router.enterRoom(
                                                                    String.valueOf(item.getRoomId()),
                                                                    EnterRoomSource.ACTIVITY_PAGE);
                                                            finish();
                                                        }
    
                                                        @Override
                                                        public void fail(List<String> refuses) {
                                                            TLog.e("enter room refuse permission");
                                                            startMainActivity();
                                                            finish();
                                                        }
                                                    },
                                                    Manifest.permission.RECORD_AUDIO);
                                        }
                                    });
                                    break;
                                case REDIRECT_ITEM_TYPE_H5:
                                    // The main screen is started first so that the web page opens
                                    // on top of it.
                                    startMainActivity();
                                    Router.openUrl(this, Home.RedirectH5Item.parseFrom(redirectItem.getData()).getUrl());
                                    finish();
                                    break;
                                default:
                                    throw new Exception("have not type");
                            }
                        } catch (Exception e) {
                            TLog.e("enter ad view, exception: %s", e.getMessage());
                            startMainActivity();
                            finish();
                        }
                        break;
                }
                break;
            default:
                // Events of other types are only logged.
                Timber.e("main activity received unknown event");
                break;
        }
    }

    /**
     * Only starts MainActivity; each caller decides whether to finish, and the click paths call it
     * before opening the room or URL.
     */
    final void startMainActivity() {
        final Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on every resume, so coming back to this activity counts as another show.
        SensorsEvent.eventBuilder("startad_show")
                .track();
    }

}
