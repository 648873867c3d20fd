/*
 * Parks callbacks in a process-wide map under numeric ids so only an id rides in an Intent; pop
 * returns a callback once and removes it.
 */
package com.xiaomi.loginsdk.basicsdk;

import com.xiaomi.loginsdk.basicsdk.callback.MiCallback;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class CallbackHolder implements Serializable {

    private static AtomicLong idCounter = new AtomicLong();
    private static Map callbacks = Collections.synchronizedMap(new HashMap());

    public static long add(MiCallback callback) {
        if (callback == null) {
            return 0;
        }
        // The counter starts at 0, so the first id is 1 and 0 means no callback.
        long id = idCounter.incrementAndGet();
        callbacks.put(id, callback);
        return id;
    }

    public static MiCallback pop(long callId) {
        // Returns null for 0, an unknown id or an id already popped.
        MiCallback callback = (MiCallback) callbacks.remove(callId);
        return callback;
    }

}
