/*
 * Hides the EditText's own text and draws maxLength boxes in a row instead. The box at the next
 * input position is highlighted with a blinking cursor bar, and each typed character is drawn
 * centered in its box. A LengthFilter caps input at maxLength, and the finish listener gets the
 * text whenever it reaches that length. A handler drives the blink by toggling cursorHidden every
 * 500 ms, starting 300 ms after construction. Context-menu actions and long press are turned off.
 */
package com.valletro.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.valletro.zalrivo.common.BaseHandler;

import com.valletro.common.R;

import java.util.Objects;

/**
 * 逐格绘制输入字符的输入框
 */
public class CodeEditText extends AppCompatEditText {

    public interface OnInputFinishListener {
        void onInputFinish(String inputText, int maxLength);
    }


    /**
     * 最大输入文本的长度
     */
    public int maxLength = 4;

    /**
     * 边框矩阵的高
     */
    public int strokeHeight;

    /**
     * 边框矩阵的宽
     */
    public int strokeWidth;

    /**
     * 边框之间的空隙
     */
    public int strokePadding = 20;

    /**
     * 用于绘制stroke的drawable
     */
    public Drawable strokeDrawable;

    /**
     * 用于绘制焦点状态矩阵的Drawable
     */
    public Drawable strokeDrawableSelected;

    /**
     * 用于绘制边框以及测量文本的矩形
     */
    public final Rect strokeRect = new Rect();


    /**
     * Size of the cursor bar in pixels, read from dimension resources in the constructor.
     */
    public int cursorHeight;
    public int cursorWidth;
    public int savedTextColor;
    public boolean cursorHidden;
    public OnInputFinishListener inputFinishListener;

    /**
     * 处理光标闪烁的handler
     */
    public static class CursorBlinkHandler extends BaseHandler<CodeEditText> {

        public CursorBlinkHandler(CodeEditText viewHost) {
            super(viewHost);
        }

