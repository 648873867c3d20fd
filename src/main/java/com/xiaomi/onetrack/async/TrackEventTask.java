/*
 * Forwards an already-built JSON event string, under its name, to the tracker's sender, with no
 * building or checks of its own; any exception from the send is logged and dropped.
 */
package com.xiaomi.onetrack.async;

import com.xiaomi.onetrack.util.Logger2;

class TrackEventTask implements Runnable {
    final String eventName;
    final String eventJson;
    final OneTrackImp tracker;

    TrackEventTask(OneTrackImp tracker, String eventName, String eventJson) {
        this.tracker = tracker;
        this.eventName = eventName;
        this.eventJson = eventJson;
    }

    @Override
    public void run() {
        try {
            tracker.sender.track(eventName, eventJson);
        } catch (Exception e) {
            Logger2.error("OneTrackImp", "track map error: " + e.toString());
        }
    }
}
