/*
 * Sends an "onetrack_cta_status" event whose body EventBuilder builds from the tracker config
 * alone; no properties are added, and failures are only logged.
 */
package com.xiaomi.onetrack.async;

import com.xiaomi.onetrack.util.Logger2;

class TrackCtaStatusTask implements Runnable{
    final OneTrackImp tracker;

    TrackCtaStatusTask(OneTrackImp tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        try {
            String commonJson = EventBuilder.build(tracker.config);
            tracker.sender.track("onetrack_cta_status", commonJson);
        } catch (Exception e) {
            Logger2.error("OneTrackImp", "cta event error: " + e.toString());
        }
    }
}
