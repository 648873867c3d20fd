// Plain stand-in for the Xiaomi analytics SDK's event (com.xiaomi.analytics.Action, not served;
// analytics are not rebuilt): an event's parameters, which are never sent.
package com.xiaomi.analytics;

import java.util.HashMap;
import java.util.Map;

public abstract class Action {
    private final Map<String, Object> params = new HashMap<>();

    public Action addParam(String key, int value) {
        params.put(key, value);
        return this;
    }

    public Action addParam(String key, String value) {
        params.put(key, value);
        return this;
    }
}
