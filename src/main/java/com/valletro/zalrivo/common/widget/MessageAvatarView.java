/*
 * Draws a countdown ring and a time text over the view's children. The setters store the values
 * and invalidate, and dispatchDraw paints both after super has drawn the children, so they sit on
 * top.
 */
package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A message-list avatar (its children) with a countdown over it: a ring swept by the progress in
 * degrees (0 to 360, 0 hides it) and the remaining time in the middle (MessageListTimerTask sets
 * both each tick).
 */
public class MessageAvatarView extends FrameLayout {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;
    private String time = "";

    public MessageAvatarView(Context context) {
        this(context, null);
    }

    public MessageAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // Sizes are given in dp and multiplied by density; at density 3 the stroke is 6px.
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.parseColor("#FF862DFF"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void updateTime(String time) {
        this.time = time == null ? "" : time;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The stroke is centred on the path, so an inset of half its width keeps it inside the
        // bounds; a 6px stroke gives an oval from 3 to width minus 3.
        float inset = ringPaint.getStrokeWidth() / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (progress > 0) {
            // Starting at -90 degrees means the top; the sweep goes clockwise, so a progress of 90
            // ends at the right.
            canvas.drawArc(ring, -90, progress, false, ringPaint);
        }
        if (!time.isEmpty()) {
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the glyphs are centred vertically.
            canvas.drawText(time, getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
