/*
 * A LinearLayout that logs how long it takes from the start of measuring to the end of drawing.
 * onMeasure stores the start time, and draw logs the elapsed milliseconds after the superclass has
 * drawn. That figure covers measure, layout and draw together.
 */
package com.valletro.zalrivo.chat.room;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valletro.zalrivo.common.utils.LogInfo;

public class RoomTestLayout extends LinearLayout {
    private final String tag = "RoomTestLayout";
    private long measureStartTime;

    public RoomTestLayout(Context context) {
        super(context);
    }

    public RoomTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomTestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoomTestLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogInfo.logTagged(tag,"开始绘制");
        // The time is stored before super.onMeasure, so the measuring itself counts. Repeated
        // measures reset the start, and a draw with no prior measure counts from zero.
        measureStartTime = System.currentTimeMillis();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        LogInfo.logTagged(tag,"绘制完成，用时间： "+(System.currentTimeMillis() - measureStartTime));
    }
}
