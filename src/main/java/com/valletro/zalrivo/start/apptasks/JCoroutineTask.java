/*
 * Startup task whose only step is TaskScheduler.start3().
 */
package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.start.task.Task;
import com.xiaomi.gamecenter.sdk.TaskScheduler;

public class JCoroutineTask extends Task {

  @Override
  public void run() {
    TaskScheduler.start3();
  }
}
