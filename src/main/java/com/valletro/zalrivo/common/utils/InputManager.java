/*
 * Keeps an activity's content view sized to the visible window area, so it shrinks when the soft
 * keyboard covers part of the screen. The constructor registers a global layout listener on the
 * content frame's first child, and that listener acts only when the visible bottom edge moves.
 */
package com.valletro.zalrivo.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class InputManager {
  public View contentView;
  public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
  private int lastVisibleBottom = 0;

  public InputManager(Activity activity) {
    FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);

    contentView = content.getChildAt(0);
    // Without a child no listener is registered and layoutListener stays null.
    if (contentView == null) {
      return;
    }

    layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public final void onGlobalLayout() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);

        if (rect.bottom != lastVisibleBottom) {
          lastVisibleBottom = rect.bottom;
          // 可见区域与内容高度不一致时，按可见区域调整内容高度
          if (contentView.getMeasuredHeight() <= 0 || contentView.getMeasuredHeight() != (rect.bottom - rect.top)) {
            // The height runs from the view's top to the visible bottom: a top of 0 and a bottom
            // of 1200 give a height of 1200.
            contentView.getLayoutParams().height = lastVisibleBottom - contentView.getTop();
            contentView.requestLayout();
          }
        }
      }
    };

    contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
  }
}
