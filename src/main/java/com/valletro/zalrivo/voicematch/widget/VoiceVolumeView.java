/*
 * Draws a row of vertical bars centred on a horizontal midline, one per volume sample, with
 * optional lines joining the tops and bottoms of neighbouring bars. Callers pass samples through
 * setData for a static draw or through setDataWithAnim to grow the bars from left to right. Both
 * go through applyData, which pads the array to barCount, zeroes quiet samples when loud ones
 * exist and fixes the scaling maximum. onMeasure derives the width from the stored array length
 * and the height from maxHeight. onDraw reads the maxHeight, maxValue and animatedCount that those
 * steps leave behind, and during animation tells a NeedMoveListener how far the drawing has passed
 * its position.
 */
package com.valletro.zalrivo.voicematch.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.valletro.zalrivo.R;
import com.valletro.zalrivo.common.utils.log.TLog;

public class VoiceVolumeView extends View {

    //画笔
    private Paint barPaint;

    //横线画笔
    private Paint connectorPaint;

    //渲染颜色
    private Paint outerGlowPaint;
    private Paint innerGlowPaint;

    //数据
    private int[] data;

    //是否圆角
    private boolean roundCorners = false;

    //是否连接线条
    private boolean showConnectors = false;

    //线条宽度
    private int barWidth = 10;

    //竖线间隙
    private int barGap = 5;

    //横线宽度
    private int connectorWidth = 10;

    //线条颜色
    private int barColor = Color.GREEN;

    //线条最小宽度
    private int minBarWidth = 0;

    //阴影颜色
    private int shadowColor = Color.GREEN;

    //横线的颜色
    private int connectorColor = Color.GREEN;

    //条最小高度
    private int minBarHeight;

    //数据的最大值
    private int defaultMaxValue = 1500;
    /**
     * Divisor that maps a sample to a fraction of maxHeight. applyData resets it to 1500 and
     * raises it to the largest stored sample, so one sample of 3000 halves every other bar's
     * relative height.
     */
    private int maxValue = defaultMaxValue;

    //最大高度
    private int maxHeight = 400;

    //竖线的数目
    private static int barCount = 50;

    //动画时长
    private long animDuration = 0L;


    /**
     * Current animator value, from 1 to data.length * 3. A value of 0 means there is no animated
     * frame, and onDraw then takes the static path.
     */
    private int animatedCount = 0;
    /**
     * Set on the first animated frame after applyData, so the block it guards runs once per data
     * set.
     */
    private boolean listenerNotified = false;
    /**
     * Reused for every bar, so onDraw allocates no rectangles.
     */
    private RectF barRect = new RectF();
    /**
     * Non-null only while an animation is live; stopAnimation cancels and clears it.
     */
    public ValueAnimator animator;

    private boolean animating = false;
    private NeedMoveListener needMoveListener;

    public void setNeedMoveListener(NeedMoveListener listener) {
        needMoveListener = listener;
    }

    /**
     * getPosition supplies a pixel threshold. When it is positive, onDraw calls onNeedMove with
     * how far the drawn bars extend past 110% of it.
     */
    public interface NeedMoveListener {
        void onNeedMove(int position);

        int getPosition();
    }

    public VoiceVolumeView(Context context) {
        this(context, null);
    }

