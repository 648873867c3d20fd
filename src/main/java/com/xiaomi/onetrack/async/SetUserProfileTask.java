/*
 * Turns a user-profile map into an "ot_profile_set" event. Extra properties for that event name
 * are built from the tracker, and EventBuilder combines them with the profile JSON and the tracker
 * config. The result is passed to the tracker's sender, and errors are logged, not rethrown.
 */
package com.xiaomi.onetrack.async;

import com.xiaomi.onetrack.util.JsonUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Map;

import org.json.JSONObject;

class SetUserProfileTask implements Runnable {
    final Map profile;
    final OneTrackImp tracker;

    SetUserProfileTask(OneTrackImp tracker, Map profile) {
        this.tracker = tracker;
        this.profile = profile;
    }

    @Override
    public void run() {
        try {
            JSONObject extraJson = OneTrackImp.buildExtraProperties(tracker, "ot_profile_set");
            String commonJson = EventBuilder.build(JsonUtils.toJson(profile), tracker.config, extraJson);
            tracker.sender.track("ot_profile_set", commonJson);
        } catch (Exception e) {
            Logger2.error("OneTrackImp", "setUserProfile map error:" + e.toString());
        }
    }
}
