/*
 * Draws a horizontal volume slider: a rounded track in a light color, a filled part in an accent
 * color whose length is curProgress/maxProgress of the track, and a thumb drawable centered on the
 * end of the fill. Both ends of the track are inset by half the thumb width, so the thumb stays
 * inside the view at 0 and at the maximum. Touch moves update the progress live, but the listener
 * hears the value only when the finger lifts or the gesture is cancelled. The maximum starts at
 * 80.
 */
package com.valletro.zalrivo.chat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valletro.zalrivo.chat.R;

/**
 * 音乐音量进度条
 */
public final class RoomBgmVolumeProgressView extends View {

    private final int color1;
    private final int color2;
    private final Paint paint;
    private final int bitmapWidth;
    private final int lineHeight;
    private final int lineCorner;
    /**
     * Half the thumb width when a thumb drawable exists, else 0; it is the inset at both ends of
     * the track and is also used in the touch mapping.
     */
    private final int paddingBitmap;
    private Drawable pointDrawable;
    private int maxProgress;
    private int curProgress;
    private OnChangeProgressListener changeProgressListener;

    public RoomBgmVolumeProgressView(Context context) {
        this(context, null);
    }

    public RoomBgmVolumeProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomBgmVolumeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.color1 = Color.parseColor("#EFEBF5");
        this.color2 = Color.parseColor("#9879FF");
        this.paint = new Paint();
        bitmapWidth = getResources().getDimensionPixelOffset(R.dimen.view_dimen_46);
        this.lineHeight = context.getResources().getDimensionPixelOffset(R.dimen.view_dimen_10);
        this.lineCorner = context.getResources().getDimensionPixelOffset(R.dimen.view_dimen_5);
        this.pointDrawable = getResources().getDrawable(R.drawable.shape_ovel_solid_white_stroke_efecf5_3);
        this.paddingBitmap = pointDrawable != null ? bitmapWidth / 2 : 0;
        this.maxProgress = 80;
    }

    public OnChangeProgressListener getChangeProgressListener() {
        return changeProgressListener;
    }

    public void setChangeProgressListener(OnChangeProgressListener changeProgressListener) {
        this.changeProgressListener = changeProgressListener;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        // An unchanged maximum skips the redraw.
        if (this.maxProgress == maxProgress) return;
        this.maxProgress = maxProgress;
        invalidate();
    }

    public int getCurProgress() {
        return curProgress;
    }

    public void setCurProgress(int curProgress) {
        // Clamps into 0..maxProgress, so -5 becomes 0 and 95 with a maximum of 80 becomes 80; the
        // view redraws even when the value is unchanged.
        if (curProgress < 0) {
            curProgress = 0;
        } else if (curProgress > maxProgress) {
            curProgress = maxProgress;
        }
        this.curProgress = curProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null) return;
        // Skips drawing when the maximum is not positive, so it is never the divisor below.
        if (maxProgress <= 0) return;
        int centerY = getMeasuredHeight() / 2;

        paint.setColor(color1);
        RectF rectF = new RectF(paddingBitmap, centerY - lineHeight / 2, getMeasuredWidth() - paddingBitmap, centerY + lineHeight / 2);
        canvas.drawRoundRect(rectF, lineCorner, lineCorner, paint);

        // Example: a width of 500 with an inset of 23 gives a track length of 454; at progress 40
        // of 80 the fill is 227 wide and ends at x 250.
        float maxWidth = getMeasuredWidth() - paddingBitmap - paddingBitmap;
        float w = maxWidth * 1f / maxProgress * curProgress;
        paint.setColor(color2);
        rectF = new RectF(paddingBitmap, centerY - lineHeight / 2, paddingBitmap + w, centerY + lineHeight / 2);
        canvas.drawRoundRect(rectF, lineCorner, lineCorner, paint);

        if (pointDrawable != null) {
            // The thumb is a square bitmapWidth on a side, centered at the fill end; with an inset
            // of 23 and a fill of 227, its horizontal bounds are 227 to 273.
            pointDrawable.setBounds((int) (paddingBitmap + w - bitmapWidth / 2),
                    centerY - bitmapWidth / 2,
                    (int) (paddingBitmap + w + bitmapWidth / 2),
                    centerY + bitmapWidth / 2);
            pointDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return true;
        // ACTION_DOWN falls through without changing progress, and returning true for it keeps the
        // later moves and the release coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_MOVE
        ) {
            if (event.getX() <= paddingBitmap) {
                setCurProgress(0);
            } else if (event.getX() >= getMeasuredWidth() - paddingBitmap) {
                setCurProgress(maxProgress);
            } else {
                // Maps x back onto the track and truncates: x 250 with an inset of 23, a width of
                // 500 and a max of 80 gives 227 * 80 / 454 = 40.
                float progress = (event.getX() - paddingBitmap) * 1f * maxProgress / (getMeasuredWidth() - paddingBitmap * 2);
                setCurProgress((int) progress);
            }

            // The listener fires once, at the end of the gesture, with the clamped value, not on
            // every move.
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (changeProgressListener != null) {
                    changeProgressListener.change(curProgress);
                }
            }
        }
        return true;
    }

    public interface OnChangeProgressListener {
        void change(int progress);
    }

}
