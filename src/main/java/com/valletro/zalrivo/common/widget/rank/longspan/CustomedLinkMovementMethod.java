/*
 * A LinkMovementMethod that turns touches on a LongPressSpan into either a click or a long press.
 * ACTION_DOWN over a span records the time and posts a runnable on the main looper to fire after
 * 500 ms. ACTION_UP within that window calls onClick; otherwise the runnable calls onLongPress.
 * The last widget, buffer and span are kept in fields that the runnable reads later. Because the
 * instance is shared, those fields belong to whichever TextView was touched last.
 */
package com.valletro.zalrivo.common.widget.rank.longspan;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomedLinkMovementMethod extends LinkMovementMethod {
    private static final int LONG_PRESS_TIMEOUT = 500;
    private static CustomedLinkMovementMethod sInstance;
    private long startTime;
    private Handler handler = new Handler(Looper.getMainLooper());
    private LongPressSpan pressSpan;
    private TextView textView;
    private Spannable buffer;

    /**
     * Created lazily on first call and then returned to every caller, so all TextViews share one
     * set of touch fields.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CustomedLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        this.textView = widget;
        this.buffer = buffer;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Cancelled before the hit test, so lifting or cancelling off the span still stops a
            // pending long press.
            removeCallbacks(mLongPressRunnable);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates to layout coordinates. For example, a touch at x = 50 with 10
        // px of padding and no scroll gives 40.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // A zero-length range at off returns the spans covering that offset, and only the first is
        // used.
        LongPressSpan[] links = buffer.getSpans(off, off, LongPressSpan.class);

        if (links.length != 0) {
            pressSpan = links[0];

            switch (action) {
                case MotionEvent.ACTION_UP:

                    removeCallbacks(mLongPressRunnable);

                    // Example: an up 300 ms after down is a click. An up at 600 ms comes after the
                    // runnable has already fired the long press, so no click follows.
                    long cost = SystemClock.elapsedRealtime() - startTime;

                    if (cost < LONG_PRESS_TIMEOUT && pressSpan != null) {
                        pressSpan.onClick(textView);
                    }

                    Selection.removeSelection(buffer);

                    break;
                case MotionEvent.ACTION_DOWN:
                    startTime = SystemClock.elapsedRealtime();

                    handler.postDelayed(mLongPressRunnable, LONG_PRESS_TIMEOUT);
                    break;
            }

            // Events over a span are consumed, including moves, which are ignored, and cancels.
            return true;
        } else {
            Selection.removeSelection(buffer);
        }

        return false;
    }

    /**
     * Runs on the main looper 500 ms after ACTION_DOWN unless ACTION_UP or ACTION_CANCEL removes
     * it first.
     */
    private Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (pressSpan != null) {
                pressSpan.onLongPress(textView);
                Selection.removeSelection(buffer);
            }
        }
    };

    private void removeCallbacks(Runnable runable) {
        handler.removeCallbacks(runable);
    }
}
