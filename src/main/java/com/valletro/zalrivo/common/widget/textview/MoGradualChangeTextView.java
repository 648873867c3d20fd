/*
 * A text view that paints its glyphs with a moving diagonal gradient of three colors. The
 * animator's update callback only adds up how far the gradient should shift and invalidates the
 * view. onDraw then moves the stop offsets, rotates any color that slides past the end, and sets a
 * new LinearGradient on the text paint. A plain text color or a detach stops the animation and
 * removes the shader, and a temporary detach restarts it afterwards.
 */
package com.valletro.zalrivo.common.widget.textview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class MoGradualChangeTextView extends AppCompatTextView {

    private ValueAnimator colorAnimator;
    /**
     * Gradient colors. setColors stores the first color again at the end, and each rotation in
     * curColorData keeps the first and last entries equal, so the repeated band joins without a
     * seam.
     */
    private int[] colors = null;
    /**
     * Stop offsets, paired with colors by index. They are changed in place on each draw, and
     * neither start nor stop resets them, so a restarted animation carries on from the last
     * offsets.
     */
    private float[] colorPos = new float[]{0.0f, 0.0f, 1f / 2, 1f};

    /**
     * The last animated fraction seen in the current cycle. The next fraction minus this value is
     * added to colorAnimatorMove.
     */
    private float curColorAnimatorValue = 0;
    /**
     * How far the stops still have to move, summed over update frames. The next draw uses it up
     * and sets it back to 0.
     */
    private float colorAnimatorMove = 0;
    private boolean resumeColorAnim = false;

    public MoGradualChangeTextView(Context context) {
        super(context);
    }

    public MoGradualChangeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoGradualChangeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColors(String strColor1, String strColor2, String strColor3) {
        colors = new int[]{Color.parseColor(strColor1), Color.parseColor(strColor2), Color.parseColor(strColor3), Color.parseColor(strColor1)};

        // A running animation picks up the new array on its next draw. Restarting it instead would
        // reset its counters.
        if (colorAnimator != null && colorAnimator.isRunning()) {
            return;
        }
        startColorAnim();
    }

    /**
     * 设置文字颜色并停止渐变动画
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);

        stopColorAnim();
    }

    /**
     * 启动渐变动画
     */
    public void startColorAnim() {
        if (colors == null || colors.length == 0) {
            return;
        }

        stopColorAnim();

        curColorAnimatorValue = 0;
        colorAnimatorMove = 0;

        // One pass from 0 to 1 takes 2500 ms at constant speed and repeats forever, so the stops
        // move about one gradient length every 2.5 s.
        colorAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        colorAnimator.setDuration(2500);
        colorAnimator.setInterpolator(new LinearInterpolator());
        colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimator.setRepeatMode(ValueAnimator.RESTART);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (colors != null && colors.length > 2) {
                    float fVal = (float) animation.getAnimatedValue();
                    // This skips the 0 that can start a repeat. onAnimationRepeat has already
                    // reset curColorAnimatorValue, so a fraction of 0.02 adds 0.02 rather than a
                    // negative jump from the previous 0.99.
                    if (fVal > 0) {
                        colorAnimatorMove = colorAnimatorMove + (fVal - curColorAnimatorValue);
                        curColorAnimatorValue = fVal;
                    }
                    invalidate();
                }
            }
        });
        colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                curColorAnimatorValue = 0;
            }
        });
        colorAnimator.start();
    }

    /**
     * 停止渐变动画
     */
    public void stopColorAnim() {
        if (colorAnimator != null) {
            colorAnimator.cancel();
            colorAnimator = null;
        }

        // Without the shader the text falls back to its plain text color.
        getPaint().setShader(null);

        curColorAnimatorValue = 0;
        colorAnimatorMove = 0;
    }

    private void curColorData() {
        if (colorPos != null && colorPos.length > 2) {
            // Below this threshold the current shader stays in place unchanged.
            if (colorAnimatorMove < 0.001f) {
                return;
            }

            // Index 0 is never moved here and is set to 0 on each rotation, so the first stop
            // always stays at 0.
            for (int i = colorPos.length - 1; i > 0; i--) {
                colorPos[i] = colorPos[i] + colorAnimatorMove;
            }
            // Example: stops {0, 0.6, 1.1, 1.6} with colors {A, B, C, A}. Stop 2 has passed 1, so
            // everything shifts one slot right and the fraction 0.1 becomes stop 1. The result is
            // stops {0, 0.1, 0.6, 1.1} with colors {C, A, B, C}, and the loop ends because 0.6 <
            // 1.
            while (colorPos[colorPos.length - 2] >= 1.0f) {
                colorPos[0] = colorPos[colorPos.length - 2] - (int) colorPos[colorPos.length - 2];
                for (int i = colorPos.length - 1; i > 0; i--) {
                    colorPos[i] = colorPos[i - 1];
                    colors[i] = colors[i - 1];
                }
                colorPos[0] = 0;
                colors[0] = colors[colors.length-1];
            }

            colorAnimatorMove = 0;

            // The gradient line runs from bottom-left to top-right inside the padding, and REPEAT
            // tiles it beyond those ends.
            LinearGradient linearGradient = new LinearGradient(getPaddingLeft(), getMeasuredHeight() - getPaddingBottom(), getMeasuredWidth() - getPaddingRight(), getPaddingTop(),
                    colors, colorPos, Shader.TileMode.REPEAT);
            getPaint().setShader(linearGradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs before super.onDraw so the glyphs are painted with the updated shader.
        curColorData();
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopColorAnim();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();

        // colorAnimator is non-null only between startColorAnim and stopColorAnim, so this records
        // whether the animation was running before it is stopped.
        resumeColorAnim = colorAnimator != null;
        stopColorAnim();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();

        if (resumeColorAnim) {
            resumeColorAnim = false;
            startColorAnim();
        }
    }
}
