/*
 * Runs in the background and folds a map of common properties into the JSON object kept in the
 * preference store under the tracker's common-properties key. It reads the stored string, merges
 * the map into it and writes the result back under the same key; any failure is only logged, and
 * nothing is then written.
 */
package com.xiaomi.onetrack.async;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.JsonUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PreferenceStore;

import java.util.Map;

import org.json.JSONObject;

class MergeCommonPropertiesTask implements Runnable {
    final Map commonProperties;
    final OneTrackImp tracker;

    MergeCommonPropertiesTask(OneTrackImp tracker, Map commonProperties) {
        this.tracker = tracker;
        this.commonProperties = commonProperties;
    }

    @Override
    public void run() {
        try {
            JSONObject mergeJson = JsonUtils.toJson(commonProperties);

            String originString = PreferenceStore.get(tracker.getCommonPropertiesKey());
            // Merge the new properties into the stored ones, if any are stored
            JSONObject sendJson = JsonUtils.merge(mergeJson,
                    !TextUtils.isEmpty(originString) ? new JSONObject(originString) : null);
            // The merged object's string replaces the stored one wholesale.
            PreferenceStore.put(tracker.getCommonPropertiesKey(), sendJson.toString());
        } catch (Exception e) {
            Logger2.error("OneTrackImp", " " + e.toString());
        }
    }
}