        @Override
        public void onHandleMessage(Message msg) {
            // Each message 17 flips visibility, redraws and queues the next one, so a single
            // message keeps the blink going as a repeating chain.
            if (msg.what == 17) {
                hostReference.get().cursorHidden = !hostReference.get().cursorHidden;
                hostReference.get().invalidate();
                hostReference.get().cursorBlinkHandler.sendEmptyMessageDelayed(17, 500);
            }

        }
    }


    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CodeEditText);

        // Only attributes present in the XML are visited, so the getDimension defaults never apply
        // and stroke sizes stay 0 when their attributes are missing.
        final int count = array.getIndexCount();
        for (int i = 0; i < count; ++i) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.CodeEditText_strokeHeight) {
                strokeHeight = (int) array.getDimension(attr, 60);
            } else if (attr == R.styleable.CodeEditText_strokeWidth) {
                strokeWidth = (int) array.getDimension(attr, 60);
            } else if (attr == R.styleable.CodeEditText_strokePadding) {
                strokePadding = (int) array.getDimension(attr, 20);
            } else if (attr == R.styleable.CodeEditText_strokeBackground) {
                strokeDrawable = array.getDrawable(attr);
            } else if (attr == R.styleable.CodeEditText_strokeLength) {
                maxLength = array.getInteger(attr, 4);
            } else if (attr == R.styleable.CodeEditText_strokeBackgroundSelected) {
                strokeDrawableSelected = array.getDrawable(attr);
            }
        }


        array.recycle();

        // Throws if strokeBackground was not given, because onDraw draws it in every box.
        Objects.requireNonNull(strokeDrawable, "stroke drawable not allowed to be null!");

        cursorHeight = getResources().getDimensionPixelOffset(R.dimen.view_dimen_48);
        cursorWidth = getResources().getDimensionPixelOffset(R.dimen.view_dimen_6);
        setMaxLength(maxLength);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
        // cursorBlinkHandler already exists here, because its field initializer runs after super()
        // and before this body.
        cursorBlinkHandler.sendEmptyMessageDelayed(17, 300);
    }

    public CursorBlinkHandler cursorBlinkHandler = new CursorBlinkHandler(this);

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning false ignores every context-menu action, such as cut, copy and paste.
        return false;
    }

    private void setMaxLength(int length) {
        // A negative length removes all filters, so input is unlimited.
        if (length >= 0) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        } else {
            setFilters(new InputFilter[]{});
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        /**
         * 首先绘制整个输入框
         */
        savedTextColor = getCurrentTextColor();
        // With the text transparent, super draws everything except the characters, which are drawn
        // per box below.
        setTextColor(Color.TRANSPARENT);
        super.onDraw(canvas);
        setTextColor(savedTextColor);


        /**
         * 设置矩形框大小
         */
        strokeRect.left = 0;
        strokeRect.top = 0;
        strokeRect.right = strokeWidth;
        strokeRect.bottom = strokeHeight;

        int conunt = canvas.getSaveCount();
        canvas.save();
        // Each box is drawn at the current origin, then the canvas shifts right by the box width
        // plus the padding. restoreToCount undoes all these saves. Example: width 60 and padding
        // 20 put the boxes at x 0, 80, 160 and 240.
        for (int i = 0; i < maxLength; ++i) {
            strokeDrawable.setBounds(strokeRect);
            strokeDrawable.setState(new int[]{android.R.attr.state_enabled});
            strokeDrawable.draw(canvas);
            float offset = strokePadding + strokeRect.right;
            canvas.save();
            canvas.translate(offset, 0);
        }
        canvas.restoreToCount(conunt);

        /**
         * 绘制此刻处于状态焦点矩阵
         */
        canvas.translate(0, 0);
        if (strokeDrawableSelected != null) {
            // The index is the text length, which is the next slot to fill. With 2 characters,
            // width 60 and padding 20, left is 160.
            int curAvail = Math.max(0, getEditableText().length());
            strokeRect.left = curAvail * strokeWidth + curAvail * strokePadding;
            strokeRect.right = strokeRect.left + strokeWidth;
            strokeDrawableSelected.setState(new int[]{android.R.attr.state_focused});
            strokeDrawableSelected.setBounds(strokeRect);
            strokeDrawableSelected.draw(canvas);

            if (!cursorHidden) {
                Paint paint = new Paint();
                paint.setColor(getResources().getColor(R.color.color_0BFFF5));
                paint.setAntiAlias(true);
                int centerX = strokeRect.left + strokeWidth / 2;
                int halfWidth = cursorWidth / 2;
                // Centers the bar vertically: strokeHeight 60 and cursorHeight 48 give an offset
                // of 6, so the bar spans 6 to 54.
                int offset = (strokeHeight - cursorHeight) / 2;
                canvas.drawRect(new Rect(centerX - halfWidth, offset, centerX + halfWidth, strokeHeight - offset), paint);
            }
        }


        /**
         * 绘制text文本
         */
        conunt = canvas.getSaveCount();
        canvas.translate(0, 0);
        int size = getEditableText().length();
        for (int i = 0; i < size; ++i) {
            String text = String.valueOf(getEditableText().charAt(i));
            TextPaint textPaint = this.getPaint();
            textPaint.setColor(savedTextColor);
            // strokeRect is reused here for glyph bounds, which is why onDraw resets its box
            // bounds at the start.
            textPaint.getTextBounds(text, 0, 1, strokeRect);
            // Box center minus the glyph's center. For i = 1, width 60 and padding 20, the box
            // center is 30 + 60 + 20 = 110.
            int x = strokeWidth / 2 + i * strokeWidth + strokePadding * i - strokeRect.centerX();
            int y = canvas.getHeight() / 2 + strokeRect.height() / 2;
            canvas.drawText(text, x, y, textPaint);
        }
        canvas.restoreToCount(conunt);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        height = (height < strokeHeight) ? strokeHeight : height;
        // Leaves room for every box plus the gaps between them: 4 boxes of 60 and 3 gaps of 20
        // need 300 px.
        int minWidth = maxLength * strokeWidth + ((maxLength - 1) * strokePadding);
        width = width < minWidth ? minWidth : width;
        setMeasuredDimension(width,
                height);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        final Editable editable = getEditableText();
        int length = editable.length();
        // The filter keeps the length from going past maxLength, so this fires each time an edit
        // leaves the text exactly full.
        if (length == maxLength) { // call back when input finish
            if (inputFinishListener != null) {
                inputFinishListener.onInputFinish(getEditableText().toString(), maxLength);
            }
        }
    }

    public void setOnInputFinishListener(OnInputFinishListener inputFinishListener) {
        this.inputFinishListener = inputFinishListener;
    }
}
