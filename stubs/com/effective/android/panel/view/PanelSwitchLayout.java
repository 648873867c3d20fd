// Stand-in for the panel-switch library (com.effective.android.panel, not served): the layout that
// holds the content and the panels; it keeps whether the keyboard or a panel is open.
package com.effective.android.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.effective.android.panel.interfaces.PanelItem;
import com.effective.android.panel.interfaces.PanelSwitchListener;
import com.effective.android.panel.view.panel.PanelContainer;

public class PanelSwitchLayout extends LinearLayout {
    public static final int STATE_NONE = 0;
    public static final int STATE_KEYBOARD = 1;
    public static final int STATE_PANEL = 2;

    int state = STATE_NONE;
    PanelSwitchListener listener;

    public PanelSwitchLayout(Context context) {
        this(context, null);
    }

    public PanelSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPanelSwitchListener(PanelSwitchListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    /** Closes the keyboard or the open panel; true when something was open (the back key is used up). */
    public boolean a() {
        if (state == STATE_NONE) {
            return false;
        }
        EditText input = findInput(this);
        if (input != null) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(input.getWindowToken(), 0);
            input.clearFocus();
        }
        showPanel(null);
        state = STATE_NONE;
        if (listener != null) {
            listener.onKeyboardHide();
        }
        return true;
    }

    /** Opens the keyboard on the layout's input field. */
    public void toKeyboardState() {
        EditText input = findInput(this);
        if (input != null) {
            input.requestFocus();
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(input, 0);
        }
        showPanel(null);
        state = STATE_KEYBOARD;
        if (listener != null) {
            listener.onKeyboardShow();
        }
    }

    /** Shows the panel with this id (the keyboard closes), as its trigger view does. */
    public void toPanelState(int panelId) {
        View panel = showPanel(panelId);
        if (panel == null) {
            return;
        }
        state = STATE_PANEL;
        if (listener != null && panel instanceof PanelItem) {
            listener.onPanelChanged((PanelItem) panel);
        }
    }

    private View showPanel(Integer panelId) {
        PanelContainer container = find(this, PanelContainer.class);
        if (container == null) {
            return null;
        }
        View shown = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            boolean show = panelId != null && child.getId() == panelId;
            child.setVisibility(show ? VISIBLE : GONE);
            if (show) {
                shown = child;
            }
        }
        container.setVisibility(shown != null ? VISIBLE : GONE);
        return shown;
    }

    static EditText findInput(ViewGroup group) {
        return find(group, EditText.class);
    }

    /** The first view of this type inside the group, searched depth first. */
    public static <T> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
