/*
 * Draws a number with an outlined, gradient-filled look by stacking two text views: a private
 * borderText drawn first with a thick fill-and-stroke paint, and this view's own text drawn on top
 * with a vertical two-color gradient. onMeasure copies this view's text into borderText, and
 * layout params, measure and layout are passed on so both draw in the same box. setNumberText and
 * setNumberTextColor pick one of three color pairs from the number, and onDraw turns the chosen
 * pair into the gradient.
 */
package com.valletro.zalrivo.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.valletro.zalrivo.common.R;

/**
 * 礼物描边数字
 */
public final class GiftNumTextView extends AppCompatTextView {
    /**
     * Never added to a window; it is only measured, laid out and drawn through this view's
     * callbacks.
     */
    private TextView borderText;
    private final int[] colors1 = {Color.parseColor("#FBF400"), Color.parseColor("#FED455")};
    private final int[] colors2 = {Color.parseColor("#FD8C39"), Color.parseColor("#FF711E")};
    private final int[] colors3 = {Color.parseColor("#FD5F29"), Color.parseColor("#E80000")};
    /**
     * Gradient pair used by onDraw, top color first; starts as colors1.
     */
    private int[] currentColor;


    @Override
    public final void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        borderText.setLayoutParams(params);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = borderText.getText();
        // setText on this view does not reach borderText, so the text is copied here and a redraw
        // is queued so the outline shows the new value.
        if (text == null || !text.equals(getText())) {
            borderText.setText(getText());
            this.postInvalidate();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        borderText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        borderText.layout(left, top, right, bottom);
    }

    /**
     * 1 to 5 use colors1 with a fixed outline color; 6 to 9 use colors2; zero, negatives and 10 or
     * more use colors3. The last two groups get a white outline, so 7 picks colors2. Only the
     * outline's text size changes, not this view's own.
     */
    public final void setNumberText(int number) {
        borderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_font_size_45));
        if (number <= 0 || 5 < number) {
            if (6 <= number && 9 >= number) {
                currentColor = colors2;
                borderText.setTextColor(Color.WHITE);
            } else {
                currentColor = colors3;
                borderText.setTextColor(Color.WHITE);
            }
        } else {
            currentColor = colors1;
            borderText.setTextColor(Color.parseColor("#C07C04"));
        }
        setText(String.valueOf(number));
    }

    /**
     * Same color choice as setNumberText with a smaller outline size, but the shown text is left
     * as it is.
     */
    public final void setNumberTextColor(int number) {
        borderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_font_size_30));
        if (number <= 0 || 5 < number) {
            if (6 <= number && 9 >= number) {
                currentColor = colors2;
                borderText.setTextColor(Color.WHITE);
            } else {
                currentColor = colors3;
                borderText.setTextColor(Color.WHITE);
            }
        } else {
            currentColor = colors1;
            borderText.setTextColor(Color.parseColor("#C07C04"));
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The outline is drawn first so the gradient text from super.onDraw lands on top of it.
        borderText.draw(canvas);
        if (getPaint() != null) {
            if (getMeasuredHeight() > 0) {
                TextPaint paint = getPaint();
                // The gradient runs from the top to the measured height, covering the whole view;
                // CLAMP holds the end colors beyond that range.
                paint.setShader((Shader) (new LinearGradient(0.0F, 0.0F, 0.0F, (float) getMeasuredHeight(),
                        currentColor[0], currentColor[1], Shader.TileMode.CLAMP)));
                paint = getPaint();
                paint.setStyle(Paint.Style.FILL);
                paint = getPaint();
                paint.setStrokeWidth(2.0F);
            } else {
                // With no height there is no span for a gradient, so the shader is cleared and the
                // plain text color is used.
                TextPaint paint = getPaint();
                paint.setShader((Shader) null);
            }
        }

        super.onDraw(canvas);
    }


    public GiftNumTextView(Context context) {
        this(context, null, 0);
    }

    public GiftNumTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftNumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderText = new TextView(context);

        currentColor = colors1;

        TextPaint tp1 = borderText.getPaint();
        // Stroke width comes from a dimension resource; with FILL_AND_STROKE it thickens the
        // glyphs, which forms the border around the gradient text.
        tp1.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.text_font_size_4));
        tp1.setStyle(Paint.Style.FILL_AND_STROKE);
        borderText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        borderText.setIncludeFontPadding(false);
        // Gravity is copied only here, so a later gravity change on this view does not reach
        // borderText.
        borderText.setGravity(getGravity());

    }
}
