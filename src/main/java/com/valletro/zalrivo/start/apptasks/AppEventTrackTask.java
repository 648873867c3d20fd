/*
 * Blocking startup task that sets up OneTrack event tracking once and registers a provider for the
 * current user's id. Because it is blocking, TaskDispatcher counts it, and waitForTasks can hold
 * up to 10 seconds for it.
 */
package com.valletro.zalrivo.start.apptasks;

import android.content.Context;

import androidx.core.util.Pair;

import com.valletro.zalrivo.App;
import com.valletro.zalrivo.TrackMapProvider;
import com.valletro.zalrivo.common.Constants;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.data.model.User;
import com.valletro.zalrivo.event.AppEventTrack;
import com.valletro.zalrivo.event.R;
import com.valletro.zalrivo.start.task.Task;
import com.xiaomi.gamecenter.sdk.DeviceIdentity;
import com.xiaomi.gamecenter.sdk.ParamsProvider;
import com.xiaomi.gamecenter.sdk.ViewTipTracker;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

public class AppEventTrackTask extends Task {

  @Override
  public boolean isBlocking() {
    return true;
  }

  @Override
  public void run() {
    AppEventTrack track = AppEventTrack.getSharedInstance();
    Context context = App.getInstance();
    String channel = Constants.getChannel();
    String instanceId = DeviceIdentity.imeiMd5;
    // Only the first call creates the OneTrack instance
    if (track.initLock.compareAndSet(false, true)) {
      // Configured from the app id string resource and the channel, with international off and app
      // mode.
      track.oneTrack = OneTrack.createInstance(context,
              new Configuration.Builder().setAppId(context.getString(R.string.one_track_app_id))
                      .setInternational(false).setMode(OneTrack.Mode.APP).setChannel(channel).build());
      // The device id from DeviceIdentity becomes the instance id only when it is set.
      if (instanceId != null) {
        OneTrack oneTrack = track.oneTrack;
        if (oneTrack != null) {
          oneTrack.setInstanceId(instanceId);
        }
      }
      OneTrack.setDebugMode(false);
    }
    ParamsProvider provider = AppEventTrackTask::buildUidPair;
    AppEventTrack.getSharedInstance().paramProviders.add(provider);
    ViewTipTracker.init(TrackMapProvider.getPageTrackCodes());
  }

  /**
   * Returns a uid pair with the id as text, or null when no user is signed in.
   */
  private static Pair buildUidPair() {
    User user = UserManager.getInstance().getCurrentUser();
    if (user != null) {
      Pair pair = new Pair("uid", String.valueOf(user.getId()));
      return pair;
    }
    return null;
  }
}
