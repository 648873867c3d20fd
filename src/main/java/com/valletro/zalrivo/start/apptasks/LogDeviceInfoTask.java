/*
 * Logs the app version name, the version code and the device info string through Timber.
 */
package com.valletro.zalrivo.start.apptasks;

import com.mi.milink.sdk.base.os.info.DeviceDash;
import com.valletro.zalrivo.App;
import com.valletro.zalrivo.common.utils.SystemUtil;
import com.valletro.zalrivo.start.task.Task;

import timber.log.Timber;

public class LogDeviceInfoTask extends Task {

  @Override
  public void run() {
    // Any exception from gathering or logging is printed and swallowed, so this task still
    // completes.
    try {
      final String info = DeviceDash.getInstance().updateDeviceInfo();
      Timber.i("versionName: %s", SystemUtil.getVersionName(App.getInstance()));
      Timber.i("versionCode: %s", SystemUtil.getVersionCode(App.getInstance()));
      Timber.i(info);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
