package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.App;
import com.valletro.zalrivo.common.Constants;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.start.task.Task;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

/**
 * Blocking: network RPCs depend on this long connection service.
 */
public class MilinkTask extends Task {

  @Override
  public boolean isBlocking() {
    return true;
  }

  @Override
  public void run() {
    // Channel type and app id choose which service environment to use.
    MilinkServiceLocator.getInstance().init(Constants.channelType, AppContextProvider.getAppId(), App.getInstance());
  }

}
