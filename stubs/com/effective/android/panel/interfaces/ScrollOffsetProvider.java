// Stand-in for the panel-switch library (com.effective.android.panel, not served): how far the view
// with the given id moves up when the keyboard opens.
package com.effective.android.panel.interfaces;

public interface ScrollOffsetProvider {
    int getOffset(int keyboardHeight);

    int getContainerId();
}
