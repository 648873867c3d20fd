/*
 * Initializes the iFlyTek audio manager with an appid= parameter string built from
 * Constants.appId, then AppsFlyerManager, both with the application.
 */
package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.App;
import com.valletro.zalrivo.common.AppsFlyerManager;
import com.valletro.zalrivo.common.Constants;
import com.valletro.zalrivo.start.task.Task;
import com.xiaomi.audioengine.IFlyTekAudioManager;

public class IFlyTekManagerTask extends Task {

  @Override
  public void run() {
    IFlyTekAudioManager.initManager(App.getInstance(), "appid=" + Constants.appId);
    AppsFlyerManager.init(App.getInstance());
  }
}
