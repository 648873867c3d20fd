// Plain stand-in for the OneTrack analytics SDK (com.xiaomi.onetrack), which no registry serves:
// only the members the app calls. It sends nothing.
package com.xiaomi.onetrack;

import android.content.Context;

import java.util.Map;

public class OneTrack {
    public enum Mode {
        APP, PLUGIN, SDK
    }

    private static boolean debugMode;

    private final Configuration configuration;
    private String instanceId;

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        return new OneTrack(configuration);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void track(String eventName, Map<String, Object> params) {
    }
}
