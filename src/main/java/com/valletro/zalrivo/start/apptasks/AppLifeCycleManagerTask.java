package com.valletro.zalrivo.start.apptasks;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.valletro.zalrivo.start.task.Task;
import com.xiaomi.gamecenter.sdk.AppLifecycleManager;
import com.xiaomi.gamecenter.sdk.AppLifecycleManager$1;

/**
 * Attaches the shared process lifecycle observer, creating it first if it does not exist yet.
 */
public class AppLifeCycleManagerTask extends Task {

  @Override
  public void run() {
    if (AppLifecycleManager.observer == null) {
      AppLifecycleManager.observer = new AppLifecycleManager$1();
    }
    LifecycleObserver observer = AppLifecycleManager.observer;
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
