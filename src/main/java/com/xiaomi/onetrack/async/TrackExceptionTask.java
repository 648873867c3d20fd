/*
 * Reports a throwable as an "onetrack_bug_report" event. Extra properties for that event are
 * built, and EventBuilder combines them with the throwable, its uncaught flag and the tracker
 * config. The result goes to the tracker's sender.
 */
package com.xiaomi.onetrack.async;

import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

class TrackExceptionTask implements Runnable {
    final OneTrackImp tracker;
    final Throwable throwable;
    /**
     * Passed unchanged to EventBuilder alongside the throwable.
     */
    final boolean isUncaught;

    TrackExceptionTask(OneTrackImp tracker, Throwable throwable, boolean isUncaught) {
        this.tracker = tracker;
        this.throwable = throwable;
        this.isUncaught = isUncaught;
    }

    @Override
    public void run() {
        try {
            // A null throwable only logs a warning and returns, so no report is built or sent.
            if (throwable == null) {
                Logger2.warn("OneTrackImp", "throwable is null!");
                return;
            }
            JSONObject extraJson = OneTrackImp.buildExtraProperties(tracker,
                    "onetrack_bug_report");
            String commonJson = EventBuilder.build(throwable, isUncaught, tracker.config, extraJson);
            tracker.sender.track("onetrack_bug_report", commonJson);
        } catch (Exception e) {
            Logger2.error("OneTrackImp", "trackException error: " + e.toString());
        }
    }
}
