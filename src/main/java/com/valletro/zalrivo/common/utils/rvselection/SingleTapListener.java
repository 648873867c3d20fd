/*
 * Returning true from onSingleTapUp makes GestureDetector.onTouchEvent report true on the up event
 * that ends a single tap.
 */
package com.valletro.zalrivo.common.utils.rvselection;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    SingleTapListener() {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
