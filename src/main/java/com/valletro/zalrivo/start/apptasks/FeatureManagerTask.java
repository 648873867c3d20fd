/*
 * Blocking startup task that calls FeatureManager.processEvent with 0 and a null argument.
 */
package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.start.task.Task;
import com.solrovik.voicelibrary.FeatureManager;

public class FeatureManagerTask extends Task {

  @Override
  public boolean isBlocking() {
    return true;
  }

  @Override
  public void run() {
    FeatureManager.processEvent(0, null);
  }
}
