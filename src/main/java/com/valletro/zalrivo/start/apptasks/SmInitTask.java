/*
 * Startup task whose only step is SmSdkInit.initAntiFraud().
 */
package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.start.init.SmSdkInit;
import com.valletro.zalrivo.start.task.Task;

public class SmInitTask extends Task {

  @Override
  public void run() {
    SmSdkInit.initAntiFraud();
  }
}
