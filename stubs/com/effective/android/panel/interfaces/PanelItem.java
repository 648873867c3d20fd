// Stand-in for the panel-switch library (com.effective.android.panel, not served): a panel.
package com.effective.android.panel.interfaces;

public interface PanelItem {
    int getId();
}
