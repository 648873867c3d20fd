/*
 * Keeps the shared ActivityStack in step with the app's activity lifecycle: created activities go
 * on the front of its list and destroyed ones leave it, while start and stop events count visible
 * activities to set its foreground flag.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityStack$1 implements Application.ActivityLifecycleCallbacks {
    final ActivityStack stack;
    /**
     * Number of activities started and not yet stopped.
     */
    private int startedCount = 0;
    private boolean changingConfig = false;

    public ActivityStack$1(ActivityStack activitystack) {
        stack = activitystack;
    }


    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        stack.activities.addFirst(activity);

        // Caps the list at 100 by dropping the oldest entry at the tail, without finishing it.
        if (stack.activities.size() > 100) {
            stack.activities.removeLast();
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        stack.activities.remove(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1 && !changingConfig) {
            stack.inForeground = true;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {

        // Set only on stop: during a rotation the count touches 0 but the flag stays true, and the
        // restarted activity's start still sees changingConfig true, so inForeground never flips.
        changingConfig = activity.isChangingConfigurations();
        startedCount--;
        if (startedCount == 0 && !changingConfig) {
            stack.inForeground = false;
        }
    }
}
