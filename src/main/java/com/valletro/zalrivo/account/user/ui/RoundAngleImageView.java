/*
 * Shows an image with its four corners cut to elliptical arcs. Each draw renders the normal image
 * view into an offscreen ARGB bitmap and erases the four corner areas outside the arcs with a
 * DST_OUT mask paint. It then copies the bitmap onto the real canvas, so the corners come out
 * transparent. Corner radii are read once at construction, either from the roundWidth and
 * roundHeight attributes or from a default of 20 scaled by density.
 */
package com.valletro.zalrivo.account.user.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.valletro.zalrivo.account.R;

public class RoundAngleImageView extends AppCompatImageView {

  /**
   * Horizontal and vertical corner radii in pixels; they may differ, which gives elliptical
   * corners.
   */
  private int cornerWidth = 20;
  private int cornerHeight = 20;

  private Paint bitmapPaint, maskPaint;

  public RoundAngleImageView(Context context) {
    super(context);
    initAttributes(context, null);
  }

  public RoundAngleImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  @SuppressLint("CustomViewStyleable")
  private void initAttributes(Context context, AttributeSet attrs) {
    // From XML the attributes are read as pixel sizes; if one is absent, its fallback is the raw
    // 20, used as pixels without density scaling.
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
      cornerWidth = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth,
          cornerWidth);
      cornerHeight = a.getDimensionPixelSize(
          R.styleable.RoundAngleImageView_roundHeight, cornerHeight);
      a.recycle();
    } else {
      // Views created in code scale 20 by density, so at a density of 2 each radius becomes 40 px.
      final float density = context.getResources().getDisplayMetrics().density;
      cornerWidth = (int) (cornerWidth * density);
      cornerHeight = (int) (cornerHeight * density);
    }

    maskPaint = new Paint();
    maskPaint.setColor(0xFFFFFFFF);
    maskPaint.setAntiAlias(true);
    // DST_OUT clears the bitmap wherever this opaque paint draws, which is how the corner areas
    // become transparent.
    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

    bitmapPaint = new Paint();
    bitmapPaint.setXfermode(null);
  }

  @Override
  public void draw(Canvas canvas) {

    // A fresh bitmap is allocated on every draw and recycled at the end; the view needs a non-zero
    // width and height here, since createBitmap rejects zero sizes.
    Bitmap bitmap = Bitmap
        .createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    Canvas tmpCanvas = new Canvas(bitmap);

    super.draw(tmpCanvas);

    // Top-left: the path runs from (0, cornerHeight) up to the corner and across to (cornerWidth,
    // 0). An arc on the oval of twice the radii then starts at -90 degrees (its top point) and
    // sweeps -90 back to its left point, so the closed shape is the area between the corner and
    // the curve.
    Path leftUpPath = new Path();
    leftUpPath.moveTo(0, cornerHeight);
    leftUpPath.lineTo(0, 0);
    leftUpPath.lineTo(cornerWidth, 0);
    leftUpPath.arcTo(new RectF(
            0,
            0,
            cornerWidth * 2,
            cornerHeight * 2),
        -90,
        -90);
    leftUpPath.close();
    tmpCanvas.drawPath(leftUpPath, maskPaint);

    // Bottom-left: the arc starts at 90 degrees, the oval's bottom point at (cornerWidth, height),
    // and sweeps clockwise to 180, its left point.
    Path leftDownPath = new Path();
    leftDownPath.moveTo(0, getHeight() - cornerHeight);
    leftDownPath.lineTo(0, getHeight());
    leftDownPath.lineTo(cornerWidth, getHeight());
    leftDownPath
        .arcTo(
            new RectF(
                0,
                getHeight() - cornerHeight * 2,
                cornerWidth * 2,
                getHeight()
            ),
            90,
            90);
    leftDownPath.close();
    tmpCanvas.drawPath(leftDownPath, maskPaint);

    // Top-right: the arc starts at -90, the oval's top point at (width - cornerWidth, 0), and
    // sweeps 90 clockwise to 0, its right point.
    Path rightUpPath = new Path();
    rightUpPath.moveTo(getWidth(), cornerHeight);
    rightUpPath.lineTo(getWidth(), 0);
    rightUpPath.lineTo(getWidth() - cornerWidth, 0);
    rightUpPath.arcTo(new RectF(
            getWidth() - cornerWidth * 2,
            0,
            getWidth(),
            cornerHeight * 2 + 0),
        -90,
        90);
    rightUpPath.close();
    tmpCanvas.drawPath(rightUpPath, maskPaint);

    // Bottom-right: the arc starts at 0, the right point at (width, height - cornerHeight), and
    // sweeps 90 to the bottom point.
    Path rightDownPath = new Path();
    rightDownPath.moveTo(getWidth() - cornerWidth, getHeight());
    rightDownPath.lineTo(getWidth(), getHeight());
    rightDownPath.lineTo(getWidth(), getHeight() - cornerHeight);
    rightDownPath.arcTo(new RectF(
            getWidth() - cornerWidth * 2,
            getHeight() - cornerHeight * 2,
            getWidth(),
            getHeight())
        , 0
        , 90);
    rightDownPath.close();
    tmpCanvas.drawPath(rightDownPath, maskPaint);

    // bitmapPaint has no transfer mode, so the cut bitmap is drawn normally over whatever lies
    // behind the view, and the cleared corners let that show through.
    canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    bitmap.recycle();
  }
}
