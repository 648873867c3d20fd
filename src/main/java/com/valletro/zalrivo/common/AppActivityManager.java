/*
 * Tracks the app's activities through Android lifecycle callbacks once this single eager instance
 * is registered with the Application. Created activities are pushed on activityStack and destroyed
 * ones removed, which is the stack that finishAllActivities and finishActivityOfClass work from.
 * Started and stopped events drive startedCount, and only its moves between 0 and 1 call
 * onForeground or onBackground on each listener in foreBackListeners. shownCount runs in parallel
 * but skips room screens, and currentActivity holds the resumed activity and is null between a
 * pause and the next resume.
 */
package com.valletro.zalrivo.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.ArrayMap;

import com.valletro.zalrivo.common.utils.LogInfo;

import java.util.List;
import java.util.Stack;

import timber.log.Timber;

public final class AppActivityManager
        implements Application.ActivityLifecycleCallbacks {
    /**
     * Started minus stopped activities; 0 means no activity of the app is started, which is when
     * the background listeners run.
     */
    public int startedCount = 0;
    public boolean isStopped = false;
    /**
     * 当前显示的Activity数量
     */
    private int shownCount = 0;

    private static final AppActivityManager instance = new AppActivityManager();
    /**
     * 当前APP 可见的Activity
     */
    public Activity currentActivity;
    /**
     * Activity回退栈
     */
    public Stack<Activity> activityStack;

    /**
     * Keyed by type, so each ForBackType holds at most one listener and registering a type again
     * replaces the earlier one.
     */
    public ArrayMap<ForBackType, ForeBackListener> foreBackListeners = new ArrayMap<>();

    /**
     * 关闭所有 Activity 时设置，为 ture 时不用处理 onActivityDestroyed() 中的 Activity 销毁
     */
    private boolean isFinishingAll = false;

    private List<Object> listeners;

    public enum ForBackType {
        //主页面
        MAIN_ACTIVITY,
        //挂件
        FLOATING_WINDOW,
        //新订单
        NEW_ORDER,
        //MIXUN IM 推送
        MIXUN_PUSH,
        //appsflyer
        APPSFLYER,

    }

    private AppActivityManager() {
        activityStack = new Stack<>();
    }

    public static AppActivityManager getInstance() {
        return instance;
    }

    /**
     * Finish all activities.
     */
    public final void finishAllActivities() {
        //finish 后会进入 onActivityDestroyed()
        //先设置标志，让 onActivityDestroyed() 不再处理回退栈
        isFinishingAll = true;
        // Pops from the top down, so the newest activity is finished first; the stack is already
        // empty when the loop ends, which is why onActivityDestroyed may skip its own removal
        // while the flag is set.
        while (!activityStack.empty()) {
            activityStack.pop().finish();
        }
        if (finishCallback != null) {
            finishCallback.onCallback();
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        activityStack.push(activity);
        // The flag lasts only until the next activity is created, so destroys after that update
        // the stack again.
        if (isFinishingAll) {
            isFinishingAll = false;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        //正在关闭所有 Activity 时不对其进行任何处理
        if (isFinishingAll) {
            return;
        }

        // The top activity is the usual case; any other one is looked up and removed wherever it
        // sits, and one not on the stack leaves it unchanged.
        if (activityStack.peek() == activity) {
            activityStack.pop();
        } else {
            activityStack.remove(activity);
        }
    }


    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Cleared on pause, so code reading currentActivity while one screen hands over to the
        // next sees null.
        currentActivity = null;
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Timber.v("onActivityStarted: " + activity.getClass().getCanonicalName());
        Timber.v("devlog ----------onActivityStarted");
        startedCount++;
        // Only the move from 0 to 1 counts as coming to the foreground; a second started activity
        // does not notify again.
        if (startedCount == 1) {
            notifyForeground();
        }

        // Room screens are left out of the shown count, as in onActivityStopped.
        if (activity.getComponentName().toString().contains("RoomActivity")) {
            return;
        }
        shownCount++;
        if (shownCount == 1) {
            notifyFirstShown(activity);
        }
    }


    @Override
    public final void onActivityStopped(Activity activity) {
        startedCount--;
        //APP切换到后台
        if (startedCount == 0) {
            LogInfo.log("*** 在后台 ****");
            for (int i = 0; i < foreBackListeners.size(); i++) {
                foreBackListeners.get(foreBackListeners.keyAt(i)).onBackground();
            }
        }

        if (activity.getComponentName().toString().contains("RoomActivity")) {
            return;
        }
        Timber.v("onActivityStopped: " + activity.getClass().getCanonicalName());
        shownCount--;
        if (shownCount == 0) {
            notifyAllHidden(activity);
        }

    }

    public interface FinishCallback {
        void onCallback();
    }

    public FinishCallback finishCallback;


    private void notifyFirstShown(Activity activity) {
        Timber.v("invokeOneShowed");
        if (listeners == null) {
            return;
        }
        for (Object wr : listeners) {
        }
    }

    private void notifyAllHidden(Activity activity) {
        if (listeners == null) {
            return;
        }
        Timber.v("invokeAllHided");
        for (Object wr : listeners) {
        }
    }


    /**
     * 结束指定类从栈顶数起的第二个Activity
     */
    public final void finishActivityOfClass(Class<? extends Activity> cls) {
        Activity result = null;
        // Walks from the top of the stack down and counts exact class matches (a subclass does not
        // match), then finishes the second match. For a stack A, B, A, C, A with the last A on
        // top, i=4 gives j=1 and i=2 gives j=2, so the A at index 2 is finished. With fewer than
        // two matches nothing is finished.
        for (int i = activityStack.size() - 1, j = 0; i >= 0; i--) {
            Activity aty = activityStack.get(i);
            if (null != aty && aty.getClass().equals(cls)) {
                j++;
            }
            if (j == 2) {
                result = aty;
                break;
            }
        }
        if (null != result) {
            result.finish();
        }

    }

    /**
     * APP切换到前台
     */
    private void notifyForeground() {
        for (int i = 0; i < foreBackListeners.size(); i++) {
            foreBackListeners.get(foreBackListeners.keyAt(i)).onForeground();
        }
    }


    public final void registerForeBackListener(ForBackType type, ForeBackListener listener) {
        foreBackListeners.put(type, listener);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    public interface ForeBackListener {
        /**
         * APP退到后台时候从这里获取
         */
        void onBackground();

        /**
         * APP切到前台的时候从这里获取
         */
        void onForeground();
    }
}
