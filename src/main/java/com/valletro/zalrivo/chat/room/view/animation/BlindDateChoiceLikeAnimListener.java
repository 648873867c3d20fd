/*
 * Ties the heart icon's visibility to one run of the owning view's animator: it is shown on start
 * and hidden on cancel or end, and on end the stored id goes to the view's end listener if one is
 * set. Under the Animator contract, cancel() is followed by onAnimationEnd, so a run stopped by
 * resetAnimation also reports its id.
 */
package com.valletro.zalrivo.chat.room.view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class BlindDateChoiceLikeAnimListener extends AnimatorListenerAdapter {
    final BlindDateChoiceLikeAnimView view;
    final long id;

    public BlindDateChoiceLikeAnimListener(BlindDateChoiceLikeAnimView view, long id) {
        super();
        this.view = view;
        this.id = id;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        view.heartView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        view.heartView.setVisibility(View.GONE);
        if (view.onAnimEndListener != null) {
            view.onAnimEndListener.onAnimEnd(id);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        view.heartView.setVisibility(View.VISIBLE);
    }
}
