/*
 * Holds the recording screen's views as final fields, set once from the constructor's arguments in
 * the order given. The binding component, root and local field count pass up to ViewDataBinding.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valletro.zalrivo.common.widget.SiLottieAnimationView;
import com.valletro.zalrivo.ui.widget.NewPublishAudioLineProgressBarView;

/**
 * Generated-style binding base of the voice-post recording screen (activity_newpublish_audiorecord):
 * its views in the order the implementation hands them up. The root (flRoot) is the screen's
 * closeView.
 */
public abstract class ActivityNewpublishAudiorecordBinding extends ViewDataBinding {
    public final FrameLayout recordButton;
    public final FrameLayout finishButton;
    public final FrameLayout rerecordButton;
    public final FrameLayout flRoot;
    /**
     * Has no argument of its own; the constructor points it at the same view as flRoot.
     */
    public final FrameLayout closeView;
    public final ImageView recordIcon;
    public final LinearLayout contentLayout;
    public final NewPublishAudioLineProgressBarView progressView;
    public final SiLottieAnimationView recordingAnimation;
    public final TextView stateText;
    public final TextView timeText;

    /**
     * Ten view arguments fill eleven fields, and four FrameLayouts come first, so swapping two of
     * them compiles but binds the wrong button.
     */
    protected ActivityNewpublishAudiorecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout recordButton, FrameLayout finishButton, FrameLayout rerecordButton
        , FrameLayout flRoot, ImageView recordIcon, LinearLayout contentLayout
        , NewPublishAudioLineProgressBarView progressView, SiLottieAnimationView recordingAnimation
        , TextView stateText, TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recordButton = recordButton;
        this.finishButton = finishButton;
        this.rerecordButton = rerecordButton;
        this.flRoot = flRoot;
        // A handler set on closeView is also on flRoot, because both fields name one view.
        this.closeView = flRoot;
        this.recordIcon = recordIcon;
        this.contentLayout = contentLayout;
        this.progressView = progressView;
        this.recordingAnimation = recordingAnimation;
        this.stateText = stateText;
        this.timeText = timeText;
    }
}
