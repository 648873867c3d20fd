package com.valletro.zalrivo.ui.user;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valletro.zalrivo.R;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 16}, d1 = "\0\u0017\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0*\u0001\0\b\n\u0018\u00002\u00020\u0001J\u0012\u0010\u0002\u001a\u00020\u00032\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005H\u0016\u00a8\u0006\u0006\u00b8\u0006\0", d2 = {"com/valletro/zalrivo/ui/user/AudioTrackExpandableLayout$animateVinylCollapse$1$1", "Landroid/animation/AnimatorListenerAdapter;", "onAnimationEnd", "", "animation", "Landroid/animation/Animator;", "app_release"})
public final class AudioTrackExpandableLayout$CollapseAnimationListener extends AnimatorListenerAdapter {
    final AudioTrackExpandableLayout layout;

    AudioTrackExpandableLayout$CollapseAnimationListener(AudioTrackExpandableLayout audioTrackExpandableLayout) {
        this.layout = audioTrackExpandableLayout;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        AudioTrackVinylView audioTrackVinylView = (AudioTrackVinylView) this.layout._$_findCachedViewById(R.id.vinylView);
        Intrinsics.checkNotNullExpressionValue(audioTrackVinylView, "vinylView");
        audioTrackVinylView.setTranslationX(0.0f);
        audioTrackVinylView = (AudioTrackVinylView) this.layout._$_findCachedViewById(R.id.vinylView);
        Intrinsics.checkNotNullExpressionValue(audioTrackVinylView, "vinylView");
        audioTrackVinylView.setAlpha(1.0f);
        ConstraintLayout constraintLayout = (ConstraintLayout) this.layout._$_findCachedViewById(R.id.collapseLayout);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "collapseLayout");
        constraintLayout.setVisibility(View.VISIBLE);
    }
}
