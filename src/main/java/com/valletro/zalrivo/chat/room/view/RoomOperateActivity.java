/*
 * Opens a URL in a web page screen after refreshing an H5 token for the current account. onCreate
 * decodes the URL, checks the network, then sends a RefreshH5TokenReq over Milink. Only a
 * successful, non-empty reply stores the token on the account and adds the web view fragment on
 * the main thread. JsBridge events from the page open a user profile (code 5) or play an audio URL
 * (code 6). H5AudioPlayManager then reports play state back to the page as JS calls, which needs
 * webViewFragment to be set first.
 */
package com.valletro.zalrivo.chat.room.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.google.protobuf.InvalidProtocolBufferException;
import com.valletro.zalrivo.chat.R;
import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.valletro.zalrivo.common.base.ToastUtils;
import com.valletro.zalrivo.common.data.manager.AccountManager;
import com.valletro.zalrivo.common.data.model.Account;
import com.valletro.zalrivo.common.router.Router;
import com.valletro.zalrivo.common.rpc.RPCCommand;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.DensityUtil;
import com.valletro.zalrivo.common.utils.DownloadManager;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.SystemUtil;
import com.valletro.zalrivo.common.utils.connectivity.Connectivity;
import com.valletro.zalrivo.webview.base.BaseWebViewFragment;
import com.valletro.zalrivo.webview.base.CommonWebViewFragment;
import com.valletro.zalrivo.webview.event.JsBridgeEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.URLDecoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

public class RoomOperateActivity extends BaseCompatActivity {
    /**
     * Tag for the web fragment, so a fragment that already exists under this tag is reused instead
     * of added twice.
     */
    private static String fragmentTag = "WebViewFragment";
    private String              url;
    private RelativeLayout      toolbar;
    private BaseWebViewFragment webViewFragment;
    private H5AudioPlayManager  audioPlayManager;
    private ImageView backButton;

