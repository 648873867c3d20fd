/*
 * Initializes MMKV with the application; it is blocking, so waitForTasks counts it.
 */
package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.App;
import com.valletro.zalrivo.start.task.Task;
import com.tencent.mmkv.MMKV;

public class MmkvInitTask extends Task {

  @Override
  public boolean isBlocking() {
    return true;
  }

  @Override
  public void run() {
    MMKV.initialize(App.getInstance());
  }
}
