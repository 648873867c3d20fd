/*
 * Base fragment that runs one-time view setup, chooses eager or lazy data loading, and schedules a
 * delayed exposure callback. onViewCreated calls init, initView and setListener once per view and,
 * unless the fragment is lazy, calls loadData. onDestroyView resets mViewCreated and isInitData so
 * a recreated view repeats both. Lazy fragments load from onResume or setUserVisibleHint while
 * resumed and visible. setUserVisibleHint, onHiddenChanged, onResume and onPause post or cancel
 * onFragmentExpose on the shared handler, which fires 800 ms after the fragment becomes visible.
 */
package com.valletro.zalrivo.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.valletro.zalrivo.common.BaseHandler;
import com.valletro.zalrivo.common.utils.ScreenFitManager;
import com.valletro.zalrivo.common.widget.AppLoadingDialogFragment;
import com.valletro.zalrivo.event.AppEventTrack;
import com.valletro.zalrivo.event.TrackPageFragment;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends TrackPageFragment {

    private static final int REQUEST_ID_LOADING = 1123;
    /**
     * Delay in milliseconds before onFragmentExpose fires; leaving the visible state sooner
     * cancels it, e.g. pausing 500 ms after resume means no exposure.
     */
    private static final long EXPOSE_DURATION = 800;
    /**
     * Set in onAttach only when the context is an Activity and cleared in onDetach, so it is null
     * outside attachment.
     */
    public FragmentActivity mActivity;
    public ActivityHandler mHandler = new ActivityHandler(this);
    private AppLoadingDialogFragment mAppLoadingDialogFragment;
    public boolean mViewCreated = false;
    /**
     * True once loadData or lazyLoad has run for the current view; reset in onDestroyView so a new
     * view loads again.
     */
    public boolean isInitData = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when no context is available; the same check repeats in onCreateView and
        // onResume.
        if (getContext() != null) {
            ScreenFitManager.getInstance().applyDisplayMetrics(getContext());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getContext() != null) {
            ScreenFitManager.getInstance().applyDisplayMetrics(getContext());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration happens per view, matching the unregister in onDestroyView; the
        // isRegistered check avoids registering twice.
        if (needEventBus()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        // A second onViewCreated in the same view lifetime skips setup, so init, initView and
        // setListener each run once until onDestroyView clears the flag.
        if (mViewCreated) {
            return;
        }
        mViewCreated = true;

        init(savedInstanceState);
        initView(view);
        setListener();

        // Eager fragments load right after setup; lazy ones wait for onResume or
        // setUserVisibleHint.
        if (!isLazyLoad()) {
            if (!isInitData) {
                isInitData = true;
                loadData();
            }
        }
    }

    /**
     * 若使用lazy load 那么需要在Fragment中重写此方法来加载数据
     */
    protected void lazyLoad() {

    }

    /**
     * 该页面是否需要懒加载， 若不需要使用懒加载，那么需要在该Fragment 中重写load Data的方法
     *
     * @return true 懒加载，false 不需要懒加载
     */
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * 加载初始化完成后的数据
     */
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Handler work, including a pending exposure callback, is dropped only at onDestroy, not
        // at onDestroyView.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loading dialog lives in the child fragment manager, so it is dismissed together with
        // the view.
        hideLoading();

        if (needEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

        // Cleared so a view recreated from the back stack runs setup and loading again.
        mViewCreated = false;
        isInitData = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getContext() != null) {
            ScreenFitManager.getInstance().applyDisplayMetrics(getContext());
        }

        // Lazy loading on resume needs the visible hint. For example, an offscreen pager page
        // resumes with the hint false and loads only when setUserVisibleHint(true) arrives.
        if (isLazyLoad()) {
            if (getUserVisibleHint() && !isInitData) {
                isInitData = true;
                lazyLoad();
            }
        }

        // mIsVisibleToUser starts false and changes only in setUserVisibleHint, so a fragment that
        // never gets a hint does not schedule exposure here.
        if (mIsVisibleToUser) {
            executeExposeRunnable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the foreground cancels a pending exposure and clears the flag, so the next
        // resume can post again.
        cancelExposeRunnable();
    }

    protected boolean mIsVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads here only if the fragment is already resumed; hints that arrive before resume are
        // handled by onResume. The flag is set after the call, so each view loads at most once
        // across this path and the others.
        if (isResumed() && !isInitData && isVisibleToUser) {
            if (isLazyLoad()) {
                lazyLoad();
            } else {
                loadData();
            }
            isInitData = true;
        }

        // Stored after loading so onResume later knows whether to schedule exposure.
        mIsVisibleToUser = isVisibleToUser;

        // Exposure needs both the visible hint and the resumed state; otherwise any pending
        // exposure is cancelled.
        if (mIsVisibleToUser && isResumed()) {
            executeExposeRunnable();
        } else {
            cancelExposeRunnable();
        }
    }

    protected boolean mIsHidden;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        mIsHidden = hidden;

        // Showing schedules exposure without checking the resumed state or the visible hint;
        // hiding cancels it.
        if (!mIsHidden) {
            executeExposeRunnable();
        } else {
            cancelExposeRunnable();
        }
    }


    /**
     * A single shared runnable instance, so removeCallbacks in cancelExposeRunnable matches what
     * executeExposeRunnable posted.
     */
    private Runnable exposeRunnable = this::onFragmentExpose;
    /**
     * True from posting until cancelExposeRunnable runs. It is not cleared when the runnable
     * fires, so after one exposure, another needs a cancel first (pause, hide or loss of
     * visibility).
     */
    private boolean hasExposeRunnable = false;

    /**
     * Fragment 可见的时候回调
     */
    protected void onFragmentExpose() {

    }

    /**
     * @param path 跳转到下面的目标页面
     */
    public void onNestedRouter(String path) {

    }

    private void executeExposeRunnable() {
        // Prevents stacking several delayed callbacks when visibility events arrive together, e.g.
        // onResume followed by setUserVisibleHint(true).
        if (hasExposeRunnable) {
            return;
        }
        mHandler.postDelayed(exposeRunnable, EXPOSE_DURATION);
        hasExposeRunnable = true;
    }

    private void cancelExposeRunnable() {
        mHandler.removeCallbacks(exposeRunnable);
        hasExposeRunnable = false;
    }

    /**
     * 初始化相应信息
     */
    protected void init(Bundle savedInstanceState) {

    }

    /**
     * 初始化View
     */
    protected void initView(View view) {

    }

    /**
     * 设置监听事件
     */
    protected void setListener() {

    }

    public static class ActivityHandler extends BaseHandler<BaseFragment> {

        public ActivityHandler(BaseFragment baseFragment) {
            super(baseFragment);
        }

        @Override
        public final void onHandleMessage(Message msg) {

        }
    }

    /**
     * Return true to register in onViewCreated and unregister in onDestroyView.
     */
    protected boolean needEventBus() {
        return false;
    }

    public void toast(String msg) {
        toast(msg, Boolean.TRUE);
    }

    public void toast(int res) {
        toast(res, Boolean.TRUE);
    }

    public void toast(String msg, Boolean isLong) {
        ToastUtils.showToastWithDuration(msg, isLong);
    }

    public void toast(int res, Boolean isLong) {
        // Unlike the activity base, the resource id goes straight to ToastUtils instead of through
        // getString.
        ToastUtils.showToastResWithDuration(res, isLong);
    }


    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean cancelable) {
        hideLoading();
        mAppLoadingDialogFragment = AppLoadingDialogFragment.newInstance(REQUEST_ID_LOADING, cancelable);
        // Shown through the child fragment manager, so this fragment owns the dialog; any earlier
        // one is dismissed first.
        mAppLoadingDialogFragment.showAllowingStateLoss(getChildFragmentManager());
    }

    public void hideLoading() {
        if (mAppLoadingDialogFragment != null) {
            mAppLoadingDialogFragment.dismissAllowingStateLoss();
            mAppLoadingDialogFragment = null;
        }
    }

    /**
     * With exactly two arguments, Java picks this overload over the varargs one, which builds the
     * same map when no pairs are given.
     */
    public void trackClick(String elementName, String eventCode) {
        Map<String, String> params = new ArrayMap<>();
        params.put("element_name", elementName);
        AppEventTrack.getInstance().trackClick(eventCode, params);
    }

    public void trackView(String eventName) {
        // Calls the two-argument trackView, unlike the varargs form, which passes null and a
        // parameter map.
        AppEventTrack.getInstance().trackView(eventName, null);
    }

    public void trackExpose(String elementName, String eventCode) {
        Map<String, String> params = new ArrayMap<>();
        params.put("element_name", elementName);
        AppEventTrack.getInstance().trackExpose(eventCode, params);
    }

    @SafeVarargs
    public final void trackClick(String elementName, String eventCode, Pair<String, String>... pairs) {
        Map<String, String> params = new ArrayMap<>();
        // Pairs go in after element_name, so a pair with that key overrides the first argument.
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
    public final void trackSwipe(String elementName, String eventKey, Pair<String, String>... pairs) {
        Map<String, String> params = new ArrayMap<>();
        params.put("element_name", elementName);
        if (pairs != null && pairs.length > 0) {
            for (Pair<String, String> p : pairs) {
                params.put(p.first, p.second);
            }
        }
        AppEventTrack.getInstance().trackSwipe(eventKey, params);
    }
}
