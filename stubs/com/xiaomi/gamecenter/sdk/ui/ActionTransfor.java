// Stand-in for the game-center SDK's action hand-over (com.xiaomi.gamecenter.sdk.ui.ActionTransfor,
// not served): the data a caller hands to an SDK screen, and the kinds of result it hands back.
package com.xiaomi.gamecenter.sdk.ui;

import android.os.Bundle;

public final class ActionTransfor {
    private ActionTransfor() {
    }

    public enum ActionResult {
        ACTION_OK
    }

    /** The data an SDK screen was started with. */
    public static final class DataAction {
        public final Bundle data;

        public DataAction(Bundle data) {
            this.data = data;
        }
    }
}
