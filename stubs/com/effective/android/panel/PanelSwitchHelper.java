// Stand-in for the panel-switch library (com.effective.android.panel, not served): built on a
// screen that holds a PanelSwitchLayout; opens the keyboard, closes keyboard and panels on back.
package com.effective.android.panel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.effective.android.panel.interfaces.KeyboardStatusListener;
import com.effective.android.panel.interfaces.PanelSwitchListener;
import com.effective.android.panel.interfaces.ScrollOffsetProvider;
import com.effective.android.panel.view.PanelSwitchLayout;

public final class PanelSwitchHelper {
    public final PanelSwitchLayout a;

    PanelSwitchHelper(PanelSwitchLayout layout) {
        this.a = layout;
    }

    /** Closes the keyboard or panel; true when one was open, so the back key is used up. */
    public boolean a() {
        return a != null && a.a();
    }

    public void toKeyboardState() {
        if (a != null) {
            a.toKeyboardState();
        }
    }

    public static final class Builder {
        final Activity activity;
        ScrollOffsetProvider scrollOffsetProvider;
        KeyboardStatusListener keyboardStatusListener;
        PanelSwitchListener panelSwitchListener;
        /** Whether the content may scroll out of the window when the keyboard opens. */
        public boolean i = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder a(ScrollOffsetProvider provider) {
            this.scrollOffsetProvider = provider;
            return this;
        }

        public Builder a(KeyboardStatusListener listener) {
            this.keyboardStatusListener = listener;
            return this;
        }

        public Builder a(PanelSwitchListener listener) {
            this.panelSwitchListener = listener;
            return this;
        }

        public PanelSwitchHelper a() {
            View root = activity.findViewById(android.R.id.content);
            PanelSwitchLayout layout = root instanceof ViewGroup ? PanelSwitchLayout.find((ViewGroup) root, PanelSwitchLayout.class) : null;
            if (layout != null) {
                layout.setPanelSwitchListener(panelSwitchListener);
            }
            return new PanelSwitchHelper(layout);
        }
    }
}
