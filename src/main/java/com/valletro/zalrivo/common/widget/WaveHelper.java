/*
 * Animates a WaveView: two animators run together without end, one sweeping the waveShiftRatio
 * property from 0 to 1 each second at constant speed, the other swinging amplitudeRatio between
 * 0.03 and 0.05 over five seconds and back. ObjectAnimator reaches these properties through the
 * view's matching setters. The set is built once in the constructor, and start and cancel post
 * their work to the main-thread executor so callers need not be on that thread.
 */
package com.valletro.zalrivo.common.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.valletro.zalrivo.common.AppExecutors;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class WaveHelper {
    private AnimatorSet mAnimatorSet;
    private WaveView mWaveView;

    public WaveHelper(WaveView mWaveView) {
        this.mWaveView = mWaveView;

        initAnimation();
    }

    public void start() {
        AppExecutors.mainThread.execute(() -> {
            mWaveView.setShowWave(true);
            if (mAnimatorSet != null) {
                try {
                    mAnimatorSet.cancel();
                    // Cancelling first makes start restart both animators from their initial
                    // values if they were already running.
                    mAnimatorSet.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.e("star love animation exception: $e");
                }
            }
        });
    }

    private void initAnimation() {
        List<Animator> animators = new ArrayList<>();

        // horizontal animation.
        // wave waves infinitely.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        // vertical animation.
        // amplitude swings back and forth between 0.03 and 0.05
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", 0.03f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
    }

    public void cancel() {
        // Stops both animators but leaves the wave's show flag as start set it.
        AppExecutors.mainThread.execute(() -> {
            if (mAnimatorSet != null) {
                try {
                    mAnimatorSet.end();
                    mAnimatorSet.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
