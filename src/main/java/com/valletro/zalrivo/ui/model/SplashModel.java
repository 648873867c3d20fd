/*
 * Fires the splash screen's start-up requests through the async request service. requestConfig and
 * requestActivation only log their answers through listeners built by logged, and nothing from
 * those answers is kept. requestHomePageRedirect parses its answer and posts either success or
 * failure to homePageRedirectResult for the screen to observe. None of the three calls waits for
 * another.
 */
package com.valletro.zalrivo.ui.model;

import androidx.lifecycle.MutableLiveData;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.AppsFlyerManager;
import com.valletro.zalrivo.common.base.viewmodel.BaseTaskViewModel;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.event.SensorsEvent;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.zalrivo.model.pb.Home;

import timber.log.Timber;

/**
 * The splash screen's requests: the app config and the install's activation at start, and the splash ad (the home-page
 * redirect) for the screen's height-to-width bucket, posted to homePageRedirectResult.
 */
public class SplashModel extends BaseTaskViewModel {

    /**
     * Results are posted with postValue because the listeners may run off the main thread. If two
     * results arrive before the main thread reads them, only the last one is delivered.
     */
    public final MutableLiveData<DataResult<Home.GetHomePageRedirectRsp>> homePageRedirectResult = new MutableLiveData<>();

    public void requestConfig() {
        // System is spelled out in full because a plain System would resolve to java.lang.System.
        com.zalrivo.model.pb.System.GetConfigReq req = com.zalrivo.model.pb.System.GetConfigReq.newBuilder()
                .setUid(UserManager.getInstance().getCurrentUserId()).build();
        MilinkServiceLocator.getInstance().sendRequestAsync("zalrivo.system.getconfig", logged("getconfig"), req);
    }

    /** The install's activation report: the user (if any), the app store and the analytics ids. */
    public void requestActivation() {
        com.zalrivo.model.pb.System.ActivationReq req = com.zalrivo.model.pb.System.ActivationReq.newBuilder()
                .setUid(UserManager.getInstance().getCurrentUserId()).setAppStore(AppsFlyerManager.getStoreName())
                .setAppsflyerId(AppsFlyerManager.getAppsFlyerUid()).setSensorsId(SensorsEvent.getAnonymousId2()).build();
        MilinkServiceLocator.getInstance().sendRequestAsync("zalrivo.system.activation", logged("activation"), req);
    }

    /** A listener that only logs the answer (the start goes on either way). */
    private static ResponseListener logged(String name) {
        // A new listener is made for each call, and name only labels the log lines; for example,
        // name "getconfig" with code 0 logs "getconfig answered 0".
        return new ResponseListener() {
            @Override
            public void onDataSendSuccess(int code, PacketData packetData) {
                Timber.d("%s answered %d", name, code);
            }

            @Override
            public void onDataSendFailed(int code, String message) {
                Timber.e("%s failed %d %s", name, code, message);
            }
        };
    }

    /**
     * Each call posts exactly one result: the parsed response, a parse failure carrying the
     * exception message, or the send failure's code and message.
     */
    public void requestHomePageRedirect(int ratioType) {
        Home.GetHomePageRedirectReq req = Home.GetHomePageRedirectReq.newBuilder()
                .setUid(UserManager.getInstance().getCurrentUserId()).setRatioType(ratioType).build();
        MilinkServiceLocator.getInstance().sendRequestAsync("zalrivo.home.gethomepageredirect", new ResponseListener() {
            @Override
            public void onDataSendSuccess(int code, PacketData packetData) {
                try {
                    // The code argument is not checked here, so any answer that parses is posted
                    // as a success.
                    homePageRedirectResult.postValue(DataResult.success(Home.GetHomePageRedirectRsp.parseFrom(packetData.getData())));
                } catch (InvalidProtocolBufferException | RuntimeException e) {
                    homePageRedirectResult.postValue(DataResult.failure(e.getMessage()));
                }
            }

            @Override
            public void onDataSendFailed(int code, String message) {
                // The transport's code is kept with the message, which separates send failures
                // from parse failures, since parse failures carry no code.
                homePageRedirectResult.postValue(DataResult.failureWithCode(code, message));
            }
        }, req);
    }
}
