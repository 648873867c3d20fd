// Stand-in for the panel-switch library (com.effective.android.panel, not served): one panel (emoji,
// more), told apart by its id.
package com.effective.android.panel.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.effective.android.panel.interfaces.PanelItem;

public class PanelView extends FrameLayout implements PanelItem {
    public PanelView(Context context) {
        super(context);
    }

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
