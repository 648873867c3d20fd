/*
 * A two-tab switch inflated from a layout. A sliding thumb image marks the chosen tab, and the
 * chosen tab's text colour is swapped. setData names the tabs and places the thumb without
 * animation, from server config or from built-in strings. A tap animates the thumb, records
 * currentPosition and reports the shown and hidden positions to the listener. switchTab is the one
 * place that moves the thumb and recolours both tabs, so setData and the click handlers both route
 * through it.
 */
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

public final class MatchSwitchView extends RelativeLayout {
    private HashMap _$_findViewCache;
    /**
     * Optional. When it is null, taps still switch tabs but nobody is notified.
     */
    private OnClickItemListener onClickItemListener;
    /**
     * Only the click handlers write this. setData selects a tab without updating it, so after
     * setData it can disagree with the visible tab.
     */
    private int currentPosition;
    /**
     * Kept so that a new switch can cancel a thumb slide that is still running before starting the
     * next one.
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

    /**
     * Caches per id, including a null result, which is searched again on the next call.
     */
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
     * A null list falls back to the built-in tab names with the first tab chosen. A list of
     * exactly one hides the whole switch. An empty list matches no branch, so texts and thumb stay
     * as they were.
     */
    public final void setData(List<com.zalrivo.model.pb.System.HomePageConfig> list) {
        if (list == null) {
            TextView firstTab = (TextView) findCachedViewById(R.id.tv_match_1);
            Intrinsics.checkNotNullExpressionValue(firstTab, "tv_match_1");
            firstTab.setText(getContext().getString(R.string.tab_voice_match));
            TextView secondTab = (TextView) findCachedViewById(R.id.tv_match_2);
            Intrinsics.checkNotNullExpressionValue(secondTab, "tv_match_2");
            secondTab.setText(getContext().getString(R.string.tab_voice_match_card));
            switchTab(0, true);
        } else if (list.size() == 1) {
            setVisibility(View.GONE);
        } else if (list.size() >= 2) {
            TextView firstTab = (TextView) findCachedViewById(R.id.tv_match_1);
            Intrinsics.checkNotNullExpressionValue(firstTab, "tv_match_1");
            firstTab.setText(list.get(0).getName());
            TextView secondTab = (TextView) findCachedViewById(R.id.tv_match_2);
            Intrinsics.checkNotNullExpressionValue(secondTab, "tv_match_2");
            secondTab.setText(list.get(1).getName());
            // The first entry's active flag picks the tab. If it is false, the second tab is
            // chosen even when the second entry is also inactive.
            if (list.get(0).getActive()) {
                switchTab(0, true);
            } else {
                switchTab(1, true);
            }
        }
    }

    // Always switches with the animation
    public static void switchTab$default(MatchSwitchView matchSwitchView, int i, boolean isInit, int mask) {
        matchSwitchView.switchTab(i, false);
    }

    /**
     * Any position other than 0 selects the second tab. isInit true jumps the thumb into place,
     * and false slides it over 300 ms.
     */
    private final void switchTab(int i, boolean isInit) {
        if (i != 0) {
            if (!isInit) {
                // Cancelling first stops two animators from driving translationX at the same time.
                ObjectAnimator previousAnimation = this.translationAnimation;
                if (previousAnimation != null) {
                    previousAnimation.cancel();
                }
                ImageView thumb = (ImageView) findCachedViewById(R.id.iv_switch);
                // The slide starts from the thumb's current offset, so reversing mid-slide
                // continues from where it is instead of jumping.
                ImageView thumbFrom = (ImageView) findCachedViewById(R.id.iv_switch);
                Intrinsics.checkNotNullExpressionValue(thumbFrom, "iv_switch");
                float[] positions = new float[2];
                positions[0] = thumbFrom.getTranslationX();
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                // The second-tab offset comes from a dimension resource, in pixels; the first tab
                // sits at offset 0.
                positions[1] = (float) context.getResources().getDimensionPixelOffset(R.dimen.view_dimen_193);
                this.translationAnimation = ObjectAnimator.ofFloat(thumb, "translationX", positions);
                ObjectAnimator animation = this.translationAnimation;
                if (animation != null) {
                    animation.setDuration(300);
                }
                ObjectAnimator animationToStart = this.translationAnimation;
                if (animationToStart != null) {
                    animationToStart.start();
                }
            } else {
                ImageView thumb = (ImageView) findCachedViewById(R.id.iv_switch);
                Intrinsics.checkNotNullExpressionValue(thumb, "iv_switch");
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                thumb.setTranslationX((float) context.getResources().getDimensionPixelOffset(R.dimen.view_dimen_193));
            }
            // The second tab gets color_4A0CAF and the first gets white, the reverse of the
            // position-0 colours below.
            TextView secondTab = (TextView) findCachedViewById(R.id.tv_match_2);
            secondTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4A0CAF));
            TextView firstTab = (TextView) findCachedViewById(R.id.tv_match_1);
            firstTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
            // Returns here so the position-0 recolouring at the end of the method is skipped.
            return;
        } else if (!isInit) {
            ObjectAnimator previousAnimation = this.translationAnimation;
            if (previousAnimation != null) {
                previousAnimation.cancel();
            }
            ImageView thumb = (ImageView) findCachedViewById(R.id.iv_switch);
            ImageView thumbFrom = (ImageView) findCachedViewById(R.id.iv_switch);
            Intrinsics.checkNotNullExpressionValue(thumbFrom, "iv_switch");
            this.translationAnimation = ObjectAnimator.ofFloat(thumb, "translationX", new float[]{thumbFrom.getTranslationX(), 0.0f});
            ObjectAnimator animation = this.translationAnimation;
            if (animation != null) {
                animation.setDuration(300);
            }
            ObjectAnimator animationToStart = this.translationAnimation;
            if (animationToStart != null) {
                animationToStart.start();
            }
        } else {
            ImageView thumb = (ImageView) findCachedViewById(R.id.iv_switch);
            Intrinsics.checkNotNullExpressionValue(thumb, "iv_switch");
            thumb.setTranslationX(0.0f);
        }
        // Reached only for position 0, from either the animated or the instant branch.
        TextView firstTab = (TextView) findCachedViewById(R.id.tv_match_1);
        firstTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4A0CAF));
        TextView secondTab = (TextView) findCachedViewById(R.id.tv_match_2);
        secondTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
    }

    public MatchSwitchView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Inflates into this view with attachToRoot true, so the tab and thumb ids below can be
        // found among its children.
        LayoutInflater.from(getContext()).inflate(R.layout.match_switch_view, this, true);
        ((TextView) findCachedViewById(R.id.tv_match_1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Tapping the tab that is already chosen still runs a slide to the same place and
                // notifies the listener again.
                MatchSwitchView.this.setCurrentPosition(0);
                MatchSwitchView.this.switchTab(0, false);
                OnClickItemListener listener = MatchSwitchView.this.getOnClickItemListener();
                if (listener != null) {
                    // Arguments are (shown, hidden), so a tap on the first tab reports (0, 1).
                    listener.onClickItem(0, 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((TextView) findCachedViewById(R.id.tv_match_2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MatchSwitchView.this.setCurrentPosition(1);
                MatchSwitchView.this.switchTab(1, false);
                OnClickItemListener listener = MatchSwitchView.this.getOnClickItemListener();
                if (listener != null) {
                    // A tap on the second tab reports (1, 0).
                    listener.onClickItem(1, 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
