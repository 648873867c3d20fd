/*
 * A RelativeLayout that logs the milliseconds from the start of its last measure to the end of its
 * draw. onMeasure stores the start time and draw logs the difference after the superclass draws.
 * It uses the same tag string as RoomTestLayout, so log lines from both classes appear under one
 * filter.
 */
package com.valletro.zalrivo.chat.room;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valletro.zalrivo.common.utils.LogInfo;

public class RoomTestRelativeLayout extends RelativeLayout {
    private final String tag = "RoomTestLayout";
    private long measureStartTime;

    public RoomTestRelativeLayout(Context context) {
        super(context);
    }

    public RoomTestRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomTestRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoomTestRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogInfo.logTagged(tag,"开始绘制");
        // The timestamp is taken before delegating so measuring counts. It starts at zero, so a
        // draw with no measure before it logs milliseconds since the epoch.
        measureStartTime = System.currentTimeMillis();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        LogInfo.logTagged(tag,"绘制完成，用时间： "+(System.currentTimeMillis() - measureStartTime));
    }
}
