/*
 * Base activity that gives every subclass the same lifecycle chores: screen-metric fitting on
 * create and resume, optional EventBus registration paired with unregistration in onDestroy, one
 * loading dialog and one reusable popup, and a one-shot resource release. readyToResource runs
 * from onPause and onStop when the activity is finishing, and always from onDestroy. The
 * hasReleaseResource flag lets releaseResource run once per creation, while the handler queue is
 * cleared on every call. The track helpers build a parameter map and hand it to AppEventTrack.
 */
package com.valletro.zalrivo.common.base;

import android.os.Bundle;
import android.os.Message;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.valletro.zalrivo.common.BaseHandler;
import com.valletro.zalrivo.common.R;
import com.valletro.zalrivo.common.utils.ScreenFitManager;
import com.valletro.zalrivo.common.widget.AppLoadingDialogFragment;
import com.valletro.zalrivo.common.widget.AppPopupWindow;
import com.valletro.zalrivo.event.AppEventTrack;
import com.valletro.zalrivo.event.TrackPageActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public abstract class BaseCompatActivity extends TrackPageActivity {

    private static final int REQUEST_ID_LOADING = 1122;

    /**
     * Handler whose onHandleMessage is final and empty, so it serves only for posted runnables;
     * readyToResource clears its queue.
     */
    public ActivityHandler mHandler = new ActivityHandler(this);

    private AppLoadingDialogFragment mAppLoadingDialogFragment;
    private AppPopupWindow mAppPopupWindow;

    //可能每个页面的资源释放，最后标记位
    private boolean hasReleaseResource = false;

    /**
     * Defaults to the long duration; the int form resolves the string resource through getString
     * before delegating.
     */
    public void toast(String msg) {
        toast(msg, Boolean.TRUE);
    }

    public void toast(int res) {
        toast(res, Boolean.TRUE);
    }

    public void toastSucceed(String msg) {
        ToastUtils.showRightToast(msg);
    }

    public void toastSucceed(int res) {
        ToastUtils.showRightToastRes(res);
    }

    public void toast(String msg, Boolean isLong) {
        ToastUtils.showToastWithDuration(msg,isLong);
    }

    public void toast(int res, Boolean isLong) {
        toast(getString(res), isLong);
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared at each creation so releaseResource can run once for this creation;
        // readyToResource sets it back to true.
        hasReleaseResource = false;
        if (needScreenFitManager()) {
            ScreenFitManager.getInstance().applyDisplayMetrics(this);
        }
        if (needEventBus()) {
            // The isRegistered check keeps a second register call from reaching EventBus, which
            // rejects a subscriber registered twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, not just at creation, so the fitted metrics are set again
        // when the user comes back to this screen.
        if (needScreenFitManager()) {
            ScreenFitManager.getInstance().applyDisplayMetrics(this);
        }
    }
    private View getToastContent() {
        return getLayoutInflater().inflate(R.layout.layout_custom_toast, null);
    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean cancelable) {
        // Any dialog already shown is dismissed first, so the field refers only to the latest one
        // and repeated calls don't stack dialogs.
        hideLoading();
        mAppLoadingDialogFragment = AppLoadingDialogFragment.newInstance(REQUEST_ID_LOADING, cancelable);
        // The state-loss-tolerant show lets this run even after the activity's state has been
        // saved.
        mAppLoadingDialogFragment.showAllowingStateLoss(getSupportFragmentManager());
    }

    public void hideLoading() {
        if (mAppLoadingDialogFragment != null) {
            mAppLoadingDialogFragment.dismissAllowingStateLoss();
            mAppLoadingDialogFragment = null;
        }
    }

    /**
     * Lazily creates one popup per activity and resets it before each return, so every caller
     * starts from a reset window rather than the previous caller's settings.
     */
    public AppPopupWindow popup() {
        if (mAppPopupWindow == null) {
            mAppPopupWindow = new AppPopupWindow(this);
        }
        mAppPopupWindow.reset();
        return mAppPopupWindow;
    }

    @CallSuper
    @Override
    public void onPause() {
        // A finishing activity releases at pause rather than waiting for destroy. For example,
        // finish() releases here, then onStop and onDestroy find the flag set and only clear the
        // handler again.
        if (isFinishing()) {
            readyToResource();
        }
        super.onPause();
    }

    @CallSuper
    @Override
    public void onStop() {
        if (isFinishing()) {
            readyToResource();
        }
        super.onStop();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // Always reached here, which covers a destroy that no finishing pause or stop preceded;
        // the flag stops a second releaseResource.
        readyToResource();
        super.onDestroy();
        Timber.d("onDestroy");
        hideLoading();
        // The popup reference is dropped only if the popup was showing; a hidden popup keeps its
        // instance.
        if (mAppPopupWindow != null && mAppPopupWindow.isShowing()) {
            mAppPopupWindow.dismissDirectly();
            mAppPopupWindow = null;
        }
        if (needEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    protected void readyToResource() {
        // Pending messages and posted runnables are removed on every call, even after the one-time
        // release has run.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (!hasReleaseResource) {
            hasReleaseResource = true;
            releaseResource();
        }
    }

    /**
     * Hook for subclasses; called at most once per creation through readyToResource.
     */
    protected void releaseResource() {
    }

    public static class ActivityHandler extends BaseHandler<BaseCompatActivity> {

        public ActivityHandler(BaseCompatActivity activity) {
            super(activity);
        }

        @Override
        public final void onHandleMessage(Message msg) {

        }
    }

    /**
     * Subclasses that subscribe to events return true to be registered in onCreate and
     * unregistered in onDestroy.
     */
    protected boolean needEventBus() {
        return false;
    }

    public boolean needScreenFitManager() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up button finishes the activity and consumes the event without passing it to super;
        // both branches record the menu click with the auto-track helper.
        if (item.getItemId() == android.R.id.home) {
            finish();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    @SafeVarargs
    public final void trackClick(String elementName, String eventCode, Pair<String, String>... pairs) {
        Map<String, String> params = new ArrayMap<>();
        // Pairs are added after element_name, so a pair keyed element_name replaces it; e.g.
        // trackClick("a", code, new Pair<>("element_name", "b")) sends element_name=b.
        params.put("element_name", elementName);
        if (pairs != null && pairs.length > 0) {
            for (Pair<String, String> p : pairs) {
                params.put(p.first, p.second);
            }
        }
        AppEventTrack.getInstance().trackClick(eventCode, params);
    }

    @SafeVarargs
    public final void trackView(String eventName, Pair<String, String>... pairs) {
        // There is no element_name here; a null or empty varargs array sends an empty map, with
        // null as the second argument.
        Map<String, String> params = new ArrayMap<>();
        if (pairs != null && pairs.length > 0) {
            for (Pair<String, String> p : pairs) {
                params.put(p.first, p.second);
            }
        }
        AppEventTrack.getInstance().trackView(eventName, null, params);
    }

    @SafeVarargs
    public final void trackExpose(String elementName, String eventCode, Pair<String, String>... pairs) {
        Map<String, String> params = new ArrayMap<>();
        params.put("element_name", elementName);
        if (pairs != null && pairs.length > 0) {
            for (Pair<String, String> p : pairs) {
                params.put(p.first, p.second);
            }
        }
        AppEventTrack.getInstance().trackExpose(eventCode, params);
    }

    @SafeVarargs
    public final void trackSwipe(String elementName,String eventKey,Pair<String,String> ...pairs){
        // Builds the map the same way as trackClick and sends it as a swipe under eventKey.
        Map<String, String> params = new ArrayMap<>();
        params.put("element_name",elementName);
        if (pairs != null && pairs.length > 0) {
            for (Pair<String, String> p : pairs) {
                params.put(p.first, p.second);
            }
        }
        AppEventTrack.getInstance().trackSwipe(eventKey,params);
    }
}
