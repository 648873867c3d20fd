// Plain stand-in for the game-center SDK's event reporter (com.xiaomi.gamecenter.sdk.report.ReportAgent,
// not served; analytics are not rebuilt): the called members only. It collects an event's
// parameters and sends nothing.
package com.xiaomi.gamecenter.sdk.report;

import java.util.HashMap;
import java.util.Map;

public final class ReportAgent {
    private static final ReportAgent INSTANCE = new ReportAgent();

    private final Map<String, String> params = new HashMap<>();
    private String category;

    public static ReportAgent getInstance() {
        return INSTANCE;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setType(String type) {
        this.category = type;
    }

    /** Starts an event's parameters with the first one. */
    public ReportAgent createParam(String key, String value) {
        params.clear();
        return addParam(key, value);
    }

    public ReportAgent putParam(String key, String value) {
        return createParam(key, value);
    }

    public ReportAgent put(String key, String value) {
        return createParam(key, value);
    }

    public ReportAgent addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** Ends the event; nothing is sent. */
    public void onEvent(String event) {
        params.clear();
        category = null;
    }
}
