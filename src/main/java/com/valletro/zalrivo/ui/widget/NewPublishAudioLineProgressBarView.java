/*
 * Draws a progress bar made of 30 rounded vertical bars whose heights follow a repeating
 * seven-step pattern. onMeasure spreads the bars across the width by computing the gap between
 * them. onDraw paints every bar in the pale track color, then repaints the bars covered by
 * progress in the accent color. The covered part is curProgress / maxProgress times the bar count,
 * so the last covered bar can be drawn only partly wide; either setter triggers a redraw.
 */
package com.valletro.zalrivo.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valletro.zalrivo.R;

/**
 * 条形进度条
 */
public class NewPublishAudioLineProgressBarView extends View {


    /**
     * 线条的个数
     */
    private int maxLine = 30;
    /**
     * Gap between bars in pixels, set in onMeasure and never negative.
     */
    private int spaceWidth;

    /**
     * 线条宽度
     */
    private int lineWidth;

    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 最大的进度
     */
    private long maxProgress;
    /**
     * 当前进度
     */
    private long curProgress;

    /**
     * 画笔颜色
     */
    private int color;

    /**
     * Track color for the unfilled bars; color is the progress color.
     */
    private int color2;

    public NewPublishAudioLineProgressBarView(Context context) {
        this(context, null);
    }

    public NewPublishAudioLineProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewPublishAudioLineProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NewPublishAudioLineProgressBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        paint = new Paint();
        color = Color.parseColor("#FB5271");
        color2 = Color.parseColor("#E6DCFF");
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        // Bar width from a dimension resource; half of it is also the corner radius.
        lineWidth = getResources().getDimensionPixelOffset(R.dimen.view_dimen_16);
    }

    /**
     * Height of each bar as a fraction of the content height, cycling every seven bars: with 100
     * px of content, bars 0 to 6 are 55, 55, 55, 80, 100, 100 and 75 px, and bar 7 starts over at
     * 55.
     */
    private float[] lineHeightRote = new float[]{0.55f, 0.55f, 0.55f, 0.8f, 1f, 1f, 0.75f};

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an exact width the gap is planned for 1000 px; the measured size itself still
        // comes from the superclass.
        int width = 1000;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        // x = (总宽度-线条总宽度-左右padding)/(线条个数-1)
        if (maxLine > 1) {
            // Integer division, e.g. width 1080, lineWidth 20 and no padding give (1080 - 600) /
            // 29 = 16 px.
            spaceWidth = (width - maxLine * lineWidth - getPaddingLeft() - getPaddingRight()) / (maxLine - 1);
        }
        // If the bars alone exceed the width, the gap becomes 0 rather than negative.
        if (spaceWidth < 0) {
            spaceWidth = 0;
        }
    }

    public long getMaxProgress() {
        return maxProgress;
    }

    /**
     * 设置最大进度
     *
     * @param maxProgress
     */
    public void setMaxProgress(long maxProgress) {
        this.maxProgress = maxProgress;
        // Redraws; the covered bar count is recomputed on draw.
        invalidate();
    }

    public long getCurProgress() {
        return curProgress;
    }

    /**
     * 设置当前的进度
     *
     * @param curProgress
     */
    public void setCurProgress(long curProgress) {
        this.curProgress = curProgress;
        // Redraws; the covered bar count is recomputed on draw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Vertical center of the content area; each bar is centered on it.
        int centerHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop();

        if (maxLine > 0) {
            int currentWidth;

            // The full track is drawn first, so the progress bars drawn afterwards cover it.
            paint.setColor(color2);
            currentWidth = getPaddingLeft();
            for (int i = 0; i < maxLine; i++) {
                // 绘制一根线条，根据线条的高度计算上下的范围
                int lineHeight = getIndexLineHeight(i);
                // Half-heights use integer division, and a corner radius of half the bar width
                // gives fully rounded ends.
                RectF rectF = new RectF(currentWidth, (centerHeight - lineHeight / 2), currentWidth + lineWidth, (centerHeight + lineHeight / 2));
                canvas.drawRoundRect(rectF, lineWidth / 2, lineWidth / 2, paint);
                currentWidth += lineWidth + spaceWidth;
            }

            // 以下为进度线条绘制

            float allProgress = getCurProgressLineCount();
            if (allProgress > 0) {
                paint.setColor(color);
                // 重置开始位置
                currentWidth = getPaddingLeft();
                int i = 0;
                // 前面的完整线条
                for (; i < (int) allProgress; i++) {
                    int lineHeight = getIndexLineHeight(i);
                    RectF rectF = new RectF(currentWidth, (centerHeight - lineHeight / 2), currentWidth + lineWidth, (centerHeight + lineHeight / 2));
                    canvas.drawRoundRect(rectF, lineWidth / 2, lineWidth / 2, paint);
                    currentWidth += lineWidth + spaceWidth;
                }
                // 绘制最后一根部分进度条
                float last = allProgress - (int) allProgress;
                // The small threshold skips float noise; at full progress the count is exactly 30,
                // the fraction is 0 and no index past the last bar is drawn.
                if (last > 0.001f) {
                    // 线条高度
                    int lineHeight = getIndexLineHeight(i);
                    RectF rectF = new RectF(currentWidth, (centerHeight - lineHeight / 2), currentWidth + (lineWidth * last), (centerHeight + lineHeight / 2));
                    canvas.drawRoundRect(rectF, lineWidth / 2, lineWidth / 2, paint);
                }

            }
        }
    }

    /**
     * 获取下标指定的线条高度
     *
     * @return
     */
    private int getIndexLineHeight(int index) {
        // 计算出占view高度的百分比
        float percent = lineHeightRote[index % lineHeightRote.length];
        // Truncated to whole pixels.
        return (int) ((getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) * percent);
    }

    /**
     * 获取当前进度占多少个线条
     *
     * @return
     */
    private float getCurProgressLineCount() {
        // A zero or negative maximum shows no progress and avoids dividing by zero.
        if (maxProgress <= 0) {
            return 0;
        }
        // 计算当前的百分比
        float percent = curProgress * 1.0f / maxProgress;
        // Progress past the maximum fills every bar; e.g. 45 of 100 gives 0.45 * 30 = 13.5 bars.
        if (percent > 1) {
            percent = 1;
        }
        return maxLine * percent;
    }

}
