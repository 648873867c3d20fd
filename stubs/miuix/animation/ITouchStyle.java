// Stand-in for the MIUI animation library (miuix.animation, not served): press feedback. A view
// handed to handleTouchOf shrinks a little while it is pressed and comes back on release; its
// clicks are left to the view. The tint calls (all callers ask for none) change nothing here.
package miuix.animation;

import android.view.MotionEvent;
import android.view.View;

import miuix.animation.base.AnimConfig;

public class ITouchStyle {

    static final float PRESSED_SCALE = 0.9f;

    private final View[] views;

    ITouchStyle(View[] views) {
        this.views = views;
    }

    public ITouchStyle setTint(float a, float r, float g, float b) {
        return this;
    }

    /** The shrunk name of {@link #setTint}. */
    public ITouchStyle a(float a, float r, float g, float b) {
        return setTint(a, r, g, b);
    }

    public ITouchStyle setTintMode(int mode) {
        return this;
    }

    /** The shrunk name of {@link #setTintMode}. */
    public ITouchStyle a(int mode) {
        return setTintMode(mode);
    }

    public void handleTouchOf(View view, AnimConfig... configs) {
        view.setOnTouchListener((v, event) -> {
            float scale = event.getActionMasked() == MotionEvent.ACTION_DOWN ? PRESSED_SCALE : 1f;
            if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
                for (View target : views) {
                    target.animate().scaleX(scale).scaleY(scale).setDuration(100).start();
                }
            }
            return false;
        });
    }

    /** The shrunk name of {@link #handleTouchOf}. */
    public void a(View view, AnimConfig... configs) {
        handleTouchOf(view, configs);
    }
}
