/*
 * Builds a page event of type "onetrack_pa" from a page name and a caller-supplied timestamp, then
 * hands the JSON string to EventSender.send rather than to the tracker's sender as the other tasks
 * do.
 */
package com.xiaomi.onetrack.async;

import com.xiaomi.onetrack.util.EventSender;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

class SavePageEndTask implements Runnable {
    final String pageName;
    /**
     * Taken from the caller, so the event carries that time, not the time the task runs.
     */
    final long timestamp;
    final OneTrackImp tracker;

    SavePageEndTask(OneTrackImp tracker, String pageName, long timestamp) {
        this.tracker = tracker;
        this.pageName = pageName;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        try {
            JSONObject extraJson = OneTrackImp.buildExtraProperties(tracker,
                    "onetrack_pa");
            String commonJson = EventBuilder.build(pageName, "onetrack_pa", timestamp,
                    tracker.config, extraJson);
            EventSender.send(commonJson);
        } catch (Exception e) {
            Logger2.error("OneTrackImp", "savePageEndData error:" + e.toString());
        }
    }
}
