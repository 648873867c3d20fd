/*
 * Controls a popup that shows a ListView: show, dismiss and query whether it is currently visible.
 */
package com.xiaomi.gamecenter.sdk;

import android.widget.ListView;

public interface PopupController {
    ListView getListView();

    void show();

    void dismiss();

    boolean isShowing();
}
