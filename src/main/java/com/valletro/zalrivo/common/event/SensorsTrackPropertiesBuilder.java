/*
 * Accumulates event properties into one JSONObject under a fixed event name and hands both to
 * SensorsEvent.track2 when track or an alias is called. A put that throws is ignored, so that
 * property is simply missing.
 */
package com.valletro.zalrivo.common.event;

import org.json.JSONObject;

public class SensorsTrackPropertiesBuilder {

    private final String eventName;
    private final JSONObject properties = new JSONObject();

    public SensorsTrackPropertiesBuilder(String eventName) {
        this.eventName = eventName;
    }

    /**
     * A null value removes the key; the int, long and boolean overloads keep the primitive type in
     * the JSON.
     */
    public final SensorsTrackPropertiesBuilder putProperty(String key, Object value) {
        try {
            properties.put(key, value);
        } catch (Exception ignore) {
        }
        return this;
    }

    public final SensorsTrackPropertiesBuilder putProperty(String key, int value) {
        try {
            properties.put(key, value);
        } catch (Exception ignore) {
        }
        return this;
    }

    public final SensorsTrackPropertiesBuilder putProperty(String key, long value) {
        try {
            properties.put(key, value);
        } catch (Exception ignore) {
        }
        return this;
    }

    public final SensorsTrackPropertiesBuilder putProperty(String key, boolean value){
        try {
            properties.put(key, value);
        } catch (Exception ignore){
        }
        return this;
    }

    /**
     * The same properties object is sent each time, so calling track twice sends the event twice
     * with the accumulated values.
     */
    public final void track() {
        SensorsEvent.track2(eventName, properties);
    }

    /** The names other callers use for putProperty and track. */
    public final SensorsTrackPropertiesBuilder put(String key, Object value) {
        return putProperty(key, value);
    }

    public final SensorsTrackPropertiesBuilder addProperty(String key, Object value) {
        return putProperty(key, value);
    }

    public final void send() {
        track();
    }

    public final void report() {
        track();
    }
}
