/*
 * A constraint-layout panel holding a record icon, a state label and two line-loading animations,
 * which reports recording outcomes through an optional listener. The constructor inflates the
 * layout, binds the four child views, attaches a lazily built touch listener to the icon and puts
 * the panel into its resting look. updateState switches the label and the loading lines together.
 * resetPanel restores the resting look, raises the touch listener's cancelTouch flag, moves
 * recordState to 2 and notifies the listener. stopRecording runs resetPanel with the cancel toast
 * allowed and then stops any attached recorder.
 */
package com.valletro.zalrivo.chat.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valletro.zalrivo.common.base.ToastUtils;
import app.core.main.chat.panel.VoiceTouchListenerInitializer;
import app.core.main.voice.input.VoiceTouchListener;
import app.ext.base.util.LazyUtils;

import com.valletro.zalrivo.chat.R;
import com.valletro.common.widgets.LineLoadingView;
import com.xiaomi.channel.common.audio.AudioRecorder;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class ChatAudioRecordPanel extends ConstraintLayout {
    public static final int STATE_IDLE = 0;
    /**
     * Assigned from outside this class; stopRecording stops it only when it is non-null.
     */
    public AudioRecorder audioRecorder;
    public final ImageView recordIcon;
    public final TextView recordStateText;
    public final LineLoadingView leftLoadingView;
    public final LineLoadingView rightLoadingView;
    /**
     * May stay null, in which case resetPanel skips the state callback.
     */
    public OnAudioRecordStateListener audioRecordStateListener;
    /**
     * The initializer receives this panel, and the listener is built only when
     * getVoiceTouchListener first asks for it; every later call returns that same instance.
     */
    public final Lazy<VoiceTouchListener> voiceTouchListenerLazy;
    /**
     * Starts at 0. resetPanel reads it to decide on the cancel toast and always writes 2.
     */
    public int recordState;

    /**
     * onStateChanged receives the same numbers that are stored in recordState.
     */
    public interface OnAudioRecordStateListener {
        void onRecordCancelled();

        void onRecordComplete(String path, int duration);

        void onStateChanged(int state);
    }

    public ChatAudioRecordPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // Nothing is built yet; the value is first requested below, after all child views are
        // bound.
        this.voiceTouchListenerLazy = LazyUtils.lazy(new VoiceTouchListenerInitializer(this));
        // panel layout
        View.inflate(context, 2131493033, this);
        // Each lookup is null-checked and then cast, so a layout without this id fails here rather
        // than later.
        View iconView = findViewById(R.id.iv_record);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(R.id.iv_record)");
        ImageView imageView = (ImageView) iconView;
        this.recordIcon = imageView;
        View stateView = findViewById(R.id.tv_record_state);
        Intrinsics.checkNotNullExpressionValue(stateView, "findViewById(R.id.tv_record_state)");
        this.recordStateText = (TextView) stateView;
        View leftView = findViewById(R.id.voiceLineLoadingViewLeft);
        Intrinsics.checkNotNullExpressionValue(leftView, "findViewById(R.id.voiceLineLoadingViewLeft)");
        this.leftLoadingView = (LineLoadingView) leftView;
        View rightView = findViewById(R.id.voiceLineLoadingViewRight);
        Intrinsics.checkNotNullExpressionValue(rightView, "findViewById(R.id.voiceLineLoadingViewRight)");
        LineLoadingView lineLoadingView = (LineLoadingView) rightView;
        this.rightLoadingView = lineLoadingView;
        // First request of the lazy value, so the listener is created here and the same instance
        // later gets cancelTouch.
        imageView.setOnTouchListener(getVoiceTouchListener());
        imageView.setImageResource(2131230954);
        // Uses the same text, color and non-loading arguments as resetPanel, so a new panel looks
        // like a reset one.
        updateState(2131886149, 2131099701, false);
    }

    /** Sets the state text and color, and shows or hides the loading lines. */
    public final void updateState(int textRes, int colorRes, boolean loading) {
        this.recordStateText.setText(textRes);
        this.recordStateText.setTextColor(getResources().getColor(colorRes));
        // Both lines are made visible (0 is View.VISIBLE) and started together, and the method
        // returns so the hide branch below is skipped.
        if (loading) {
            this.leftLoadingView.setVisibility(0);
            this.rightLoadingView.setVisibility(0);
            this.leftLoadingView.startAnimations();
            this.rightLoadingView.startAnimations();
            return;
        }
        // 8 is View.GONE, so the hidden lines take no layout space, and both animations are reset.
        this.leftLoadingView.setVisibility(8);
        this.rightLoadingView.setVisibility(8);
        this.leftLoadingView.resetAnimations();
        this.rightLoadingView.resetAnimations();
    }

    public final void stopRecording() {
        // Runs before stop(), so the UI and listener move to state 2 even when no recorder is
        // attached; true allows the toast if recordState was 1.
        resetPanel(true);
        AudioRecorder audioRecorder = this.audioRecorder;
        if (audioRecorder != null) {
            audioRecorder.stop();
        }
    }

    public final void resetPanel(boolean showCancelToast) {
        updateState(2131886149, 2131099701, false);
        this.recordIcon.setKeepScreenOn(false);
        this.recordIcon.setImageResource(2131230954);
        // Sets the flag on the same lazy instance that is attached to the icon.
        getVoiceTouchListener().cancelTouch = true;
        // Toast only when the state was 1 and the caller allows it; for example, state 0 or 2, or
        // showCancelToast false, stays silent.
        if (this.recordState == 1 && showCancelToast) {
            ToastUtils.showToast(2131886147);
        }
        // Written before the callback, so a listener that reads recordState already sees 2.
        this.recordState = 2;
        OnAudioRecordStateListener onAudioRecordStateListener = this.audioRecordStateListener;
        if (onAudioRecordStateListener != null) {
            onAudioRecordStateListener.onStateChanged(2);
        }
    }

    private final VoiceTouchListener getVoiceTouchListener() {
        return this.voiceTouchListenerLazy.getValue();
    }

    public final void setOnAudioRecordStateListener(OnAudioRecordStateListener onAudioRecordStateListener) {
        this.audioRecordStateListener = onAudioRecordStateListener;
    }
}
