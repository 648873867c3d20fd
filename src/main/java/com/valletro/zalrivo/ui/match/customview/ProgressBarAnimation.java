/*
 * An Animation that moves a progress bar's value from startProgress to targetProgress with
 * accelerate-decelerate easing. Callers set both fields and a duration before starting it, and
 * stepDuration gives them a per-unit time to build that duration.
 */
package com.valletro.zalrivo.ui.match.customview;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressBarAnimation
        extends Animation {
    ProgressBar progressBar; // 目标进度条
    int startProgress; // 动画开始时的进度值
    int targetProgress; // 动画结束时的进度值
    long stepDuration; // 每单位进度的动画时间

    /**
     * The division is integer: 1500 ms with max 100 gives 15 ms per unit. A max above the duration
     * gives 0, and a max of 0 throws ArithmeticException.
     */
    public ProgressBarAnimation(ProgressBar progressBar, long duration) {
        this.progressBar = progressBar;
        //把总动画时间除以ProgressBar的最大值，那么stepDuration就是每单位进度的动画时间
        this.stepDuration = duration / progressBar.getMax();

        // 这个插值器实现了先加速再减速
        this.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For start 20 and target 80, an eased time of 0.5 gives 50. The cast to int truncates any
        // fraction.
        float index = startProgress + (targetProgress - startProgress) * interpolatedTime;
        //更新进度条的数值
        progressBar.setProgress((int) index);
    }
}