    /**
     * A null or empty URL starts nothing.
     */
    public static void start(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, RoomOperateActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate);
        toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.ivBack);

        StatusBarCompat.b(this);
        StatusBarCompat.a(this, true);

        // A reported height of 0 falls back to 24dp, so the toolbar is still padded below the
        // status bar.
        int statusHeight = SystemUtil.getStatusBarHeight(this);
        if (statusHeight == 0) {
            statusHeight = DensityUtil.dpToPx(24.0F);
        }
        toolbar.setPadding(0, statusHeight, 0, 0);

        String oldUrl = getIntent().getStringExtra("url");
        // The extra is decoded once as UTF-8; if decoding throws, for example on a malformed
        // escape or a null extra, the raw value is kept.
        try {
            url = URLDecoder.decode(oldUrl, "UTF-8");
        }
        catch (Exception e) {
            url = oldUrl;
            e.printStackTrace();
        }

        if (url == null || url.isEmpty()) {
            ToastUtils.showToast("打开活动错误");
            finish();
            return;
        }

        // finish() here is not followed by a return, so the audio manager below is still created.
        if(!Connectivity.isConnected(this)){
            ToastUtils.showToastRes(R.string.connection_error);
            finish();
        }else {
            Account account = AccountManager.getInstance().getCurrentAccount();

            // Without a current account no request is sent, so setupWebViewFragment is not reached
            // from this method.
            if (account != null) {
                com.zalrivo.model.pb.account.Account.RefreshH5TokenReq req = com.zalrivo.model.pb.account.Account.RefreshH5TokenReq.newBuilder()
                        .setAppid(AppContextProvider.getAppId())
                        .setPassToken(account.getPassToken())
                        .setUid(account.getUserId()).build();
                PacketData packetData = new PacketData();
                packetData.setData(req.toByteArray());
                packetData.setCommand(RPCCommand.Login.refreshH5TokenCommand);
                MilinkServiceLocator.getInstance().sendPacketAsync(packetData, new ResponseListener() {
                    @Override
                    public void onDataSendSuccess(int i, PacketData packetData) {
                        // A non-zero result code returns silently, leaving the page without a web
                        // fragment and without finishing.
                        if (i != 0) {
                            return;
                        }
                        try {
                            com.zalrivo.model.pb.account.Account.RefreshH5TokenRsp rsp = com.zalrivo.model.pb.account.Account.RefreshH5TokenRsp.parseFrom(packetData.getData());
                            // An empty token also returns without showing the page; a token is
                            // stored on the account and saved back through setCurrentAccount
                            // before the UI step.
                            if (!TextUtils.isEmpty(rsp.getH5Token())) {
                                account.setH5serviceToken(rsp.getH5Token());
                                AccountManager.getInstance().setCurrentAccount(account);
                                // The fragment transaction and click listener are posted to the
                                // Android main thread through the RxAndroid scheduler rather than
                                // run inside the network callback.
                                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                    @Override
                                    public void run() {
                                        setupWebViewFragment();
                                    }
                                });
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // A reply that cannot be parsed is treated like a failed send: toast,
                            // log and close.
                            ToastUtils.showToast("获取用户信息失败");
                            e.printStackTrace();
                            LogInfo.log("refreshToken failed" + e.getMessage());
                            finish();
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

        // Observed with this activity as lifecycle owner, so state changes are delivered only
        // while it is active.
        audioPlayManager = new H5AudioPlayManager(getApplicationContext());
        audioPlayManager.playStateLive.observe(this, this::onAudioStateChanged);
    }

    private void onAudioStateChanged(H5AudioPlayManager.AudioPlayState state) {
        LogInfo.logTagged("h5Audio", "onChanged state: " + state.status + " url: " + state.url);
        String eventName = "";
        // PLAY, STOP and ERROR map to named JS events; any other status sends an empty event name.
        switch (state.status) {
            case PLAY: {
                eventName = "starPlayVoice";
                break;
            }
            case STOP: {
                eventName = "endPlayVoice";
                break;
            }
            case ERROR: {
                eventName = "errorPlayVoice";
                break;
            }
            default: {
                eventName = "";
            }
        }
        // webViewFragment is assigned only in setupWebViewFragment, so this relies on the token
        // reply having arrived before any state change.
        webViewFragment.callJsFunction(eventName, state.url);
    }

    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The back button listener is attached here, so back clicks are handled only once the token
     * reply has been processed.
     */
    public final void setupWebViewFragment() {
        backButton.setOnClickListener(this::onBackClick);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);

        if (fragment != null) {
            webViewFragment = (BaseWebViewFragment) fragment;
        }
        else {
            webViewFragment = CommonWebViewFragment.newInstance(url);
            // The token may come after the page was stopped or closed: a stopped page still gets
            // the fragment and shows it on return, a closed one drops the transaction.
            fragmentManager.beginTransaction().replace(com.valletro.zalrivo.common.R.id.container, webViewFragment, fragmentTag).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JsBridgeEvent event) {
        if(event==null){
            return;
        }
        // Code 5 carries a user id as text; a non-numeric value or a failing navigation shows a
        // "user not found" toast.
        if (event.code == 5) {
            try {
                Router.navigate("/app/userProfile", Long.parseLong(event.data), null);
            } catch (Exception e) {
                ToastUtils.showToast("找不到该用户");
            }
        } else

        if (event.code == 6) {
            // Code 6 carries an audio URL. Tapping the URL that is playing stops it and returns.
            // The same URL while idle plays again, and a different URL first stops the current
            // sound. The URL is then recorded, and a cached file is played after the permission
            // request, otherwise it is downloaded with a listener that holds the manager.
            String h5Url = event.data;
            if (audioPlayManager != null
                    && !TextUtils.isEmpty(h5Url)) {
                if (TextUtils.equals(h5Url, audioPlayManager.lastUrl)) {
                    if (audioPlayManager.isPlaying) {
                        audioPlayManager.audioManager.stopPlay();
                        return;
                    }
                } else {
                    audioPlayManager.audioManager.stopPlay();
                }
                audioPlayManager.lastUrl = h5Url;
                if (DownloadManager.isUrlCached(h5Url)) {
                    audioPlayManager.requestPermissionAndPlay(DownloadManager.getDownloadFilePath(h5Url));
                } else {
                    DownloadManager.download(h5Url,  new AudioDownloadListener(audioPlayManager));
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the page leaves the foreground.
        if (audioPlayManager != null && audioPlayManager.audioManager != null) {
            audioPlayManager.audioManager.stopPlay();
        }
    }

    @Override
    public void onDestroy() {
        // Stopped and dropped before super.onDestroy; onPause and this method both check for null,
        // so they also cope with a manager that was already cleared.
        if (audioPlayManager != null && audioPlayManager.audioManager != null) {
            audioPlayManager.audioManager.stopPlay();
            audioPlayManager.audioManager = null;
        }
        super.onDestroy();
    }
}
