/*
 * Blocking startup task that sets up the Milink service for the current channel and app id.
 */
package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.App;
import com.valletro.zalrivo.common.Constants;
import com.valletro.zalrivo.common.rpc.milink.push.PushType;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.start.task.Task;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;

import lib.party.app.teenager.model.TeenagerViewModel;

public class MilinkTask extends Task {

  @Override
  public boolean isBlocking() {
    return true;
  }

  @Override
  public void run() {
    // The server turns teenager mode off by push, whichever screen shows.
    MilinkServiceLocator.getInstance().registerPush(PushType.TEENAGE_CLOSE, TeenagerViewModel.CLOSE_PUSH);
    // The push handler is registered before init, so it is already in place when init runs.
    MilinkServiceLocator.getInstance().init(Constants.channelType, AppContextProvider.getAppId(), App.getInstance());
  }

}
