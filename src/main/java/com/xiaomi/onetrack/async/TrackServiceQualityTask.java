/*
 * Serializes a service-quality event with the tracker config through EventBuilder and tracks it
 * under the fixed name "ot_service_quality". Failures are caught and logged under the tag
 * "OneTrackImp", so the running thread never sees them.
 */
package com.xiaomi.onetrack.async;

import com.xiaomi.onetrack.ServiceQualityEvent;
import com.xiaomi.onetrack.util.Logger2;

class TrackServiceQualityTask implements Runnable {
    final ServiceQualityEvent event;
    final OneTrackImp tracker;

    TrackServiceQualityTask(OneTrackImp tracker, ServiceQualityEvent event) {
        this.tracker = tracker;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            String json = EventBuilder.build(event, tracker.config);
            tracker.sender.track("ot_service_quality", json);
        } catch (Exception e) {
            Logger2.error("OneTrackImp", "trackNetAvailableEvent error: " + e.toString());
        }
    }
}
