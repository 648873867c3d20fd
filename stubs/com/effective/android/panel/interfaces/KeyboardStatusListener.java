// Stand-in for the panel-switch library (com.effective.android.panel, not served): keyboard shown/hidden.
package com.effective.android.panel.interfaces;

public interface KeyboardStatusListener {
    void onKeyboardStatus(boolean isShowing, int keyboardHeight);
}
