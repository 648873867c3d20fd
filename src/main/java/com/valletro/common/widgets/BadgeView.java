/*
 * Draws a badge as a dot or as text on a filled background. Mode 2 is a dot: a circle sized by
 * dotSize. Mode 1 draws centered text on a circle for at most one character and on a pill-shaped
 * rounded rectangle for longer text. Other mode values draw the pill with no text. onMeasure sizes
 * the view to fit what onDraw draws. The setters request layout only when a change can alter that
 * size, and otherwise just redraw. The paint and the two rects are created lazily once and reused
 * on every draw.
 */
package com.valletro.common.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valletro.common.R;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Badge View, 用于显示Badge, 数字或 Dot
 */
public final class BadgeView extends View {
    /**
     * Kotlin Lazy holders: each object is created on first access and then reused.
     */
    public final Lazy<Paint> paint$delegate = LazyKt.lazy(() -> new Paint(Paint.ANTI_ALIAS_FLAG));

    public final Lazy<RectF> badgeBgRect$delegate = LazyKt.lazy(() -> new RectF());

    public final Lazy<Rect> boundsRect$delegate = LazyKt.lazy(() -> new Rect());

    public int mode = 1;
    /**
     * 2 centers text using font metrics; any other value centers it on the glyph bounds of the
     * current text.
     */
    public int gravityMode = 2;
    /**
     * The starting sizes use system display metrics, not the view's context, and match the
     * constructor's attribute defaults.
     */
    public int dotSize = this.dpToPx(8.0F);
    public int textColor = -1;
    /**
     * -65536 is 0xFFFF0000, opaque red as an ARGB int; the text color -1 is opaque white.
     */
    public int badgeBackgroundColor = -65536;
    public int textSize = this.spToPx(10.0F);
    public CharSequence text = "";
    public boolean textBold;

