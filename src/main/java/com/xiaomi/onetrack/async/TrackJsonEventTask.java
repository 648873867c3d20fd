/*
 * Builds and sends an event from a property map with a caller-chosen event type. Unlike the
 * map-event task, it builds no extra properties and hands the type and name to EventBuilder
 * together with the tracker config.
 */
package com.xiaomi.onetrack.async;

import com.xiaomi.onetrack.util.JsonUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Map;

import org.json.JSONObject;

class TrackJsonEventTask implements Runnable {
    final Map properties;
    final String eventName;
    final String eventType;
    final OneTrackImp tracker;

    TrackJsonEventTask(OneTrackImp tracker, Map properties, String eventName, String eventType) {
        this.tracker = tracker;
        this.properties = properties;
        this.eventName = eventName;
        this.eventType = eventType;
    }

    @Override
    public void run() {
        try {
            // Null properties, or a name rejected by JsonUtils.isValidName, make the task a silent
            // no-op: nothing is sent and nothing is logged.
            if (properties != null && JsonUtils.isValidName(eventName)) {
                JSONObject jsonOfCommon = JsonUtils.toJson(properties);
                String commonJson = EventBuilder.build(eventType, eventName, jsonOfCommon,
                        tracker.config);
                tracker.sender.track(eventName, commonJson);
            }
        } catch (Exception e) {
            Logger2.error("OneTrackImp", "track json error:" + e.toString());
        }
    }
}