    public VoiceVolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceVolumeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    public VoiceVolumeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Read outside the attribute branch, so the minimum bar height applies even when the view
        // is built without XML attributes.
        minBarHeight = getResources().getDimensionPixelOffset(R.dimen.view_dimen_18);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VoiceVolumeView);

            barWidth = a.getDimensionPixelOffset(R.styleable.VoiceVolumeView_bar_width, barWidth);
            minBarWidth = a.getDimensionPixelOffset(R.styleable.VoiceVolumeView_bar_min_width, minBarWidth);
            // Keeps barWidth at least twice minBarWidth; a width of 10 with a minimum of 6 becomes
            // 12.
            if (barWidth < minBarWidth * 2) barWidth = minBarWidth * 2;
            barGap = a.getDimensionPixelOffset(R.styleable.VoiceVolumeView_bar_gap, barGap);
            barColor = a.getColor(R.styleable.VoiceVolumeView_bar_color, barColor);
            shadowColor = a.getColor(R.styleable.VoiceVolumeView_shadow_color, shadowColor);

            roundCorners = a.getBoolean(R.styleable.VoiceVolumeView_round_corner, roundCorners);
            showConnectors = a.getBoolean(R.styleable.VoiceVolumeView_show_connectors, showConnectors);
            connectorColor = a.getColor(R.styleable.VoiceVolumeView_connector_color, connectorColor);
            // Falls back to the adjusted barWidth, not the field default of 10; without attributes
            // the field keeps 10.
            connectorWidth = a.getDimensionPixelOffset(R.styleable.VoiceVolumeView_connector_width, barWidth);

            // Returns the TypedArray to the framework, so it must not be read after this call.
            a.recycle();
        }

        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        // SOLID blur keeps the bar body opaque and adds a blurred halo outside it, with the radius
        // taken from a dimension resource.
        barPaint.setMaskFilter(new BlurMaskFilter(getResources().getDimensionPixelOffset(R.dimen.view_dimen_40), BlurMaskFilter.Blur.SOLID));
        Bitmap bit = null;
        try {
            bit = BitmapFactory.decodeResource(getResources(), R.drawable.bg_voice_view_line);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If decoding yields no bitmap, the bars use barColor alone; otherwise the bitmap,
        // mirrored in both directions, becomes the fill.
        if (bit != null) {
            barPaint
                    .setShader(new BitmapShader(bit,
                            Shader.TileMode.MIRROR, Shader.TileMode.MIRROR));
        }
        barPaint.setStrokeWidth(barWidth);

        connectorPaint = new Paint();
        connectorPaint.setStyle(Paint.Style.FILL);
        connectorPaint.setColor(connectorColor);
        connectorPaint.setAntiAlias(true);
        connectorPaint.setStrokeWidth(connectorWidth);

        // The two glow paints are drawn beneath the plain connector lines, a wide blur and then a
        // narrower one, to give the joins a halo.
        outerGlowPaint = new Paint();
        outerGlowPaint.setStyle(Paint.Style.FILL);
        outerGlowPaint.setColor(Color.parseColor("#804DEBFF"));
        outerGlowPaint.setAntiAlias(true);
        outerGlowPaint.setMaskFilter(new BlurMaskFilter(getResources().getDimensionPixelOffset(R.dimen.view_dimen_100), BlurMaskFilter.Blur.NORMAL));
        outerGlowPaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.view_dimen_9));

        innerGlowPaint = new Paint();
        innerGlowPaint.setStyle(Paint.Style.FILL);
        innerGlowPaint.setColor(Color.parseColor("#4DEBFF"));
        innerGlowPaint.setAntiAlias(true);
        innerGlowPaint.setMaskFilter(new BlurMaskFilter(getResources().getDimensionPixelOffset(R.dimen.view_dimen_40), BlurMaskFilter.Blur.NORMAL));
        innerGlowPaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.view_dimen_9));
    }


    public void setData(int[] data) {
        // Stops any running animation first, so an old animator cannot keep advancing
        // animatedCount against the new array. requestLayout is needed because the measured width
        // depends on the array length.
        stopAnimation();
        applyData(data);
        requestLayout();
    }

    public void setDataWithAnim(final int[] data) {
        stopAnimation();
        applyData(data);
        requestLayout();

        // With nothing to animate, the view is only redrawn, which shows the cleared or empty
        // state.
        if (data == null || data.length == 0) {
            invalidate();
            return;
        }
        // The range runs from 1 to this.data.length * 3 so that onDraw can split each bar into three
        // growth steps. A count of 0 is reserved to mean "not animating", which is why the range
        // starts at 1.
        animator = ValueAnimator.ofInt(1, this.data.length * 3).setDuration(animDuration);
        // Linear timing gives every growth step of every bar the same share of the duration.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int value = (int) animation.getAnimatedValue();
                // Several frames can map to the same integer, so the view redraws only when the
                // value changes.
                if (animatedCount != value) {
                    animatedCount = value;
                    invalidate();
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing animator and animating at the end switches onDraw to the static path,
                // which draws every bar at full height.
                stopAnimation();
                invalidate();
            }
        });
        animator.start();
        // Set after start so that onDraw's checks on animator, animating and animatedCount all
        // pass from the first update.
        animating = true;
    }

    void setAnimDuration(long duration) {
        animDuration = duration;
    }

    private void applyData(int[] data) {
        // Resets per-data state: the one-shot listener flag, the animation step and the scaling
        // maximum.
        listenerNotified = false;
        animatedCount = 0;
        maxValue = defaultMaxValue;
        //有超过1100的值时，低于1100的值都置为0
        boolean isSurperH = false;
        // Finds whether any sample exceeds 1100. If one does, every stored sample under 1100
        // becomes 0 below, while a value of exactly 1100 is kept.
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                if (data[i] > 1100) {
                    isSurperH = true;
                    continue;
                }
            }
        }
        // Null clears the data, so onMeasure measures zero bars and onDraw draws nothing.
        if (data == null) {
            this.data = null;
            return;
        }
        if (data.length < barCount) {
            // Places a third of the padding before the samples and the rest after. With 20
            // samples, temp = 30 / 3 = 10, so indices 0–9 are 0, 10–29 hold the samples and 30–49
            // are 0.
            int temp = (int) (1.0f * (barCount - data.length) / 3);
            this.data = new int[barCount];
            for (int i = 0; i < this.data.length; i++) {
                if (i < temp) {
                    this.data[i] = 0;
                    continue;
                }
                if (i - temp < data.length) {
                    this.data[i] = data[i - temp];
                    if (isSurperH) {
                        if (this.data[i] < 1100)
                            this.data[i] = 0;
                    }
                } else {
                    this.data[i] = 0;
                }
            }
        } else {
            // Arrays of barCount or more are stored by reference, so the zeroing below writes into
            // the caller's array.
            this.data = data;
            if (isSurperH) {
                for (int i = 0; i < this.data.length; i++) {
                    if (this.data[i] < 1100)
                        this.data[i] = 0;
                }
            }
        }

        // maxValue only grows from 1500, so a bar reaches full height only when its sample is the
        // largest value and exceeds 1500.
        for (int value : this.data) {
            if (value > maxValue) maxValue = value;
        }
        maxValue = Math.max(maxValue, defaultMaxValue);
    }

    public int[] getData() {
        return data;
    }

    public final void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        animatedCount = 0;
        animating = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = 0;
        int maxBarWidth=barWidth;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Only AT_MOST and UNSPECIFIED widths are replaced; an EXACTLY width passes through
        // unchanged.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED: {
                int dataCount = (data == null || data.length <= 0) ? 0 : data.length;
                // 50 bars of width 10 with gaps of 5 give 50 * 10 + 49 * 5 = 745 pixels plus
                // padding.
                widthSize = (dataCount > 0 ? dataCount * maxBarWidth + (dataCount - 1) * barGap : 0) + getPaddingLeft() + getPaddingRight();
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
                break;
            }
        }


        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An exact height redefines maxHeight, so the bars scale to the given space. Any other
        // mode requests maxHeight plus padding as an upper bound.
        if (heightMode == MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            maxHeight = height - getPaddingBottom() - getPaddingTop();
        } else {
            int heightSize = maxHeight + getPaddingBottom() + getPaddingTop();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        }

        // super.onMeasure settles the final size from the adjusted specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TLog.debug("onDraw：" + getMeasuredWidth());
        if (data != null && data.length > 0) {
            // A radius of half the bar width gives the bars fully rounded ends.
            float barRound = roundCorners ? ((float) barWidth / 2) : 0;//默认为0，值越大矩形越圆
            // Every bar is centred vertically on this line.
            int defaultY = getPaddingTop() + maxHeight / 2;
            int currentX = getPaddingLeft();
            float halfBarWidth = (float) barWidth / 2;
            float prevX = 0;
            float prevStartY = 0;
            float prevEndY = 0;

            // animatedCount must be non-zero, because a freshly started animator has not yet
            // produced a value.
            if (animator != null && animating && animatedCount != 0) {
                if (!listenerNotified) {
                    listenerNotified = true;
                    if (needMoveListener != null) {
                        getMeasuredWidth();
                    }
                }
                // Each bar takes three steps. At animatedCount 7, ceil(7 / 3) = 3 bars are drawn;
                // the min keeps the count within the array.
                final int count = Math.min(data.length, (int) Math.ceil((animatedCount * 1.0f) / 3));
                for (int i = 0; i < count; i++) {
                    // With a sample of 750, a maxValue of 1500 and a maxHeight of 400, the bar is
                    // 200 pixels tall, and it is raised to minBarHeight if shorter.
                    float realHeight = (data[i] * 1.0f / maxValue) * maxHeight;
                    if (realHeight < minBarHeight) realHeight = minBarHeight;
                    if (i == count - 1) {
                        int remainder = animatedCount % 3;
                        if (remainder != 0) {
                            // Only the newest bar is partial. At animatedCount 7 the remainder is
                            // 1, so the third bar shows a third of its height; at 9 it is full.
                            realHeight = realHeight * 1.0f / 3 * remainder;
                        }
                    }
                    int startY = (int) (defaultY - realHeight / 2);

                    barRect.left = currentX;
                    float rectTop = barRect.top = startY;
                    barRect.right = currentX + barWidth;
                    barRect.bottom = rectTop + realHeight;

                    canvas.drawRoundRect(barRect, barRound, barRound, barPaint);

                    if (showConnectors) {
                        if (i > 0) {
                            // Glow is added under the connectors only when the sample exceeds 1200
                            // or rises above the previous sample.
                            if (data[i] > 1200 || data[i] > data[i - 1]) {
                                //画阴影
                                canvas.drawLine(prevX, prevStartY, barRect.left + halfBarWidth, barRect.top, outerGlowPaint);
                                canvas.drawLine(prevX, prevEndY, barRect.left + halfBarWidth, barRect.bottom, outerGlowPaint);
                                canvas.drawLine(prevX, prevStartY, barRect.left + halfBarWidth, barRect.top, innerGlowPaint);
                                canvas.drawLine(prevX, prevEndY, barRect.left + halfBarWidth, barRect.bottom, innerGlowPaint);
                            }
                            canvas.drawLine(prevX, prevStartY, barRect.left + halfBarWidth, barRect.top, connectorPaint);
                            canvas.drawLine(prevX, prevEndY, barRect.left + halfBarWidth, barRect.bottom, connectorPaint);
                        }

                        // Each bar's centre top and centre bottom are remembered, so the next bar
                        // joins to them.
                        prevX = barRect.left + halfBarWidth;
                        prevStartY = barRect.top;
                        prevEndY = barRect.bottom;
                    }

                    currentX += barWidth + barGap;

                    if (needMoveListener != null) {
                        if (needMoveListener.getPosition() > 0) {
                            int targetPosition = (i + 1) * (barWidth + barGap);
                            // For a position of 100, needMovePX is 110. With a bar width of 10 and
                            // a gap of 5, the first bar whose right gap edge exceeds it is i = 7
                            // (target 120), which reports 120 − 110 + m.
                            int needMovePX = (int) (needMoveListener.getPosition() * 11.0f / 10.0f);
                            // Skipped for the last bar. m adds the width fraction matching the
                            // current growth step, for example a third of barWidth when the
                            // remainder is 1.
                            if (i < data.length - 1 && targetPosition > needMovePX) {
                                int remainder = animatedCount % 3;
                                int m = barWidth;
                                if (remainder != 0) {
                                    m = (int) (1.0f * m / 3 * remainder);
                                }
                                needMoveListener.onNeedMove(targetPosition - needMovePX + m);
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < data.length; i++) {
                    // calculate the bar height based on the max value
                    int realHeight = (int) (((data[i] * 1.0f / maxValue) * maxHeight));
                    // On this path a short bar gets minBarHeight added rather than raised to it;
                    // with a minimum of 18, a 10-pixel bar becomes 28.
                    if (realHeight < minBarHeight) realHeight += minBarHeight;

                    int startY = defaultY - realHeight / 2;

                    barRect.left = currentX;
                    barRect.top = startY;
                    barRect.right = currentX + barWidth;
                    barRect.bottom = startY + realHeight;

                    canvas.drawRoundRect(barRect, barRound, barRound, barPaint);

                    if (showConnectors) {

                        if (i > 0) {
                            if (data[i] > 1200 || data[i] > data[i - 1]) {
                                //画阴影
                                canvas.drawLine(prevX, prevStartY, barRect.left + halfBarWidth, barRect.top, outerGlowPaint);
                                canvas.drawLine(prevX, prevEndY, barRect.left + halfBarWidth, barRect.bottom, outerGlowPaint);
                                canvas.drawLine(prevX, prevStartY, barRect.left + halfBarWidth, barRect.top, innerGlowPaint);
                                canvas.drawLine(prevX, prevEndY, barRect.left + halfBarWidth, barRect.bottom, innerGlowPaint);
                            }
                            canvas.drawLine(prevX, prevStartY, barRect.left + halfBarWidth, barRect.top, connectorPaint);
                            canvas.drawLine(prevX, prevEndY, barRect.left + halfBarWidth, barRect.bottom, connectorPaint);
                        }

                        prevX = barRect.left + halfBarWidth;
                        prevStartY = barRect.top;
                        prevEndY = barRect.bottom;
                    }
                    currentX += barWidth + barGap;
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the animator so that no further updates invalidate the view after it leaves the
        // window.
        stopAnimation();
    }
}
