/*
 * Creates a MiPushManager and calls its static initPush with the application.
 */
package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.App;
import com.valletro.zalrivo.push.MiPushManager;
import com.valletro.zalrivo.start.task.Task;

public class MipushTask extends Task {

  @Override
  public boolean needsRun() {
    return false;
  }

  @Override
  public void run() {
    new MiPushManager();
    MiPushManager.initPush(App.getInstance());
  }
}
