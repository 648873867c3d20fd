/*
 * Draws a horizontal PK score bar. The left gradient covers our score's share of the width and the
 * right gradient covers the rest. The two score labels, a black inset border and a VS bitmap
 * centred on the split are drawn on top. The split point is first taken in proportion to the two
 * scores. It is then clamped so that each label, its padding and half the VS bitmap still fit on
 * their own side. The sizes, paints and bitmap are prepared once in initResources and reused on
 * every onDraw.
 */
package com.valletro.zalrivo.chat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.valletro.zalrivo.chat.R;

public class NewMicPkScoreView extends View {
    private Bitmap           vsBitmap;
    private float            bitmapHalfWidth=0;
    /**
     * Plain fields: assigning them does not redraw the view, so a redraw needs invalidate().
     */
    public  long             myScore;
    public  long             opponentScore;
    private Paint            fillPaint;
    private Paint            strokePaint;
    /**
     * This is half the stroke width, so a border drawn on a rectangle inset by this amount stays
     * fully inside the view.
     */
    private float            strokeInset;
    private TextPaint        textPaint;
    private float            textHeight;
    private int defaultHeight;
    private int defaultWidth;
    private int textPadding;
    /**
     * leftColors fill our side and rightColors fill the opponent's side; each gradient runs from
     * its first colour to its second across its own rectangle.
     */
    private int[]            leftColors       =
            new int[]{Color.parseColor("#FC2D59"), Color.parseColor("#FF37E4")};
    private int[]            rightColors      =
            new int[]{Color.parseColor("#82DAFF"), Color.parseColor("#294CE9")};
    private float[]          gradientPositions= new float[]{0f, 1f};
    private Rect             bitmapSrcRect;

    public NewMicPkScoreView(Context context) {
        this(context, null);
    }

    public NewMicPkScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewMicPkScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    public NewMicPkScoreView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initResources();
    }

    private void initResources() {
        vsBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.chat_icon_pk_vs);
        // Decoding can return null; then no VS image is drawn, and bitmapHalfWidth stays 0 in the
        // clamping.
        if(vsBitmap!=null){
            bitmapSrcRect = new Rect(0, 0, vsBitmap.getWidth(), vsBitmap.getHeight());
            bitmapHalfWidth=vsBitmap.getWidth()/2f;
        }
        fillPaint = new Paint();
        fillPaint.setStrokeWidth(0);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.view_dimen_9));
        strokeInset = getResources().getDimension(R.dimen.view_dimen_9) / 2f;
        strokePaint.setStyle(Paint.Style.STROKE);

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getResources().getDimension(R.dimen.view_dimen_30));
        // This is the full ascent-to-descent height, used to centre the labels vertically.
        textHeight = textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent;

        defaultHeight = getResources().getDimensionPixelOffset(R.dimen.view_dimen_90);
        defaultWidth = getResources().getDimensionPixelOffset(R.dimen.view_dimen_826);
        textPadding = getResources().getDimensionPixelOffset(R.dimen.view_dimen_70);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // A size that is not exact takes the default size.
        if(widthMode!=MeasureSpec.EXACTLY){
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(defaultWidth,MeasureSpec.EXACTLY);
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The same holds for the height: anything but an exact spec becomes the default height.
        if(heightMode!=MeasureSpec.EXACTLY){
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(defaultHeight,MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float leftText = measureTextWidth("我方"+myScore);
        float rightText = measureTextWidth(opponentScore+"对方");
        float middleW = getMeasuredWidth()-(leftText+rightText+textPadding*2);
        // If the two labels and their paddings leave no width, nothing is drawn at all; the
        // negated test also catches NaN.
        if(!(middleW>0)){
            return;
        }
        long scoreNumA = myScore;
        long scoreNumB = opponentScore;
        float usefulWidth = getMeasuredWidth() * 1f;
        float aWidth;
        // Zero in total splits the bar at the middle and avoids dividing by zero.
        if(myScore+opponentScore==0){
            aWidth=getMeasuredWidth()/2f;
        }else {
            // For example, a width of 800 with scores 30 and 10 puts the split at 600.
            aWidth=usefulWidth/(scoreNumA + scoreNumB) * scoreNumA;
        }

        // With textPadding 70, a left label 60 wide and a half-bitmap of 40, the split never goes
        // below 170; the right side is kept clear the same way.
        if(aWidth<textPadding+leftText+bitmapHalfWidth){
            aWidth = textPadding+leftText+bitmapHalfWidth;
        }else if((getMeasuredWidth()-aWidth)<textPadding+rightText+bitmapHalfWidth){
            aWidth = getMeasuredWidth()-rightText-textPadding-bitmapHalfWidth;
        }

        // A new shader is built on every draw because the split moves with the scores.
        fillPaint.setShader(new LinearGradient(0, 0, aWidth, getMeasuredHeight(), leftColors,
                gradientPositions, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, aWidth, getMeasuredHeight(), fillPaint);
        fillPaint.setShader(
                new LinearGradient(aWidth, 0, getMeasuredWidth(), getMeasuredHeight(), rightColors,
                        gradientPositions, Shader.TileMode.CLAMP));
        canvas.drawRect(aWidth, 0, getMeasuredWidth(), getMeasuredHeight(), fillPaint);

        // Subtracting the ascent, which is negative, turns the top of the centred text box into a
        // baseline.
        float baseY = getMeasuredHeight() / 2 - textHeight / 2f - textPaint.getFontMetrics().ascent;
        canvas.drawText("我方" + myScore, textPadding, baseY, textPaint);
        canvas.drawText(opponentScore + "对方",
                getMeasuredWidth() - textPadding - rightText, baseY, textPaint);

        // The border is drawn after the fills and labels, and the VS bitmap is drawn last so that
        // it sits on top of all of them.
        canvas.drawRect(strokeInset, strokeInset, getMeasuredWidth() - strokeInset,
                getMeasuredHeight() - strokeInset, strokePaint);
        if (vsBitmap != null) {
            canvas.drawBitmap(vsBitmap, bitmapSrcRect, new RectF(aWidth - vsBitmap.getWidth() / 2,
                    getMeasuredHeight() / 2 - vsBitmap.getHeight() / 2,
                    aWidth + vsBitmap.getWidth() / 2,
                    getMeasuredHeight() / 2 + vsBitmap.getHeight() / 2), fillPaint);
        }
    }

    private float measureTextWidth(String text) {
        return textPaint.measureText(text);
    }
}
