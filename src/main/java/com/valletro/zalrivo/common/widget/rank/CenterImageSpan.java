/*
 * An ImageSpan that centres its bitmap on the text line. When the bitmap is more than twice as
 * tall as the text, it is shrunk to the text height plus mOverSize. getSize and draw both ask
 * isBigBitmap, which decides once and caches the answer. Both also use getZoomRect for the scaled
 * box, so the reported width and the drawn size agree. Drawables that are not bitmaps, and
 * recycled bitmaps, are measured but never drawn.
 */
package com.valletro.zalrivo.common.widget.rank;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ImageSpan;

public class CenterImageSpan extends ImageSpan {

    private final static int OVER_SIZE_DEFAULT = 0;
    /**
     * Extra pixels added to the text height when a big bitmap is scaled. At 0, the scaled height
     * equals the text bounds height.
     */
    private int mOverSize = OVER_SIZE_DEFAULT;

    /**
     * Once hasDetact is set, the first isBigBitmap answer is reused for every later call, whatever
     * text or paint is passed.
     */
    private boolean hasDetact = false;
    private boolean isBigBitmap = false;

    public CenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CenterImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    public void setOverSize(int size) {
        mOverSize = size;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (isBigBitmap(paint, d, text.toString())) {
            rect = getZoomRect(paint, d, text.toString());
        }
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.bottom - pfm.top;
            // bd is half the image height and drHeight a quarter of the font height. The line box
            // gets the image's full height, raised by drHeight. For example, image 40 and font 32
            // give ascent -28 and descent 12.
            int bd = (rect.bottom - rect.top) / 2;
            int drHeight = (fontHeight) / 4;
            int dis = bd - drHeight;
            fm.ascent = -(bd + drHeight);
            fm.top = fm.ascent;
            fm.bottom = dis;
            fm.descent = dis;
        }
        // The advance is the bounds' right edge, or the scaled width for a big bitmap.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // A drawable that is not a bitmap, or whose bitmap is missing or recycled, leaves the
        // space reserved by getSize blank.
        if (!(b instanceof BitmapDrawable)) {
            return;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) b;
        if (bitmapDrawable.getBitmap() == null || bitmapDrawable.getBitmap().isRecycled()) {
            return;
        }
        canvas.save();
        if (isBigBitmap(paint, b, text.toString())) {
            //drawable较高 重绘
            int transY = top + ((bottom - top) - getZoomRect(paint, b, text.toString()).bottom) / 2;
            canvas.translate(x, transY);
            drawScleBitmap(canvas, paint, b, text.toString());
        } else {
            //以drawable中心为中点居中
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int transY = (y + y + fm.descent + fm.ascent) / 2 - b.getBounds().bottom / 2;
            canvas.translate(x, transY);
            //不能用DynamicDrawableSpan自带的draw方法，因为它是底部对齐的，而且无法复写
            b.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * 判断是否需要重绘
     * 原则：如果需要重绘则重绘，如果不重绘则返回drawable自带的bounds
     */
    private boolean isBigBitmap(Paint paint, Drawable drawable, String tag) {
        if (hasDetact) {
            return isBigBitmap;
        }
        if (drawable == null) {
            hasDetact = true;
            return false;
        }
        // Only a bitmap drawable with a paint and non-empty text can count as big. Every other
        // case caches false.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null && paint != null && !TextUtils.isEmpty(tag)) {
                Rect rect = new Rect();
                paint.getTextBounds(tag, 0, tag.length(), rect);
                hasDetact = true;
                // The whole text passed in is measured, not just start..end. For example, 14 px
                // text bounds make any bitmap taller than 28 px big.
                isBigBitmap = bitmapDrawable.getBitmap().getHeight() > (rect.bottom - rect.top) * 2;
                return isBigBitmap;
            }
        }
        hasDetact = true;
        return false;
    }

    private void drawScleBitmap(Canvas canvas, Paint paint, Drawable drawable, String tag) {
        Rect rect = getZoomRect(paint, drawable, tag);
        if (canvas == null || rect == null || drawable == null) {
            return;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (!bitmap.isRecycled()) {
                    // A null source rect scales the whole bitmap into rect, relative to the
                    // already translated canvas.
                    canvas.drawBitmap(bitmap, null, rect, null);
                    return;
                }
            }
        }
    }

    private Rect getZoomRect(Paint paint, Drawable drawable, String tag) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() == null || paint == null || TextUtils.isEmpty(tag)) {
                return null;
            }
            Rect rect = new Rect();
            paint.getTextBounds(tag, 0, tag.length(), rect);
            int textHeight = rect.bottom - rect.top + mOverSize;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            return new Rect(0, 0, getZoomWidth(bitmap.getWidth(), bitmap.getHeight(), textHeight), textHeight);
        } else {
            return null;
        }
    }

    private int getZoomWidth(int orgWidth, int orgHeight, int newHeight) {
        // Keeps the aspect ratio using truncating integer division. For example, 120×60 scaled to
        // height 20 gives width 40.
        return orgWidth * newHeight / orgHeight;
    }
}
