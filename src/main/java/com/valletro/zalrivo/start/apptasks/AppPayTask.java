/*
 * Initializes MiPayHelper with the application as an ordinary startup task.
 */
package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.App;
import com.valletro.zalrivo.start.task.Task;
import com.xiaomi.gamecenter.sdk.MiPayHelper;

public class AppPayTask extends Task {

  @Override
  public void run() {
    MiPayHelper.init(App.getInstance());
  }
}
