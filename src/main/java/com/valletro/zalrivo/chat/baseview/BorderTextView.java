/*
 * Draws outlined text by pairing this view with a second TextView that holds the same text, drawn
 * with a stroke-style paint six pixels wide in a fixed outline colour. Layout params, measuring
 * and layout are all passed on to the copy, so both fill the same box. onDraw paints the copy
 * before the normal text, so the fill lands on top of the outline.
 */
package com.valletro.zalrivo.chat.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.valletro.zalrivo.chat.R;

public class BorderTextView extends AppCompatTextView {

    /**
     * 描边用的同文本副本，绘制在正文下方
     */
    private TextView strokeView = null;

    public BorderTextView(Context context) {
        super(context);
        strokeView = new TextView(context);
        initPaint();
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);
        initPaint();
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new TextView(context, attrs, defStyle);
        initPaint();
    }


    private void initPaint() {
        TextPaint tp = strokeView.getPaint();
        tp.setStrokeWidth(6);
        tp.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(getResources().getColor(R.color.color_660173));
        // Gravity is copied only here, so later gravity changes on this view do not reach the
        // copy.
        strokeView.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = strokeView.getText();
        // The copy's text is refreshed during measure, and a change seen here also schedules a
        // redraw so the outline matches the new text.
        if (text == null || !text.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The copy gets the same specs, so it measures to the same size as this view.
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first, and the inner half of the six-pixel stroke ends up under the
        // filled glyphs drawn next.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }
}
