/*
 * Removes one key from the common-properties JSON object in the preference store, in the
 * background: it reads the stored string, parses it, drops the key and writes the object back.
 */
package com.xiaomi.onetrack.async;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PreferenceStore;

import org.json.JSONObject;

class RemoveCommonPropertyTask implements Runnable{

    final String key;
    final OneTrackImp tracker;

    RemoveCommonPropertyTask(OneTrackImp tracker, String key) {
        this.tracker = tracker;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            String commonPropertiesString = PreferenceStore.get(tracker.getCommonPropertiesKey());
            // With nothing stored, the store is left untouched rather than written with an empty
            // object.
            if (!TextUtils.isEmpty(commonPropertiesString)) {
                JSONObject json = new JSONObject(commonPropertiesString);
                // An absent key leaves the object unchanged, yet it is still written back.
                json.remove(key);
                PreferenceStore.put(tracker.getCommonPropertiesKey(), json.toString());
            }
        } catch (Exception e) {
            Logger2.error("OneTrackImp", "removeCommonProperty error:" + e.toString());
        }
    }
}
