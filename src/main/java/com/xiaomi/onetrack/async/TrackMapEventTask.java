/*
 * Builds and sends a named event from a property map. The map becomes JSON, extra properties are
 * built for the event name, and EventBuilder combines both with the tracker config before the
 * tracker's sender tracks the result under that name.
 */
package com.xiaomi.onetrack.async;

import com.xiaomi.onetrack.util.JsonUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Map;

import org.json.JSONObject;

class TrackMapEventTask implements Runnable{

    final Map properties;
    final String eventName;
    final OneTrackImp tracker;

    TrackMapEventTask(OneTrackImp tracker, Map properties, String eventName) {
        this.tracker = tracker;
        this.properties = properties;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        try {
            // Only non-null properties with a name accepted by isValidName go further; otherwise
            // the task ends without sending or logging.
            if (properties != null && JsonUtils.isValidName(eventName)) {
                JSONObject jsonOfnormal = JsonUtils.toJson(properties);
                JSONObject extraJson = OneTrackImp.buildExtraProperties(tracker, eventName);
                String commonJson = EventBuilder.build(eventName, jsonOfnormal, tracker.config,
                        extraJson);
                tracker.sender.track(eventName, commonJson);
            }
        } catch (Exception e) {
            Logger2.error("OneTrackImp", "track map error: " + e.toString());
        }
    }
}
