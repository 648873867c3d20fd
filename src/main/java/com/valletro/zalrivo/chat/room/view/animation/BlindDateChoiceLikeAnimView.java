/*
 * A frame layout holding one hidden heart image that can be flown in a straight line between two
 * window points. setAnimPath stops any running flight, builds the path in this view's own
 * coordinates, and starts an 800 ms ValueAnimator over the path's length. The update listener
 * turns each animated value into the heart's margins, and the animator listener switches its
 * visibility and reports the id. Both listener classes read this view's heart, end listener and
 * position buffer directly, so those members are shared state rather than private details.
 */
package com.valletro.zalrivo.chat.room.view.animation;

import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valletro.zalrivo.chat.R;

public class BlindDateChoiceLikeAnimView extends FrameLayout {

    public ImageView heartView;
    public int iconSize;
    OnAnimEndListener onAnimEndListener;
    /**
     * Scratch buffer that the update listener fills with the current x and y on every frame,
     * reused so no array is allocated per frame.
     */
    float[] position = new float[2];

    public ValueAnimator animator;
    public int startX;
    public int startY;

    public BlindDateChoiceLikeAnimView(Context context) {
        super(context);
        initView();
    }

    public BlindDateChoiceLikeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BlindDateChoiceLikeAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BlindDateChoiceLikeAnimView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setOnAnimEndListener(OnAnimEndListener onAnimEndListener) {
        this.onAnimEndListener = onAnimEndListener;
    }

    private void initView() {
        iconSize = getResources().getDimensionPixelOffset(R.dimen.view_dimen_64);

        heartView = new ImageView(getContext());
        heartView.setImageResource(R.drawable.icon_binddate_choice_heart);
        heartView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The heart is a square of iconSize pixels; setAnimPath subtracts half of this size so the
        // given points land on the icon's centre rather than its corner.
        addView(heartView, new FrameLayout.LayoutParams(iconSize, iconSize));
        heartView.setVisibility(GONE);
    }

    public final void resetAnimation() {
        if (null != animator) {
            animator.cancel();
            // Clearing the reference makes a repeated reset do nothing more than hide the heart.
            animator = null;
        }
        heartView.setVisibility(GONE);
    }

    /**
     * Flies the heart from {@code start} to {@code end} (window points, taken as the icon's centre)
     * in a straight line; when it lands, the end listener hears {@code id}. A run still going is
     * cancelled first.
     */
    public final void setAnimPath(Point start, Point end, long id) {
        resetAnimation();
        int[] origin = new int[2];
        getLocationInWindow(origin);
        Path path = new Path();
        // Window points become top-left margins inside this layout: subtract this view's window
        // origin, then half the icon. For example, start (500, 900), origin (0, 200) and iconSize
        // 64 give moveTo(468, 668).
        path.moveTo(start.x - origin[0] - iconSize / 2f, start.y - origin[1] - iconSize / 2f);
        path.lineTo(end.x - origin[0] - iconSize / 2f, end.y - origin[1] - iconSize / 2f);
        PathMeasure measure = new PathMeasure(path, false);
        // The animated value is an integer distance along the path, truncated from the float
        // length; when start equals end, the length is 0 and the heart stays on one spot for the
        // whole run.
        animator = ValueAnimator.ofInt(0, (int) measure.getLength());
        animator.setDuration(800L);
        animator.addUpdateListener(new BlindDateChoiceLikeUpdateListener(this, measure,
                (FrameLayout.LayoutParams) heartView.getLayoutParams()));
        animator.addListener(new BlindDateChoiceLikeAnimListener(this, id));
        animator.start();
    }

    public interface OnAnimEndListener {
        void onAnimEnd(long peerUid);
    }
}
