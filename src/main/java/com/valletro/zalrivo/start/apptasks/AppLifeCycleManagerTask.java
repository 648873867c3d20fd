package com.valletro.zalrivo.start.apptasks;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.valletro.zalrivo.start.task.MainTask;
import com.xiaomi.gamecenter.sdk.AppLifecycleManager;
import com.xiaomi.gamecenter.sdk.AppLifecycleObserver;

/**
 * Attaches the shared process lifecycle observer, creating it first if it does not exist yet. The
 * process lifecycle takes observers on the main thread only, so this is a MainTask.
 */
public class AppLifeCycleManagerTask extends MainTask {

  @Override
  public void run() {
    if (AppLifecycleManager.INSTANCE.getLifecycleObserver() == null) {
      AppLifecycleManager.INSTANCE.setLifecycleObserver(new AppLifecycleObserver());
    }
    LifecycleObserver observer = AppLifecycleManager.INSTANCE.getLifecycleObserver();
    if (observer != null) {
      // Re-register so the observer is attached exactly once
      LifecycleOwner owner = ProcessLifecycleOwner.get();
      // Removing before adding means running the task again does not add the observer twice.
      owner.getLifecycle().removeObserver(observer);
      LifecycleOwner processOwner = ProcessLifecycleOwner.get();
      processOwner.getLifecycle().addObserver(observer);
    }
  }
}
