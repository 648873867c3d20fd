/*
 * Tracks the app's activities through Application lifecycle callbacks. It keeps a stack of live
 * activities, the currently resumed one, and counters that decide when the app crosses between
 * foreground and background. startedCount rises on start and falls on stop, and its 0-to-1 and
 * 1-to-0 transitions fire the registered ForBackListeners. A second counter does the same for
 * screens whose component name lacks "RoomActivity". State only changes when the singleton
 * receives lifecycle callbacks.
 */
package com.valletro.upgrade.zalrivo.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;

import java.util.List;
import java.util.Stack;

public final class AppActivityManager implements Application.ActivityLifecycleCallbacks {
  private static final AppActivityManager instance = new AppActivityManager();
  
  /**
   * Number of activities between onStart and onStop. It reaches 0 only when no activity of the app
   * is visible.
   */
  public int startedCount = 0;
  
  public boolean isBackground = false;
  
  /**
   * Same counting as startedCount, but room screens are neither added nor subtracted.
   */
  private int shownCount = 0;
  
  private List<Object> observers;
  
  /**
   * True while finishAllActivities drains the stack, so destroy callbacks then leave the stack
   * alone. The next onActivityCreated clears it.
   */
  private boolean finishingAll = false;
  
  public OnFinishCallback finishCallback;
  
  /**
   * One listener per ForBackType; registering a type again replaces the earlier listener.
   */
  public ArrayMap<ForBackType, ForBackListener> backListeners = new ArrayMap<>();
  
  /**
   * Oldest activity at the bottom, newest on top; pushed on create and removed on destroy.
   */
  public Stack<Activity> activityStack = new Stack<>();
  
  /**
   * Null between an onPause and the next onResume.
   */
  public Activity currentActivity;
  
  // Whether the tab frame (MainActivity) is alive, so a screen can route into it
  public boolean hasMainActivity = false;
  
  public static AppActivityManager getInstance() {
    return instance;
  }
  
  public final void registerBackListener(ForBackType type, ForBackListener listener) {
    this.backListeners.put(type, listener);
  }
  
  private AppActivityManager() {}
  
  /**
   * Called only when startedCount goes from 0 to 1.
   */
  private void notifyForeground() {
    for (int i = 0; i < this.backListeners.size(); i++) {
      ArrayMap<ForBackType, ForBackListener> listeners = this.backListeners;
      listeners.get(listeners.keyAt(i)).onForeground();
    } 
  }
  
  /**
   * Every activity is popped before it is finished, so the stack is already empty when the
   * callback runs. finishingAll stays set until a new activity is created.
   */
  public final void finishAllActivities() {
    this.finishingAll = true;
    while (!this.activityStack.empty()) {
      Activity activity = this.activityStack.pop();
      activity.finish();
    } 
    if (this.finishCallback != null)
      this.finishCallback.onCallback(); 
  }
  
  public final void finishActivity(Class<? extends Activity> activityClass) {
    Activity activity = findActivityByClass(activityClass);
    if (activity != null)
      activity.finish(); 
  }
  
  // Returns the second-newest instance of the given class on the stack, if any.
  private Activity findActivityByClass(Class<? extends Activity> activityClass) {
    // Example: for a stack [A1, B, A2, A3] with A3 on top, the scan counts A3, then A2, and
    // returns A2. With a single A it returns null, and finishActivity does nothing.
    int matchCount = 0;
    int index = this.activityStack.size() - 1;
    while (index >= 0) {
      Activity activity = this.activityStack.get(index);
      if (activity != null && activity.getClass().equals(activityClass))
        matchCount++; 
      if (matchCount == 2)
        return activity; 
      index--;
    } 
    return null;
  }
  
  @Override
  public final void onActivityCreated(Activity activity, Bundle bundle) {
    this.activityStack.push(activity);
    if (isMainActivity(activity))
      this.hasMainActivity = true; 
    // The first activity created after finishAllActivities clears the flag, so later destroys edit
    // the stack again.
    if (this.finishingAll) {
      this.finishingAll = false;
      return;
    } 
  }
  
  @Override
  public final void onActivityStarted(Activity activity) {
    Log.d("AppActivityManager", "onActivityStarted: " + activity.getClass().getCanonicalName());
    Log.d("AppActivityManager", "devuser ----------onActivityStarted");
    this.startedCount++;
    // Only the 0-to-1 transition notifies. When moving between two activities the new one starts
    // before the old one stops, so the count never touches 0 in between.
    if (this.startedCount == 1)
      notifyForeground(); 
    if (!activity.getComponentName().toString().contains("RoomActivity")) {
      this.shownCount++;
      if (this.shownCount == 1)
        notifyOneShowed(activity); 
    } 
  }
  
  @Override
  public final void onActivityResumed(Activity activity) {
    this.currentActivity = activity;
  }
  
  @Override
  public final void onActivityPaused(Activity activity) {
    this.currentActivity = null;
  }
  
  @Override
  public final void onActivityStopped(Activity activity) {
    this.startedCount--;
    if (this.startedCount == 0) {
      Log.d("AppActivityManager", "*** 在后台 ****");
      for (int i = 0; i < this.backListeners.size(); i++) {
        ArrayMap<ForBackType, ForBackListener> listeners = this.backListeners;
        listeners.get(listeners.keyAt(i)).onBackground();
      } 
    } 
    // Room screens are left out of the shown/hidden count
    if (!activity.getComponentName().toString().contains("RoomActivity")) {
      Log.d("AppActivityManager", "onActivityStopped: " + activity.getClass().getCanonicalName());
      this.shownCount--;
      // Fires only when the last non-room screen stops.
      if (this.shownCount == 0)
        notifyAllHidden(activity); 
    } 
  }
  
  private void notifyOneShowed(Activity activity) {
    Log.d("AppActivityManager", "invokeOneShowed");
    if (this.observers == null)
      return; 
    for (Object observer : this.observers) {}
  }
  
  private void notifyAllHidden(Activity activity) {
    if (this.observers == null)
      return; 
    Log.d("AppActivityManager", "invokeAllHided");
    for (Object observer : this.observers) {}
  }
  
  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
  
  @Override
  public final void onActivityDestroyed(Activity activity) {
    if (isMainActivity(activity))
      this.hasMainActivity = false; 
    if (this.finishingAll)
      return; 
    // Fast path for the top activity going away. Otherwise the activity is removed from wherever
    // it sits in the stack.
    if (this.activityStack.peek() == activity) {
      this.activityStack.pop();
      return;
    } 
    this.activityStack.remove(activity);
  }
  
  private static boolean isMainActivity(Activity activity) {
    // Matches on the simple class name only, so a class named MainActivity in any package counts.
    return "MainActivity".equals(activity.getClass().getSimpleName());
  }
  
  public enum ForBackType {
    MAIN_ACTIVITY, FLOATING_WINDOW, NEW_ORDER, MIXUN_PUSH, APPSFLYER;
  }
  
  public static interface ForBackListener {
    void onForeground();
    
    void onBackground();
  }
  
  public static interface OnFinishCallback {
    void onCallback();
  }
}
