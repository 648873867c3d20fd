/*
 * Calls MessageNotifyHelper.INSTANCE.get() and discards the result; that call is the whole task.
 */
package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.common.utils.MessageNotifyHelper;
import com.valletro.zalrivo.start.task.Task;

public class SettingTask extends Task {

  @Override
  public void run() {
    MessageNotifyHelper.INSTANCE.get();
  }

}
