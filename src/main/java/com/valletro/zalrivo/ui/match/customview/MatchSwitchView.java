package com.valletro.zalrivo.ui.match.customview;

import kotlin.jvm.internal.Intrinsics;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valletro.zalrivo.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;


import java.util.HashMap;
import java.util.List;

/**
 * Two tabs: tv_match_1 is position 0 and tv_match_2 is position 1. iv_switch slides under the
 * selected tab, and the selected tab's text gets color_4A0CAF.
 */
public final class MatchSwitchView extends RelativeLayout {
    private HashMap _$_findViewCache;
    private OnClickItemListener onClickItemListener;
    /**
     * Only the tab click handlers update this. setData selects a tab without changing it.
     */
    private int currentPosition;
    /**
     * Kept so a new tap can cancel a slide that is still running before starting the next one.
     */
    private android.animation.ObjectAnimator translationAnimation;

    public interface OnClickItemListener {
        void onClickItem(int showPosition, int hidePosition);
    }

    public final OnClickItemListener getOnClickItemListener() {
        return this.onClickItemListener;
    }

    public final void setOnClickItemListener(OnClickItemListener listener) {
        this.onClickItemListener = listener;
    }

    public final int getCurrentPosition() {
        return this.currentPosition;
    }

    public final void setCurrentPosition(int i) {
        this.currentPosition = i;
    }

