package com.valletro.zalrivo.ui.user;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalrivo.model.pb.VoiceDynamic;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.R;
import com.valletro.zalrivo.ui.user.expandable.ExpandableLayout;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

@Metadata(mv = {1, 1, 16}, d1 = "\0X\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\f\u0018\0 *2\u00020\u0001:\u0003*+,B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\b\u0010\u0013\u001a\u00020\u0014H\u0002J\b\u0010\u0015\u001a\u00020\u0014H\u0002J\b\u0010\u0016\u001a\u00020\u0014H\u0002J\b\u0010\u0017\u001a\u00020\u0014H\u0002J\u0006\u0010\u0018\u001a\u00020\u0019J\u0006\u0010\u001a\u001a\u00020\u0001J\u0006\u0010\u001b\u001a\u00020\u000bJ\u000e\u0010\u001c\u001a\u00020\u00142\u0006\u0010\u001d\u001a\u00020\u001eJ\u000e\u0010\u001f\u001a\u00020\u00142\u0006\u0010 \u001a\u00020!J\u001a\u0010\"\u001a\u00020\u00142\u0006\u0010#\u001a\u00020\u000b2\b\b\u0002\u0010$\u001a\u00020\u000bH\u0007J\u000e\u0010%\u001a\u00020\u00142\u0006\u0010&\u001a\u00020\rJ\u000e\u0010'\u001a\u00020\u00142\u0006\u0010&\u001a\u00020\u000fJ\u000e\u0010(\u001a\u00020\u00142\u0006\u0010)\u001a\u00020\u000bR\u000e\u0010\t\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\f\u001a\u0004\u0018\u00010\rX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u000e\u001a\u0004\u0018\u00010\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0010\u001a\u0004\u0018\u00010\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0012\u001a\u0004\u0018\u00010\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006-", d2 = {"Lcom/valletro/zalrivo/ui/user/AudioTrackExpandableLayout;", "Landroid/widget/FrameLayout;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defAttrStyle", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "currentCollapseAnim", "currentIsExpandPrepared", "", "onExpandListener", "Lcom/valletro/zalrivo/ui/user/AudioTrackExpandableLayout$OnExpandListener;", "onExpandPreparedListener", "Lcom/valletro/zalrivo/ui/user/AudioTrackExpandableLayout$OnExpandPreparedListener;", "vinylAnimator", "Landroid/animation/Animator;", "vinylCollapseAnimator", "animateVinylCollapse", "", "animateVinylExpand", "cancelVinylAnimator", "cancelVinylCollapseAnimator", "getPlayStateView", "Landroid/view/View;", "getPlayViewContainer", "isExpanded", "setAvatar", "avatar", "", "setData", "item", "Lcom/zalrivo/model/pb/VoiceDynamic$VoiceTrackInfo;", "setExpanded", "expand", "isAnimate", "setOnExpandListener", "listener", "setOnExpandPreparedListener", "setPlayComplete", "complete", "Companion", "OnExpandListener", "OnExpandPreparedListener", "app_release"})
public final class AudioTrackExpandableLayout extends FrameLayout {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private HashMap _$_findViewCache;
    private int currentCollapseAnim = -1;
    private boolean currentIsExpandPrepared;
    private OnExpandListener onExpandListener;
    private OnExpandPreparedListener onExpandPreparedListener;
    private Animator vinylAnimator;
    private Animator vinylCollapseAnimator;

