/*
 * Passes each non-empty text through EmojiSpanHelper, with the font's line height rounded to whole
 * pixels, before TextView stores it. Empty text and layout-editor previews go straight through.
 */
package com.valletro.common.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.core.widgets.emoji.EmojiSpanHelper;

import kotlin.math.MathKt;

/**
 * Emoji TextView, 用于表情渲染
 */

public final class EmojiTextView extends AppCompatTextView {
    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0 );

    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Skipped in edit mode, so the layout preview never runs the emoji helper.
        if (!this.isInEditMode() && !TextUtils.isEmpty(text)) {
            if (text == null) {
                text = "";
            }

            // Spans are added to a copy, so the caller's CharSequence is left unchanged.
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            TextPaint paint = getPaint();
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // 按当前字体行高替换表情
            EmojiSpanHelper.applyEmojiSpans(builder, MathKt.roundToInt(fontMetrics.descent - fontMetrics.ascent));

           super.setText(builder, type);

        } else {
            super.setText(text, type);
        }

    }
}
