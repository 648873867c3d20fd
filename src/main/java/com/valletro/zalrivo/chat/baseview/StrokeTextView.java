/*
 * Draws its own text in place of the standard text drawing: a fill pass in the current text
 * colour, then an outline pass of strokeWidth pixels in a fixed colour. Both passes start at x =
 * charWidth on a baseline computed during measure. setText keeps a string copy for drawing.
 * onMeasure caches the paint, height and baseline and may widen the view, so a measure pass must
 * come before the first draw.
 */
package com.valletro.zalrivo.chat.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.valletro.zalrivo.chat.R;

public class StrokeTextView extends AppCompatTextView {
    private String text;
    private int strokeWidth = 3;
    private int baselineY;
    private int height;
    private float dotWidth;// 点的宽度
    private float charWidth;// 数字的宽度
    private Paint paint;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text is drawn only when the baseline lies between minus the height and twice the height;
        // for a 40px view that is -40 to 80.
        if (baselineY >= -height && baselineY <= height * 2) {
            if (strokeWidth > 0) {
                // This reuses the view's own paint, so style and colour are set again on every
                // pass.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(this.getCurrentTextColor());
                canvas.drawText("" + text, charWidth, baselineY, paint);
                paint.setStrokeWidth(strokeWidth); // 描边宽度
                paint.setStyle(Paint.Style.STROKE); // 描边种类
                paint.setColor(getResources().getColor(R.color.color_660173));
                // The outline is drawn on top of the fill, so it also covers the glyph edges.
                canvas.drawText("" + text, charWidth, baselineY, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(this.getCurrentTextColor());
                canvas.drawText("" + text, charWidth, baselineY, paint);
            }
        }
    }

    @Override
    public void setText(CharSequence content, TextView.BufferType type) {
        super.setText(content, type);
        // null content is stored as an empty string, as the plain text view does.
        this.text = content == null ? "" : content.toString();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        paint = getPaint();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt(); // 获得字体
        height = getMeasuredHeight();
        // This centres the font box vertically: with height 40, top -30 and bottom 8, (40 - 8 -
        // 30) / 2 + 30 gives a baseline of 31.
        baselineY = (height - fm.bottom + fm.top) / 2 - fm.top;
        dotWidth = paint.measureText(".");
        charWidth = paint.measureText("9");
        // Width assumes every character is as wide as "9", plus one for the left offset used in
        // onDraw; five characters at 10px ask for 60px.
        int width = (int) (charWidth * (getText() == null ? 0 : getText().length() + 1));
        if (width > getMeasuredWidth()) {
            // 取本身的最大宽度
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), getMeasuredHeight());
        }
    }
}
