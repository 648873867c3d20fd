/*
 * Plants the release and file Timber trees. It is blocking, so it is among the tasks waitForTasks
 * holds startup for.
 */
package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.common.utils.log.FileLogTree;
import com.valletro.zalrivo.common.utils.log.ReleaseLogTree;
import com.valletro.zalrivo.start.task.Task;

import timber.log.Timber;

public class LogTask extends Task {

  @Override
  public void run() {
    Timber.plant(new ReleaseLogTree(), new FileLogTree());
  }

  @Override
  public boolean isBlocking() {
    return true;
  }
}
