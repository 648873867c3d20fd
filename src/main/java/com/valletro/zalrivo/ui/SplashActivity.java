/*
 * Routes each app launch from the splash screen. onCreate starts config and activation requests
 * and messaging, then observes the sign-in state from EnterRouteViewModel. State 1 opens sign-in,
 * state 2 opens profile setup and state 0 loads the splash ad; the results of the first two
 * screens come back through onActivityResult, which either loads the ad or finishes. loadSplashAd
 * races a home-page redirect request against a 400 ms timer, and the adFinished and kickedOut
 * flags keep the ad screen, home navigation and the kick-out dialog from overlapping.
 */
package com.valletro.zalrivo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;

import com.zalrivo.model.pb.Home;
import com.valletro.zalrivo.App;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.account.auth.ui.SignInCnActivity;
import com.valletro.zalrivo.account.user.ui.SetUserInfoActivity;
import com.valletro.zalrivo.account.user.viewmodel.EnterRouteViewModel;
import com.valletro.zalrivo.common.AppsFlyerManager;
import com.valletro.zalrivo.common.base.BaseMessageActivity;
import com.valletro.zalrivo.common.base.viewmodel.DataResult;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.share.PreferencesManager;
import com.valletro.zalrivo.common.event.SensorsEvent;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.ScreenUtils;
import com.valletro.zalrivo.common.utils.log.TLog;
import com.valletro.zalrivo.ui.ad.SplashAdActivity;
import com.valletro.zalrivo.ui.model.SplashModel;
import com.valletro.zalrivo.ui.user.character.dialog.CharacterLabelModel;
import com.xiaomi.gamecenter.sdk.MessageStarter;
import com.xiaomi.gamecenter.sdk.SessionListModelHolder;
import com.xiaomi.gamecenter.sdk.MessageUser;
import com.xiaomi.mopermission.MoPermission;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SplashActivity extends BaseMessageActivity {

    /**
     * Request codes that let onActivityResult tell the sign-in result from the profile-setup
     * result.
     */
    private static int REQUEST_CODE_SIGN_IN = 0x11;
    private static int REQUEST_CODE_SET_INFO = 0x12;
    private EnterRouteViewModel enterRouteViewModel;
    private CharacterLabelModel characterLabelModel;
    private SplashModel splashModel;
    /**
     * Holds the last successful redirect response; a failed result leaves the previous value in
     * place.
     */
    private Home.GetHomePageRedirectRsp homePageRedirectRsp = null;
    /**
     * Makes sure the phone-state permission prompt is shown at most once per activity instance.
     */
    private boolean permissionRequested = false;
    /**
     * Set by showKickOutDialog so that goToHome stops navigating once the kick-out dialog is up.
     */
    private boolean kickedOut = false;

    // Fallback to the home page when the splash ad does not answer in time
    private Runnable jumpRunnable = () -> onSplashDelayEnd();

    /**
     * Set by goToHome; once true, a late redirect result is ignored, so the timeout and the
     * response cannot both navigate.
     */
    private boolean adFinished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogInfo.log("启动优化 app--splashOncreate : " + (SystemClock.elapsedRealtime() - App.startTime));
        // When the splash is not the task root, it closes unless a non-empty route_url extra is
        // present, which goToHome later forwards to MainActivity.
        if (!isTaskRoot()) {
            String routeUrlResult = this.getIntent().getStringExtra("route_url");
            boolean hasIntent = routeUrlResult != null && !routeUrlResult.isEmpty();
            if (!hasIntent) {
                finish();
                return;
            }
        }

        // Only a positive user id counts as signed in and is passed to the messaging user.
        if (UserManager.getInstance().getCurrentUserId() > 0) {
            MessageUser.Companion.getInstance().setUserId(UserManager.getInstance().getCurrentUserId());
        }

        enterRouteViewModel = ViewModelProviders.of(this).get(EnterRouteViewModel.class);
        characterLabelModel = ViewModelProviders.of(this).get(CharacterLabelModel.class);
        splashModel = ViewModelProviders.of(this).get(SplashModel.class);
        splashModel.requestConfig();
        splashModel.requestActivation();

        MessageStarter.Companion.getInstance().start();

        SessionListModelHolder.getInstance().loadSessionList(false);
        trackView("5.41.0.1.309");
        // The observer always passes isNewState as true, so state 1 always goes through the
        // quick-login check instead of opening sign-in directly.
        enterRouteViewModel.getCurrentState().observe(this, signInState -> onSignInStateChanged(true, signInState));

        AppsFlyerManager.init(getApplicationContext());
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getCurrentUserId());
        AppsFlyerManager.trackEvent(getApplicationContext(), "闪屏页浏览", map);

        SensorsEvent.trackInstall();
    }

    /**
     * On the first call, requests READ_PHONE_STATE, logs allow or deny by whether the granted list
     * is non-empty, and runs the action either way; on later calls, runs the action at once.
     */
    private void requestPhonePermission(Runnable action) {
        if (!permissionRequested) {
            permissionRequested = true;
            MoPermission.Companion.requestPermission(this, (permissions) -> {
                if (permissions.size() > 0) {
                    trackClick("系统权限弹窗允许按钮点击", "5.42.2.1.317");
                } else {
                    trackClick("系统权限弹窗拒绝按钮点击", "5.42.2.1.316");
                }

                if (action != null) {
                    action.run();
                }
            }, "android.permission.READ_PHONE_STATE");
        } else {
            action.run();
        }
    }


    private void onSignInStateChanged(boolean isNewState, Integer signInState) {
        if (signInState == null) {
            return;
        }
        // For state 2, nothing happens unless the view model already holds a user id.
        Long needUserId = enterRouteViewModel.userId;
        if (signInState == 1) {
            if (!isNewState) {
                SignInCnActivity.start(this, REQUEST_CODE_SIGN_IN, false);
            } else {
                // A one-key login screen opens with no transition; otherwise the fade animation is
                // used.
                SignInCnActivity.checkQuickLogin(this, REQUEST_CODE_SIGN_IN, (boolean showOnekey) -> {
                    if (showOnekey) {
                        overridePendingTransition(0, 0);
                    } else {
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    }
                }, mHandler);
            }
        } else if (signInState == 2) {
            if (needUserId != null) {
                toSetUserInfo(needUserId);
            }
        } else if (signInState == 0) {
            loadSplashAd();
        }
    }

    @Override
    public void showKickOutDialog(int reason) {
        kickedOut = true;
        super.showKickOutDialog(reason);
    }

    @Override
    public boolean needScreenFitManager() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsEvent.eventBuilder("start_show").track();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SIGN_IN && resultCode == RESULT_OK && data != null) {
            // A missing user id reads as -1, and a missing set-info flag defaults to true, which
            // sends the user to profile setup.
            long uid = data.getLongExtra("key_user_id", -1L);
            boolean needSetInfo = data.getBooleanExtra("key_need_set_info", true);
            if (needSetInfo) {
                toSetUserInfo(uid);
            } else {
                loadSplashAd();
            }
            MessageUser.Companion.getInstance().setUserId(uid);
        } else if (requestCode == REQUEST_CODE_SET_INFO && resultCode == RESULT_OK) {
            loadSplashAd();
        } else {
            finish();
        }
    }

    private void toSetUserInfo(long userId) {
        requestPhonePermission(() -> {
            SetUserInfoActivity.start(this, REQUEST_CODE_SET_INFO, userId);
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        });
    }

    private void onSplashDelayEnd() {
        goToHome();
    }

    private void loadSplashAd() {
        // Width comes from the screen width and height from the navigation bar height helper; a
        // zero in either is replaced by 1080 or 1920.
        float mWidth = ScreenUtils.getScreenWidth(new WeakReference<>(this));
        float mHeight = ScreenUtils.getNavigationBarHeight(new WeakReference<>(this));
        if (mHeight == 0) {
            mHeight = 1920;
        }
        if (mWidth == 0) {
            mWidth = 1080;
        }

        // A height-to-width ratio of 16:9 or less gives type 0, up to 2.0 gives type 1 (2160/1080
        // = 2.0), and anything taller gives type 2 (2400/1080 ≈ 2.22).
        float screenProportion = mHeight / mWidth;
        int ratioType = 0;
        if (screenProportion <= 1.7777778f) {
            ratioType = 0;
        } else if (screenProportion <= 2f) {
            ratioType = 1;
        } else {
            ratioType = 2;
        }
        // Posted before the request, so goToHome runs if no result arrives within 400 ms.
        mHandler.postDelayed(jumpRunnable, 400);
        splashModel.requestHomePageRedirect(ratioType);
        splashModel.homePageRedirectResult.observe(this, ratioType1 -> onAdDataResult(ratioType1));

    }

    private void onAdDataResult(DataResult<Home.GetHomePageRedirectRsp> ratioType) {
        // The timer is cancelled first so it cannot fire while this result is handled; if the
        // timeout already won, the result is dropped.
        mHandler.removeCallbacks(jumpRunnable);
        if (adFinished) {
            return;
        }
        // The ad request time is recorded only when the result arrives before the timeout.
        PreferencesManager.getInstance().updateRequestAdTime();

        if (ratioType != null && ratioType.success) {
            homePageRedirectRsp = ratioType.data;
        }

        // Falls back to home when there is no successful response, the response has no item, or
        // the item has an empty picture URL.
        if (homePageRedirectRsp == null || !homePageRedirectRsp.hasItem() || TextUtils.isEmpty(homePageRedirectRsp.getItem().getPictureUrl())) {
            TLog.info("play splash ad failed");
            goToHome();
        } else {
            TLog.info("play splash ad success");
            Intent splashIntent = new Intent(getApplicationContext(), SplashAdActivity.class);
            splashIntent.putExtra("ad_pic_url", homePageRedirectRsp.getItem());
            startActivity(splashIntent);
            // The splash finishes so that Back from the ad screen does not return here.
            finish();
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        }


    }

    private void goToHome() {
        // While kicked out, no navigation happens and adFinished stays false.
        if (kickedOut) {
            return;
        }
        // Set before the permission prompt so that a redirect result arriving while the dialog is
        // open is ignored.
        adFinished = true;
        TLog.info("广告 进入首页");

        requestPhonePermission(() -> {
            Intent intent = new Intent(this, MainActivity.class);
            // Forwards a non-empty route_url from the launching intent so MainActivity can open
            // the requested page.
            String routeUrlResult = SplashActivity.this.getIntent().getStringExtra("route_url");
            boolean hasIntent = routeUrlResult != null && !routeUrlResult.isEmpty();
            if (hasIntent) {
                intent.putExtra("route_url", routeUrlResult);
            }
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        });
    }
}
