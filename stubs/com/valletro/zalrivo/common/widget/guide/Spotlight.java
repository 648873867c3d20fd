// Replacement for the Spotlight guide library that the app carries under its own package (not served
// by any registry): start() dims the container (the activity's window unless one is given), cuts the
// target's shape out around its anchor, draws the target's effect there in a loop and shows the
// target's overlay layout above; finish() fades it out and removes it, finishNow() removes it at once.
package com.valletro.zalrivo.common.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * Shows only the first of the targets given, with no call that moves on to the others, unlike the
 * Spotlight library, which steps through its targets with next(); start() does nothing when a
 * layer is already shown or the target list is empty, and the layer goes into the given container
 * or else the activity's decor view. finish() fades the layer out and removes it when the fade
 * ends, while finishNow() cancels the fade and removes it at once; both do nothing when no layer
 * is shown.
 */
public final class Spotlight {
    private final Activity activity;
    private final Target[] targets;
    private final int backgroundColor;
    private final long duration;
    private final TimeInterpolator interpolator;
    private final ViewGroup container;
    private SpotlightView view;

    private Spotlight(Builder builder) {
        activity = builder.activity;
        targets = builder.targets;
        backgroundColor = builder.backgroundColor;
        duration = builder.duration;
        interpolator = builder.interpolator;
        container = builder.container;
    }

    public void start() {
        if (view != null || targets.length == 0) {
            return;
        }
        ViewGroup parent = container != null ? container : (ViewGroup) activity.getWindow().getDecorView();
        view = new SpotlightView(activity, targets[0]);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).start();
    }

    public void finish() {
        final SpotlightView shown = view;
        if (shown == null) {
            return;
        }
        view = null;
        shown.animate().alpha(0f).setDuration(duration).setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        shown.remove();
                    }
                }).start();
    }

    public void finishNow() {
        if (view != null) {
            view.animate().cancel();
            view.remove();
            view = null;
        }
    }

    /** The dimmed layer with the hole, the effect and the overlay of one target. */
    private final class SpotlightView extends FrameLayout {
        private final Target target;
        private final Paint backgroundPaint = new Paint();
        private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint effectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ValueAnimator shapeAnimator = ValueAnimator.ofFloat(0f, 1f);
        private ValueAnimator effectAnimator;

        SpotlightView(Context context, Target target) {
            super(context);
            this.target = target;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            backgroundPaint.setColor(backgroundColor);
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            shapeAnimator.setDuration(target.shape.getDuration());
            shapeAnimator.addUpdateListener(a -> invalidate());
            shapeAnimator.start();
            if (target.effect != null) {
                effectAnimator = ValueAnimator.ofFloat(0f, 1f);
                effectAnimator.setDuration(target.effect.getDuration());
                effectAnimator.setInterpolator(target.effect.getInterpolator());
                effectAnimator.setRepeatMode(target.effect.getRepeatMode());
                effectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                effectAnimator.addUpdateListener(a -> invalidate());
                effectAnimator.start();
            }
            if (target.overlay != null) {
                addView(target.overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int[] origin = new int[2];
            getLocationInWindow(origin);
            PointF center = target.center();
            PointF point = new PointF(center.x - origin[0], center.y - origin[1]);
            canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
            float open = (Float) shapeAnimator.getAnimatedValue();
            target.shape.draw(canvas, point, target.width(), target.height(), open, holePaint);
            if (effectAnimator != null) {
                target.effect.draw(canvas, point, target.width(), target.height(),
                        (Float) effectAnimator.getAnimatedValue(), effectPaint);
            }
        }

        void remove() {
            shapeAnimator.cancel();
            if (effectAnimator != null) {
                effectAnimator.cancel();
            }
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
    }

    public static final class Builder {
        private final Activity activity;
        private Target[] targets = new Target[0];
        private int backgroundColor = 0x99000000;
        private long duration = 1000L;
        private TimeInterpolator interpolator = new DecelerateInterpolator(2f);
        private ViewGroup container;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTargets(Target... targets) {
            this.targets = targets;
            return this;
        }

        public Builder setBackgroundColorRes(int colorRes) {
            backgroundColor = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setAnimation(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Spotlight build() {
            return new Spotlight(this);
        }
    }
}