    public final int dpToPx(float dp) {
        Resources system = Resources.getSystem();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, system.getDisplayMetrics());
    }

    public final int spToPx(float dp) {
        Resources system = Resources.getSystem();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dp, system.getDisplayMetrics());
    }

    public final int getMode() {
        return this.mode;
    }

    /**
     * A mode change switches between dot and text sizing, so it needs both a relayout and a
     * redraw.
     */
    public final void setMode(int value) {
        if (this.mode != value) {
            this.mode = value;
            this.requestLayout();
            this.invalidate();
        }
    }

    public final int getGravityMode() {
        return this.gravityMode;
    }

    /**
     * Gravity moves only the text baseline, not the size, so a redraw is enough.
     */
    public final void setGravityMode(int value) {
        if (this.gravityMode != value) {
            this.gravityMode = value;
            this.invalidate();
        }
    }

    public final int getDotSize() {
        return this.dotSize;
    }

    /**
     * Dot size affects the measured size only in dot mode; in other modes the value is just
     * stored.
     */
    public final void setDotSize(int value) {
        if (this.dotSize != value) {
            this.dotSize = value;
            if (this.mode == 2) {
                this.requestLayout();
                this.invalidate();
            }
        }
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final void setTextColor(int value) {
        if (this.textColor != value) {
            this.textColor = value;
            this.invalidate();
        }
    }

    public final void setTextColorRes(int res) {
        this.setTextColor(ContextCompat.getColor(getContext(), res));
    }

    public final int getBadgeBackgroundColor() {
        return this.badgeBackgroundColor;
    }

    public final void setBadgeBackgroundColor(int value) {
        if (this.badgeBackgroundColor != value) {
            this.badgeBackgroundColor = value;
            this.invalidate();
        }
    }

    public final void setBadgeBackgroundColorRes(int res) {
        this.setBadgeBackgroundColor(ContextCompat.getColor(this.getContext(), res));
    }

    public final int getTextSize() {
        return this.textSize;
    }

    public final void setTextSize(int value) {
        if (this.textSize != value) {
            this.textSize = value;
            this.getPaint().setTextSize((float) value);
            // Text size affects layout only in text mode. The paint is updated here, so later
            // changes affect both measuring and the drawn glyphs.
            if (this.mode == 1) {
                this.requestLayout();
                this.invalidate();
            }
        }

    }

    public final CharSequence getText() {
        return this.text;
    }

    /**
     * Objects.equals compares content, so setting equal text does nothing. Any other text triggers
     * a relayout, even in dot mode.
     */
    public final void setText(CharSequence value) {
        if (!Objects.equals(this.text, value)) {
            this.text = value;
            this.requestLayout();
            this.invalidate();
        }

    }

    private final Paint getPaint() {
        return (Paint) this.paint$delegate.getValue();
    }

    private final RectF getBadgeBgRectF() {
        return (RectF) this.badgeBgRect$delegate.getValue();
    }

    private final Rect getBoundsRect() {
        return (Rect) this.boundsRect$delegate.getValue();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = this.getPaint();
        paint.setColor(this.badgeBackgroundColor);
        // A dot or a single character is measured square, so half the width is a radius that fills
        // the view.
        if (this.mode == 2 || this.mode == 1 && this.text.length() <= 1) {
            float radius = (float) this.getWidth() / 2.0F;
            if (canvas != null) {
                canvas.drawCircle(radius, radius, radius, this.getPaint());
            }
        } else {

            // Using half the height as the corner radius rounds the ends fully, giving a pill
            // shape.
            float cornerRadius = (float) this.getHeight() / 2.0F;
            this.getBadgeBgRectF().set(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight());
            if (canvas != null) {
                canvas.drawRoundRect(this.getBadgeBgRectF(), cornerRadius, cornerRadius, this.getPaint());
            }
        }

        if (this.mode == 1) {
            paint = this.getPaint();
            paint.setColor(this.textColor);
            int heightHalf = this.getHeight() / 2;
            int baselineOffset = 0;
            if (this.gravityMode == 2) {
                Paint.FontMetrics metrics = this.getPaint().getFontMetrics();
                // Works out to (ascent + descent) / 2, which is usually negative. Example: ascent
                // -20 and descent 5 give -7.5, cast to -7, so the baseline sits 7 px below the
                // middle.
                baselineOffset = (int) (metrics.ascent + (metrics.descent - metrics.ascent) / 2);
            } else {
                // Centers on the glyphs' own box, so the result depends on which characters are
                // shown.
                this.getPaint().getTextBounds(this.text.toString(), 0, this.text.length(), this.getBoundsRect());
                baselineOffset = (this.getBoundsRect().top + this.getBoundsRect().bottom) / 2;
            }

            float textHeight = (float) (heightHalf - baselineOffset);
            if (canvas != null) {
                // x is the view's horizontal center, which relies on the CENTER text alignment set
                // in the constructor.
                canvas.drawText(this.text.toString(), (float) this.getWidth() / 2.0F, textHeight, this.getPaint());
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int view_height;
        if (this.mode == 2) {
            view_height = this.dotSize;
            // A dot size of 0 falls back to half the sum of the four paddings: padding of 6 on
            // each side gives a 12 px dot.
            if (view_height == 0) {
                view_height = (this.getPaddingLeft() + this.getPaddingTop() + this.getPaddingBottom() + this.getPaddingRight()) / 2;
            }

            this.setMeasuredDimension(view_height, view_height);
        } else {
            // The typeface is set here because the font metrics below depend on it.
            this.getPaint().setTypeface(this.textBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Line height plus vertical padding. In text mode this is the height, and for one
            // character it is also the width.
            float view_default_size = this.getPaint().getFontMetrics().descent - this.getPaint().getFontMetrics().ascent + (float) this.getPaddingTop() + (float) this.getPaddingBottom();
            if (this.text.length() <= 1) {
                this.setMeasuredDimension((int) view_default_size, (int) view_default_size);
            } else {
                // Longer text is as wide as the text plus two thirds of the default size. Example:
                // default 30 and text width 40 give 60 x 30.
                this.setMeasuredDimension((int) (this.getPaint().measureText(this.text.toString()) + view_default_size / 3.0F * (float) 2), (int) view_default_size);
            }
        }

    }

    public final void setTextBold(boolean value) {
        if (this.textBold != value) {
            this.textBold = value;
            this.requestLayout();
            this.invalidate();
        }

    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BadgeView);
            // These setters skip values equal to the fields' defaults, so the paint's typeface and
            // text size are also applied directly below.
            setMode(a.getInteger(R.styleable.BadgeView_bv_mode, 1));
            setDotSize(a.getDimensionPixelSize(R.styleable.BadgeView_bv_dotSize, this.dpToPx(8.0F)));
            setTextSize(a.getDimensionPixelSize(R.styleable.BadgeView_android_textSize, this.spToPx(10.0F)));
            setTextColor(a.getColor(R.styleable.BadgeView_android_textColor, -1));
            setBadgeBackgroundColor(a.getColor(R.styleable.BadgeView_bv_backgroundColor, -65536));
            CharSequence originText = a.getText(R.styleable.BadgeView_android_text);
            if (originText == null) {
                originText = "";
            }
            setText(originText);
            setGravityMode(a.getInteger(R.styleable.BadgeView_bv_gravityMode, 2));
            setTextBold(a.getBoolean(R.styleable.BadgeView_bv_isBold, false));
            this.getPaint().setTypeface(textBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);


            a.recycle();
        }

        // These run with or without attributes. onDraw's x needs centered alignment, and
        // setTextSize never updates the paint when the value is unchanged.
        this.getPaint().setTextAlign(Paint.Align.CENTER);
        this.getPaint().setTextSize((float) this.textSize);
    }
}
