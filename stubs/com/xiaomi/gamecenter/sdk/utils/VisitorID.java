// Stand-in for the game-center SDK's visitor id (com.xiaomi.gamecenter.sdk.utils.VisitorID, not
// served): one random id for this run of the app, sent as the device info of an order request.
package com.xiaomi.gamecenter.sdk.utils;

import java.util.UUID;

public final class VisitorID {
    private static final VisitorID INSTANCE = new VisitorID();

    private final String id = UUID.randomUUID().toString();

    public static VisitorID getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return id;
    }
}
