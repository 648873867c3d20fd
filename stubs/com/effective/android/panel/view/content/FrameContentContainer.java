// Stand-in for the panel-switch library (com.effective.android.panel, not served): the content area.
package com.effective.android.panel.view.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameContentContainer extends FrameLayout {
    public FrameContentContainer(Context context) {
        super(context);
    }

    public FrameContentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
