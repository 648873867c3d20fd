/*
 * Wraps a VoiceVolumeView in a horizontal scroll container and passes volume data and animation
 * settings on to it. A listener set at init lets the inner view ask for the scroll offset to jump
 * to a position and read this container's measured width. On detach, stopAnimation stops both the
 * container's own Scroller and the inner view's animation.
 */
package com.valletro.zalrivo.voicematch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

import com.valletro.zalrivo.R;

public class VoiceVolumeCompleteView extends HorizontalScrollView {
    private Scroller scroller;
    public VoiceVolumeView volumeView;

    public VoiceVolumeCompleteView(Context context) {
        this(context, null);
    }

    public VoiceVolumeCompleteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceVolumeCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public VoiceVolumeCompleteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * The Scroller uses a linear interpolator, so a scroll it drives would move at constant speed.
     * The inner view is looked up from the inflated layout by id.
     */
    private void initView() {
        scroller = new Scroller(getContext(), new LinearInterpolator());

        LayoutInflater.from(getContext()).inflate(R.layout.view_voicevolumecomplete, this, true);
        volumeView = findViewById(R.id.voicevolume);
        // The listener connects the inner view to this container: onNeedMove sets the scroll
        // offset right away, and getPosition returns this view's measured width, which is 0 until
        // the first measure pass.
        volumeView.setNeedMoveListener(new VoiceVolumeView.NeedMoveListener() {
            @Override
            public void onNeedMove(int minPosition) {
                setScrollX(minPosition);
            }

            @Override
            public int getPosition() {
                return getMeasuredWidth();
            }
        });
    }

    /**
     * Does nothing when the inner view was not found.
     */
    public final void setVolumeData(int[] data) {
        if (volumeView != null) {
            volumeView.setData(data);
        }
    }

    /**
     * Scrolls back to the left edge after handing over the data, so the animated data is seen from
     * its start.
     */
    public final void setVolumeDataWithAnim(int[] data) {
        if (volumeView != null) {
            volumeView.setDataWithAnim(data);
            setScrollX(0);
        }
    }

    /**
     * Returns null when there is no inner view, so callers must handle null.
     */
    public int[] getData() {
        if (volumeView != null)
            return volumeView.getData();
        else
            return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    /**
     * Both parts are null-checked, so this can safely be called before init has finished or more
     * than once.
     */
    public final void stopAnimation() {
        if (scroller != null)
            scroller.abortAnimation();
        if (volumeView != null) {
            volumeView.stopAnimation();
        }
    }

    /**
     * Advances the scroll one step per frame only while the Scroller is running, then schedules
     * another frame. Otherwise the normal HorizontalScrollView scrolling takes over.
     */
    @Override
    public void computeScroll() {
        if (scroller != null && !scroller.isFinished() && scroller.computeScrollOffset()) {
            setScrollX(scroller.getCurrX());
            postInvalidateOnAnimation();
        } else {
            super.computeScroll();
        }
    }

    /**
     * Passes the duration straight to the inner view.
     */
    public void setAnimDuration(long timestamp) {
        volumeView.setAnimDuration(timestamp);
    }
}
