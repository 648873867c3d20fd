/*
 * A ReplacementSpan that replaces the characters it covers with a fixed string, drawn centred in
 * an 18dp-high band that is itself centred on the line's font box. The width the span takes up is
 * measured once, in the constructor. draw builds its own TextPaint from the stored colour, size
 * and bold flag. A click only reaches this span through onClick, which passes the event to the
 * listener when one is set.
 */
package com.valletro.zalrivo.common.widget.rank;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.valletro.zalrivo.common.utils.AppContextProvider;

public class ReplaceSpan extends ReplacementSpan {
    /**
     * mBgHeight is the 18dp band the text is centred in, mBgWidth is the width getSize reports,
     * and mTextSize is mTextSizeSp converted to pixels.
     */
    private float mBgHeight, mBgWidth, mTextSize;
    private String mText;
    public OnClick mOnClick;
    /**
     * The size in sp used by the two-argument constructor; the four-argument one overwrites it
     * before it is converted.
     */
    private float mTextSizeSp = 14;
    private int mTextColorResId;
    /**
     * 是否粗体。默认粗体
     */
    private boolean mIsBold = true;
    private Paint mTextPaint;
    private Context mContext;

    public ReplaceSpan(int textColorResId, String text) {
        // On empty text every field stays at its default, so mContext, mTextPaint and mText stay
        // null and draw paints nothing.
        if (TextUtils.isEmpty(text)) return;

        initDefaultValue(textColorResId, text);

        // Must run after initDefaultValue, because the width reads mTextSize, mBgHeight and
        // mContext.
        mBgWidth = caculateBgWidth(text);

        initPaint();
    }

    public ReplaceSpan(int textColorResId, String text, float textSizeSp, boolean isBold) {
        if (TextUtils.isEmpty(text)) return;

        // Set before initDefaultValue so that the sp-to-pixel conversion uses the caller's size
        // and not the default of 14.
        this.mTextSizeSp = textSizeSp;
        this.mIsBold = isBold;

        initDefaultValue(textColorResId, text);

        mBgWidth = caculateBgWidth(text);

        initPaint();
    }

    private void initPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setColor(mContext.getResources().getColor(mTextColorResId));//字体颜色
        mTextPaint.setTextSize(mTextSize);//字体大小
        mTextPaint.setAntiAlias(true);//抗锯齿
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param textColorResId 文字颜色
     * @param text           文字
     */
    private void initDefaultValue(int textColorResId, String text) {
        mContext = AppContextProvider.getContext();

        mText = text;
        // At a density of 2.0 this is 36 px.
        mBgHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, mContext.getResources().getDisplayMetrics());

        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp, mContext.getResources().getDisplayMetrics());

        mTextColorResId = textColorResId;
    }

    /**
     * For more than one character, returns the tight glyph bounds plus 2dp of padding on each
     * side. For example, at density 2.0 with a bounds width of 30 px it returns 30 + 4 + 4 = 38. A
     * single character gets a square slot as wide as the band is high.
     */
    private float caculateBgWidth(String text) {
        if (text.length() > 1) {
            Rect bounds = new Rect();
            Paint textPaint = new Paint();
            textPaint.setTextSize(mTextSize);
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mContext.getResources().getDisplayMetrics());
            return bounds.width() + padding * 2;
        } else {
            return mBgHeight;
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reports the precomputed width truncated to an int and leaves fm untouched, so the span
        // never changes the line height.
        return (int) mBgWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        //x，y是文字的起始位置坐标，x的坐标是文本距离左边外边框的位置，y的坐标是baseline的位置
        if (TextUtils.isEmpty(mText)) return;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // 居中背景的top值
        float drawBgTop = y + (fm.descent - fm.ascent - mBgHeight) / 2 + fm.ascent;//不考虑字迹的情况下把背景居中于baseline

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(mContext.getResources().getColor(mTextColorResId));//字体颜色
        textPaint.setTextSize(mTextSize);//字体大小
        textPaint.setAntiAlias(true);//抗锯齿
        textPaint.setFakeBoldText(mIsBold);//粗体
        textPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics textFontMetrics = textPaint.getFontMetrics();
        float textHeight = (textFontMetrics.bottom - textFontMetrics.top);

        // 文字baseline的y值
        float drawTextBaseline = drawBgTop + (mBgHeight - textHeight) / 2 - textFontMetrics.top;

        // Because the paint is centre-aligned, x is the middle of the reported width.
        canvas.drawText(mText, x + mBgWidth / 2, drawTextBaseline, textPaint);
    }

    public void setOnClickListener(OnClick listener) {
        this.mOnClick = listener;
    }

    public interface OnClick {
        void onClick(TextView widget, ReplaceSpan span);
    }

    /**
     * Only the widget reaches the listener, and every other argument is ignored.
     */
    public void onClick(TextView widget, Spannable buffer, boolean hasLink, int offset, int selectionStart, int selectionEnd, int length) {
        if (mOnClick != null) {
            mOnClick.onClick(widget, this);
        }
    }
}
