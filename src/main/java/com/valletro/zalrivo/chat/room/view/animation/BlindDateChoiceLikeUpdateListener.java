/*
 * Moves the heart on each frame. The animated int is read as a distance along the path, and
 * PathMeasure.getPosTan converts it into a point that is written into the view's shared position
 * array. That point, truncated to ints, becomes the heart's left and top margins. A layout is
 * requested only when a margin actually changes, so frames that land on the same pixel cause no
 * relayout.
 */
package com.valletro.zalrivo.chat.room.view.animation;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;
import android.widget.FrameLayout;

public final class BlindDateChoiceLikeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BlindDateChoiceLikeAnimView view;

    final PathMeasure measure;
    final FrameLayout.LayoutParams layoutParams;

    public BlindDateChoiceLikeUpdateListener(BlindDateChoiceLikeAnimView view, PathMeasure measure,
                                             FrameLayout.LayoutParams layoutParams) {
        this.view = view;
        this.measure = measure;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animatorview) {
        int pathValue = (int) animatorview.getAnimatedValue();
        measure.getPosTan(pathValue, view.position, null);
        final int gitLeft = (int) view.position[0];
        final int gitTop = (int) view.position[1];
        if (layoutParams != null && (layoutParams.leftMargin != gitLeft || layoutParams.topMargin != gitTop)) {
            layoutParams.leftMargin = gitLeft;
            layoutParams.topMargin = gitTop;
            view.heartView.requestLayout();
        }
    }
}
