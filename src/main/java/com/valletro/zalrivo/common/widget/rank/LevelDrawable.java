/*
 * A Drawable that paints a resource image as a badge background and centres a white 10dp label
 * over it. The image is stretched as a nine-patch when it has a chunk. The constructor sizes the
 * badge at 15dp tall and as wide as the label plus 10dp, never under 30dp. The DWidth/DHeight
 * accessors can read or replace these sizes. Each draw decodes the background afresh and recycles
 * it afterwards.
 */
package com.valletro.zalrivo.common.widget.rank;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.valletro.zalrivo.common.utils.ConfigUtil;
import com.valletro.zalrivo.common.utils.DensityUtil;

/**
 * 自定义文字drawable
 */
public final class LevelDrawable extends Drawable {

	private String levelString;
	private final int backgroundDrawableRes;
	private final float textSize = DensityUtil.dpToPx(10.0F);
	private final Paint paint = new Paint();
	private int dWidth;

	public int getDWidth() {
		return dWidth;
	}

	public void setDWidth(final int dWidth) {
		this.dWidth = dWidth;
	}

	public int getDHeight() {
		return dHeight;
	}

	public void setDHeight(final int dHeight) {
		this.dHeight = dHeight;
	}

	private int dHeight;

	public LevelDrawable(final String levelString, final int backgroundDrawableRes) {
		super();
		this.levelString = levelString;
		this.backgroundDrawableRes = backgroundDrawableRes;
		paint.setTextSize(textSize);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);

		dHeight = DensityUtil.dpToPx(15.0F);

		if (this.levelString != null && this.levelString.length() > 0) {
			// For example, where 10dp is 30 px, a 40 px label gives 70 px.
			dWidth = (int) (paint.measureText(this.levelString) + DensityUtil.dpToPx(10.0F));
		}
		// A null or empty label leaves dWidth at 0, so it is raised to this minimum.
		if (dWidth < DensityUtil.dpToPx(30.0F)) {
			dWidth = DensityUtil.dpToPx(30.0F);
		}
	}


	@Override
	public final void draw(final Canvas canvas) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Any decode or draw failure is swallowed, so the label is still drawn.
		try {
			final Bitmap bitmap = BitmapFactory.decodeResource(ConfigUtil.application.getResources(), this.backgroundDrawableRes, options);
			if (bitmap != null) {
				if (bitmap.getNinePatchChunk() != null) {
					(new NinePatch(bitmap, bitmap.getNinePatchChunk(), null)).draw(canvas, new Rect(0, 0, this.dWidth, this.dHeight), null);
				} else {
					canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, this.dWidth, this.dHeight), null);
				}

				// Freed straight away because the next draw decodes a new bitmap.
				bitmap.recycle();
			}
		} catch (final Exception ignored) {
		}

		final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// The distance from the font box's centre to its baseline. For example, top -12 and bottom
		// 4 give 8 - 4 = 4.
		final float baseLinePadding = ((fontMetrics.bottom - fontMetrics.top) / 2) - fontMetrics.bottom;
		// The text is centred in getBounds() while the background fills dWidth×dHeight, both
		// measured from the canvas origin.
		final int centerX = (getBounds().right - getBounds().left) / 2;
		final float centerY = ((getBounds().bottom - getBounds().top) / 2) + baseLinePadding;
		//绘制文字
		if (levelString != null) {
			canvas.drawText(levelString, centerX, centerY - DensityUtil.dpToPx(0.5F), paint);
		}
	}


	@Override
	public final void setAlpha(final int alpha) {
		// Alpha affects only the text paint. The background bitmap is drawn without a paint.
		paint.setAlpha(alpha);
		this.invalidateSelf();
	}

	@Override
	public final void setColorFilter(final ColorFilter colorFilter) {
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