    @Metadata(mv = {1, 1, 16}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J(\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bH&\u00a8\u0006\f", d2 = {"Lcom/valletro/zalrivo/ui/user/AudioTrackExpandableLayout$OnExpandPreparedListener;", "", "onExpandPrepared", "", "parent", "Lcom/valletro/zalrivo/ui/user/AudioTrackExpandableLayout;", "collapseLayout", "Landroid/view/ViewGroup;", "expandLayout", "Lcom/valletro/zalrivo/ui/user/expandable/ExpandableLayout;", "playViewParent", "Landroid/widget/FrameLayout;", "app_release"})
    public interface OnExpandPreparedListener {
        void onExpandPrepared(AudioTrackExpandableLayout parent, ViewGroup collapseLayout, ExpandableLayout expandLayout, FrameLayout playViewParent);
    }

    @Metadata(mv = {1, 1, 16}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&J\u0010\u0010\u0006\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&J\u0010\u0010\u0007\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\b", d2 = {"Lcom/valletro/zalrivo/ui/user/AudioTrackExpandableLayout$OnExpandListener;", "", "onAnimateCollapse", "", "expandLayout", "Lcom/valletro/zalrivo/ui/user/expandable/ExpandableLayout;", "onCollapse", "onExpand", "app_release"})
    public interface OnExpandListener {
        void onAnimateCollapse(ExpandableLayout expandLayout);

        void onCollapse(ExpandableLayout expandLayout);

        void onExpand(ExpandableLayout expandLayout);
    }

    @Metadata(mv = {1, 1, 16}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0006", d2 = {"Lcom/valletro/zalrivo/ui/user/AudioTrackExpandableLayout$Companion;", "", "()V", "DEFAULT_COLLAPSE_VINYL_DURATION", "", "DEFAULT_EXPAND_VINYL_DURATION", "app_release"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker aye) {
            this();
        }
    }

    public AudioTrackExpandableLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        FrameLayout.inflate(context, R.layout.layout_audio_track_expand, this);
        ((ExpandableLayout) _$_findCachedViewById(R.id.expandLayout)).setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public final void onExpansionUpdate(int state) {
                if (state == 0) {
                    // A pending collapse request slides the vinyl back in
                    if (getCurrentCollapseAnim(AudioTrackExpandableLayout.this) == 1) {
                        animateVinylCollapse(AudioTrackExpandableLayout.this);
                    } else {
                        AudioTrackVinylView audioTrackVinylView = (AudioTrackVinylView) AudioTrackExpandableLayout.this._$_findCachedViewById(R.id.vinylView);
                        Intrinsics.checkNotNullExpressionValue(audioTrackVinylView, "vinylView");
                        audioTrackVinylView.setTranslationX(0.0f);
                        ConstraintLayout constraintLayout = (ConstraintLayout) AudioTrackExpandableLayout.this._$_findCachedViewById(R.id.collapseLayout);
                        Intrinsics.checkNotNullExpressionValue(constraintLayout, "collapseLayout");
                        constraintLayout.setVisibility(View.VISIBLE);
                    }
                    resetCurrentCollapseAnim(AudioTrackExpandableLayout.this, -1);
                } else {
                    ConstraintLayout constraintLayout = (ConstraintLayout) AudioTrackExpandableLayout.this._$_findCachedViewById(R.id.collapseLayout);
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "collapseLayout");
                    constraintLayout.setVisibility(View.GONE);
                }
                if (state == 3 && !isExpandPrepared(AudioTrackExpandableLayout.this)) {
                    setExpandPrepared(AudioTrackExpandableLayout.this, true);
                    if (getOnExpandPreparedListener(AudioTrackExpandableLayout.this) != null) {
                        Intrinsics.checkNotNullExpressionValue((ConstraintLayout) AudioTrackExpandableLayout.this._$_findCachedViewById(R.id.collapseLayout), "collapseLayout");
                        Intrinsics.checkNotNullExpressionValue((ExpandableLayout) AudioTrackExpandableLayout.this._$_findCachedViewById(R.id.expandLayout), "expandLayout");
                        Intrinsics.checkNotNullExpressionValue((FrameLayout) AudioTrackExpandableLayout.this._$_findCachedViewById(R.id.playViewContainer), "playViewContainer");
                        getOnExpandPreparedListener(AudioTrackExpandableLayout.this).onExpandPrepared(AudioTrackExpandableLayout.this, (ConstraintLayout) AudioTrackExpandableLayout.this._$_findCachedViewById(R.id.collapseLayout), (ExpandableLayout) AudioTrackExpandableLayout.this._$_findCachedViewById(R.id.expandLayout), (FrameLayout) AudioTrackExpandableLayout.this._$_findCachedViewById(R.id.playViewContainer));
                    }
                    return;
                }
                setExpandPrepared(AudioTrackExpandableLayout.this, false);
            }
        });
    }

    public AudioTrackExpandableLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker aye) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public AudioTrackExpandableLayout(Context context) {
        this(context, null, 0, 6, null);
    }

    public AudioTrackExpandableLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public final void setData(VoiceDynamic.VoiceTrackInfo item) {
        Intrinsics.checkNotNullParameter(item, "item");
        ((SimpleDraweeView) _$_findCachedViewById(R.id.expandBgSdv)).setImageURI(item.getBackgroundUrl());
        ((SimpleDraweeView) _$_findCachedViewById(R.id.collapseBgSdv)).setImageURI(item.getBackgroundUrl());
        TextView textView = (TextView) _$_findCachedViewById(R.id.titleTv);
        Intrinsics.checkNotNullExpressionValue(textView, "titleTv");
        String str;
        if (item.hasTrackTitle()) {
            str = item.getTrackTitle();
        } else {
            str = "";
        }
        textView.setText(str);
    }

    public final void setAvatar(String avatar) {
        Intrinsics.checkNotNullParameter(avatar, "avatar");
        ((AudioTrackVinylView) _$_findCachedViewById(R.id.vinylView)).setAvatar(avatar);
    }

    public final void setOnExpandPreparedListener(OnExpandPreparedListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.onExpandPreparedListener = listener;
    }

    public final void setOnExpandListener(OnExpandListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.onExpandListener = listener;
    }

    public final View getPlayStateView() {
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.playStateIv);
        Intrinsics.checkNotNullExpressionValue(imageView, "playStateIv");
        return imageView;
    }

    public final FrameLayout getPlayViewContainer() {
        FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(R.id.playViewContainer);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "playViewContainer");
        return frameLayout;
    }

    private final void cancelVinylAnimator() {
        Animator animator = this.vinylAnimator;
        if (animator != null) {
            animator.removeAllListeners();
        }
        animator = this.vinylAnimator;
        if (animator != null) {
            animator.cancel();
        }
        this.vinylAnimator = null;
    }

    private final void cancelVinylCollapseAnimator() {
        Animator animator = this.vinylCollapseAnimator;
        if (animator != null) {
            animator.removeAllListeners();
        }
        animator = this.vinylCollapseAnimator;
        if (animator != null) {
            animator.cancel();
        }
        this.vinylCollapseAnimator = null;
    }

    public final void setPlayComplete(boolean complete) {
    }

    public final void setExpanded(boolean expand) {
        if (!expand || ((ExpandableLayout) _$_findCachedViewById(R.id.expandLayout)).isExpanded()) {
            if (!expand) {
                cancelVinylAnimator();
            }
            AudioTrackVinylView audioTrackVinylView = (AudioTrackVinylView) _$_findCachedViewById(R.id.vinylView);
            Intrinsics.checkNotNullExpressionValue(audioTrackVinylView, "vinylView");
            audioTrackVinylView.setTranslationX(0.0f);
            AudioTrackVinylView audioTrackVinylView2 = (AudioTrackVinylView) _$_findCachedViewById(R.id.vinylView);
            Intrinsics.checkNotNullExpressionValue(audioTrackVinylView2, "vinylView");
            audioTrackVinylView2.setAlpha(1.0f);
            ((ExpandableLayout) _$_findCachedViewById(R.id.expandLayout)).setExpanded(expand, true);
            this.currentCollapseAnim = 1;
            if (expand && this.onExpandListener != null) {
                ExpandableLayout expandableLayout = (ExpandableLayout) _$_findCachedViewById(R.id.expandLayout);
                Intrinsics.checkNotNullExpressionValue(expandableLayout, "expandLayout");
                this.onExpandListener.onExpand(expandableLayout);
            }
            if (!(expand || this.onExpandListener == null)) {
                ExpandableLayout expandableLayout2 = (ExpandableLayout) _$_findCachedViewById(R.id.expandLayout);
                Intrinsics.checkNotNullExpressionValue(expandableLayout2, "expandLayout");
                this.onExpandListener.onCollapse(expandableLayout2);
            }
            if (!(expand || this.onExpandListener == null)) {
                ExpandableLayout expandableLayout3 = (ExpandableLayout) _$_findCachedViewById(R.id.expandLayout);
                Intrinsics.checkNotNullExpressionValue(expandableLayout3, "expandLayout");
                this.onExpandListener.onAnimateCollapse(expandableLayout3);
            }
            return;
        }
        AudioTrackVinylView audioTrackVinylView3 = (AudioTrackVinylView) _$_findCachedViewById(R.id.vinylView);
        Intrinsics.checkNotNullExpressionValue(audioTrackVinylView3, "vinylView");
        audioTrackVinylView3.setTranslationX(0.0f);
        AudioTrackVinylView audioTrackVinylView4 = (AudioTrackVinylView) _$_findCachedViewById(R.id.vinylView);
        Intrinsics.checkNotNullExpressionValue(audioTrackVinylView4, "vinylView");
        audioTrackVinylView4.setAlpha(1.0f);
        cancelVinylAnimator();
        PropertyValuesHolder ofFloat = PropertyValuesHolder.ofFloat("translationX", new float[]{0.0f, 300.0f});
        PropertyValuesHolder ofFloat2 = PropertyValuesHolder.ofFloat("alpha", new float[]{1.0f, 0.0f});
        ObjectAnimator duration = ObjectAnimator.ofPropertyValuesHolder((AudioTrackVinylView) _$_findCachedViewById(R.id.vinylView), new PropertyValuesHolder[]{ofFloat, ofFloat2}).setDuration(350);
        duration.addListener(new AudioTrackExpandableLayout$ExpandAnimationListener(this));
        this.vinylAnimator = duration;
        Animator animator = this.vinylAnimator;
        if (animator != null) {
            animator.start();
        }
    }

    public static final void animateVinylCollapse(AudioTrackExpandableLayout layout) {
        AudioTrackVinylView audioTrackVinylView = (AudioTrackVinylView) layout._$_findCachedViewById(R.id.vinylView);
        Intrinsics.checkNotNullExpressionValue(audioTrackVinylView, "vinylView");
        audioTrackVinylView.setTranslationX(300.0f);
        ConstraintLayout constraintLayout = (ConstraintLayout) layout._$_findCachedViewById(R.id.collapseLayout);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "collapseLayout");
        constraintLayout.setVisibility(View.VISIBLE);
        layout.cancelVinylCollapseAnimator();
        PropertyValuesHolder ofFloat = PropertyValuesHolder.ofFloat("translationX", new float[]{300.0f, 0.0f});
        PropertyValuesHolder ofFloat2 = PropertyValuesHolder.ofFloat("alpha", new float[]{0.0f, 1.0f});
        ObjectAnimator duration = ObjectAnimator.ofPropertyValuesHolder((AudioTrackVinylView) layout._$_findCachedViewById(R.id.vinylView), new PropertyValuesHolder[]{ofFloat, ofFloat2}).setDuration(300);
        duration.addListener(new AudioTrackExpandableLayout$CollapseAnimationListener(layout));
        layout.vinylCollapseAnimator = duration;
        Animator animator = layout.vinylCollapseAnimator;
        if (animator != null) {
            animator.start();
        }
    }

    public static final boolean isExpandPrepared(AudioTrackExpandableLayout layout) {
        return layout.currentIsExpandPrepared;
    }

    public static final int getCurrentCollapseAnim(AudioTrackExpandableLayout layout) {
        return layout.currentCollapseAnim;
    }

    public static final void setExpandPrepared(AudioTrackExpandableLayout layout, boolean z) {
        layout.currentIsExpandPrepared = z;
    }

    public static final OnExpandPreparedListener getOnExpandPreparedListener(AudioTrackExpandableLayout layout) {
        return layout.onExpandPreparedListener;
    }

    public static final OnExpandListener getOnExpandListener(AudioTrackExpandableLayout layout) {
        return layout.onExpandListener;
    }

    public static final void resetCurrentCollapseAnim(AudioTrackExpandableLayout layout, int i) {
        layout.currentCollapseAnim = -1;
    }

    public final View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