    // Fills in the defaults for the arguments flagged in mask
    public MatchSwitchView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    public MatchSwitchView(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public MatchSwitchView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    private final View findCachedViewById(int i) {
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

    /**
     * null gives the default labels with tab 0 selected. One entry hides the whole view. Two or
     * more use only the first two names. An empty list changes nothing.
     */
    public final void setData(List<com.zalrivo.model.pb.System.HomePageConfig> list) {
        if (list == null) {
            TextView textView = (TextView) findCachedViewById(R.id.tv_match_1);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_match_1");
            textView.setText(getContext().getString(R.string.tab_voice_match));
            TextView textView2 = (TextView) findCachedViewById(R.id.tv_match_2);
            Intrinsics.checkNotNullExpressionValue(textView2, "tv_match_2");
            textView2.setText(getContext().getString(R.string.tab_voice_match_card));
            switchTab(0, true);
        } else if (list.size() == 1) {
            setVisibility(View.GONE);
        } else if (list.size() >= 2) {
            TextView textView3 = (TextView) findCachedViewById(R.id.tv_match_1);
            Intrinsics.checkNotNullExpressionValue(textView3, "tv_match_1");
            textView3.setText(list.get(0).getName());
            TextView textView4 = (TextView) findCachedViewById(R.id.tv_match_2);
            Intrinsics.checkNotNullExpressionValue(textView4, "tv_match_2");
            textView4.setText(list.get(1).getName());
            // Only the first entry's active flag is read. If it is false, tab 1 is selected
            // whatever entry 1 says.
            if (list.get(0).getActive()) {
                switchTab(0, true);
            } else {
                switchTab(1, true);
            }
        }
    }

    // Always switches with the animation
    public static void switchTab$default(MatchSwitchView matchSwitchView, int i, boolean isInit, int mask) {
        // isInit and mask are ignored, so the switch is always animated.
        matchSwitchView.switchTab(i, false);
    }

    /**
     * Any nonzero i selects tab 1. With isInit set, the thumb jumps into place without animating.
     */
    private final void switchTab(int i, boolean isInit) {
        if (i != 0) {
            if (!isInit) {
                ObjectAnimator objectAnimator = this.translationAnimation;
                if (objectAnimator != null) {
                    // Cancelling leaves the thumb wherever it stopped. The new slide starts from
                    // that translationX, so there is no jump.
                    objectAnimator.cancel();
                }
                ImageView imageView = (ImageView) findCachedViewById(R.id.iv_switch);
                ImageView imageView2 = (ImageView) findCachedViewById(R.id.iv_switch);
                Intrinsics.checkNotNullExpressionValue(imageView2, "iv_switch");
                float[] positions = new float[2];
                positions[0] = imageView2.getTranslationX();
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                // Tab 1 sits view_dimen_193 pixels from the origin, and tab 0 sits at 0.
                positions[1] = (float) context.getResources().getDimensionPixelOffset(R.dimen.view_dimen_193);
                this.translationAnimation = ObjectAnimator.ofFloat(imageView, "translationX", positions);
                ObjectAnimator objectAnimator2 = this.translationAnimation;
                if (objectAnimator2 != null) {
                    // Each slide lasts 300 ms, the same in both directions.
                    objectAnimator2.setDuration(300);
                }
                ObjectAnimator objectAnimator3 = this.translationAnimation;
                if (objectAnimator3 != null) {
                    objectAnimator3.start();
                }
            } else {
                ImageView imageView3 = (ImageView) findCachedViewById(R.id.iv_switch);
                Intrinsics.checkNotNullExpressionValue(imageView3, "iv_switch");
                Context context2 = getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                imageView3.setTranslationX((float) context2.getResources().getDimensionPixelOffset(R.dimen.view_dimen_193));
            }
            TextView textView = (TextView) findCachedViewById(R.id.tv_match_2);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4A0CAF));
            TextView textView2 = (TextView) findCachedViewById(R.id.tv_match_1);
            textView2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
            // Returns here so the tab 0 colouring below does not overwrite tab 1's colours.
            return;
        } else if (!isInit) {
            ObjectAnimator objectAnimator4 = this.translationAnimation;
            if (objectAnimator4 != null) {
                objectAnimator4.cancel();
            }
            ImageView imageView4 = (ImageView) findCachedViewById(R.id.iv_switch);
            ImageView imageView5 = (ImageView) findCachedViewById(R.id.iv_switch);
            Intrinsics.checkNotNullExpressionValue(imageView5, "iv_switch");
            // Slides back from wherever the thumb currently is to 0.
            this.translationAnimation = ObjectAnimator.ofFloat(imageView4, "translationX", new float[]{imageView5.getTranslationX(), 0.0f});
            ObjectAnimator objectAnimator5 = this.translationAnimation;
            if (objectAnimator5 != null) {
                objectAnimator5.setDuration(300);
            }
            ObjectAnimator objectAnimator6 = this.translationAnimation;
            if (objectAnimator6 != null) {
                objectAnimator6.start();
            }
        } else {
            ImageView imageView6 = (ImageView) findCachedViewById(R.id.iv_switch);
            Intrinsics.checkNotNullExpressionValue(imageView6, "iv_switch");
            imageView6.setTranslationX(0.0f);
        }
        TextView textView3 = (TextView) findCachedViewById(R.id.tv_match_1);
        textView3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4A0CAF));
        TextView textView4 = (TextView) findCachedViewById(R.id.tv_match_2);
        textView4.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
    }

    public MatchSwitchView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // attachToRoot is true, so the tab views are children right away and the lookups below
        // find them.
        LayoutInflater.from(getContext()).inflate(R.layout.match_switch_view, this, true);
        ((TextView) findCachedViewById(R.id.tv_match_1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Position is recorded before switching. Tapping the already selected tab still
                // restarts the slide to the same spot.
                MatchSwitchView.this.setCurrentPosition(0);
                switchTab$default(MatchSwitchView.this, 0, false, 2);
                OnClickItemListener listener = MatchSwitchView.this.getOnClickItemListener();
                if (listener != null) {
                    listener.onClickItem(0, 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((TextView) findCachedViewById(R.id.tv_match_2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MatchSwitchView.this.setCurrentPosition(1);
                switchTab$default(MatchSwitchView.this, 1, false, 2);
                OnClickItemListener listener = MatchSwitchView.this.getOnClickItemListener();
                if (listener != null) {
                    listener.onClickItem(1, 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
