/*
 * Watches the activity's visible window height to detect the soft keyboard. It reports a drop of
 * more than 200 px as shown and a rise of more than 200 px as hidden.
 */
package com.valletro.zalrivo.chat.emoji;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {
    private View decorView;
    /**
     * Holds the last visible height that was recorded. 0 means nothing has been measured yet, so
     * the first layout only records the height.
     */
    int previousHeight;
    private KeyboardCallback callback;

    public SoftKeyBoardListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                // This is the height of the visible frame, not a difference. The name is kept as
                // it stands.
                int heightDiff = r.height();
                if (previousHeight == 0) {
                    previousHeight = heightDiff;
                    return;
                }
                if (previousHeight == heightDiff) {
                    return;
                }
                // For example, going from 1800 to 1000 reports onKeyboardShown(800). Changes of
                // 200 px or less are ignored and leave previousHeight unchanged.
                if (previousHeight - heightDiff > 200) {
                    if (callback != null) {
                        callback.onKeyboardShown(previousHeight - heightDiff);
                    }
                    previousHeight = heightDiff;
                    return;
                }
                if (heightDiff - previousHeight > 200) {
                    if (callback != null) {
                        callback.onKeyboardHidden(heightDiff - previousHeight);
                    }
                    previousHeight = heightDiff;
                    return;
                }

            }
        });
    }

    public static void setKeyboardCallback(Activity activity, KeyboardCallback callback) {
        // Each call registers a new global layout listener on the decor view. That listener is
        // what keeps the instance alive.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.callback = callback;//设置监听
    }


    public static interface KeyboardCallback {
        public void onKeyboardShown(int height);

        public void onKeyboardHidden(int height);
    }
}
