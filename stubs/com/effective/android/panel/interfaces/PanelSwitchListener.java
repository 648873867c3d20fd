// Stand-in for the panel-switch library (com.effective.android.panel, not served): told when the
// keyboard or a panel opens or closes.
package com.effective.android.panel.interfaces;

public interface PanelSwitchListener {
    void onKeyboardShow();

    void onKeyboardHide();

    void onPanelChanged(PanelItem panelItem);

    void onPanelSizeChanged(PanelItem panelItem, boolean isKeyboard, int width, int oldHeight, int height, int keyboardHeight);
}
