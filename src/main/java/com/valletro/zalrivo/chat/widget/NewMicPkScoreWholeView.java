/*
 * Shows a merged-room PK panel: it inflates a layout with a countdown label, a score view, two
 * avatars and a tappable area for the other room. A tap on that area passes otherRoomId to the
 * registered listener, but only when the id is positive. The countdown timer and the avatar URLs
 * are public fields filled from outside this class. Making the view invisible or gone cancels the
 * timer and clears the URLs through reset. MCountDownTimer writes the remaining time as mm:ss into
 * a text view once per second.
 */
package com.valletro.zalrivo.chat.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valletro.zalrivo.chat.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

/**
 * 房间合并PK分数view
 */

public class NewMicPkScoreWholeView extends FrameLayout {

    public TextView countdownView;
    public NewMicPkScoreView pkScoreView;
    public SimpleDraweeView mineAvatar;
    public SimpleDraweeView otherAvatar;
    private FrameLayout otherView;

    /**
     * Assigned outside this class; reset cancels it and drops the reference so that a hidden panel
     * stops updating the label.
     */
    public MCountDownTimer countDownTimer;
    public String mineAvatarUrl;
    public String otherAvatarUrl;
    /**
     * Zero or negative means there is no room to jump to, and the click handler then ignores taps.
     */
    public long otherRoomId;

    public void setClickToOtherRoomListener(OnClickToOtherRoomListener clickToOtherRoomListener) {
        this.clickToOtherRoomListener = clickToOtherRoomListener;
    }

    private OnClickToOtherRoomListener clickToOtherRoomListener;

    public NewMicPkScoreWholeView(Context context) {
        this(context, null);
    }

    public NewMicPkScoreWholeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewMicPkScoreWholeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public NewMicPkScoreWholeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_newmacpkscorewhole, this, true);
        countdownView = findViewById(R.id.tv_countdown);
        pkScoreView = findViewById(R.id.npsv);
        mineAvatar = findViewById(R.id.sdv_mine);
        otherAvatar = findViewById(R.id.sdv_other);
        otherView = findViewById(R.id.fl_other);
        otherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickToOtherRoomListener != null && otherRoomId > 0) {
                    clickToOtherRoomListener.onClickToOtherRoom(otherRoomId);
                }
                // Reports the click to the analytics SDK whether or not the listener was called.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public final void reset() {
        mineAvatarUrl = null;
        otherAvatarUrl = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Both INVISIBLE and GONE trigger reset, while otherRoomId and the listener are kept.
        if (visibility != VISIBLE) {
            reset();
        }
    }

    public static class MCountDownTimer extends CountDownTimer {
        /**
         * Held weakly so a running timer does not keep a detached label alive; ticks after the
         * label is collected do nothing.
         */
        private WeakReference<TextView> textViewRef;
        private DecimalFormat formatter = new DecimalFormat("00");

        public MCountDownTimer(long millisInFuture, TextView textView) {
            // Ticks once per second.
            super(millisInFuture, 1000);
            this.textViewRef = new WeakReference<>(textView);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (textViewRef != null && textViewRef.get() != null) {
                // Uses truncating division: 125400 ms left gives 125 s, that is 2 minutes and 5
                // seconds, shown as "02:05". The "00" pattern pads single digits and still lets
                // minutes grow past two digits.
                long sec = millisUntilFinished / 1000;
                long minutes = sec / 60;
                long seconds = sec % 60;
                textViewRef.get().setText(formatter.format(minutes) + ":" + formatter.format(seconds));
            }
        }

        @Override
        public void onFinish() {
            if (textViewRef != null && textViewRef.get() != null) {
                // Set explicitly because the last onTick is not guaranteed to report zero.
                textViewRef.get().setText("00:00");
            }
        }
    }

    public interface OnClickToOtherRoomListener {
        void onClickToOtherRoom(long roomId);
    }
}
