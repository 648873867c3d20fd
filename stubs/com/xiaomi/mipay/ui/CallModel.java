// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): keeps each pay callback under an id
// until the pay screen answers it.
package com.xiaomi.mipay.ui;

import java.util.HashMap;
import java.util.Map;

public class CallModel {
    private static final Map<Long, PayResultCallback> CALLBACKS = new HashMap<>();
    private static long nextId;

    public static synchronized long add(PayResultCallback callback) {
        CALLBACKS.put(++nextId, callback);
        return nextId;
    }

    public static synchronized PayResultCallback pop(long id) {
        return CALLBACKS.remove(id);
    }
}
