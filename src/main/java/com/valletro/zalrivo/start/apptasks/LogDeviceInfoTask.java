package com.valletro.zalrivo.start.apptasks;

import com.mi.milink.sdk.base.os.info.DeviceDash;
import com.valletro.zalrivo.App;
import com.valletro.zalrivo.common.utils.SystemUtil;
import com.valletro.zalrivo.start.task.Task;

import timber.log.Timber;

/**
 * Writes version and device info to the log once logging is ready.
 */
public class LogDeviceInfoTask extends Task {

  @Override
  public void run() {
    // Any failure here is only printed, so it cannot break startup.
    try {
      final String info = DeviceDash.getInstance().updateDeviceInfo();
      Timber.c("versionName: %s", SystemUtil.getVersionName(App.getInstance()));
      Timber.c("versionCode: %s", SystemUtil.getVersionCode(App.getInstance()));
      Timber.c(info);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
