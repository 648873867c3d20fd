// Replacement for the Spotlight guide library that the app carries under its own package (not served
// by any registry): a hole the size of the anchor with rounded corners of the given radius.
package com.valletro.zalrivo.common.widget.guide.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class RoundedRectangle extends Shape {
    private final RectF rect = new RectF();

    public RoundedRectangle(float radius, long duration) {
        super(radius, duration);
    }

    @Override
    public void draw(Canvas canvas, PointF point, int anchorWidth, int anchorHeight, float value, Paint paint) {
        float halfWidth = anchorWidth * value / 2f;
        float halfHeight = anchorHeight * value / 2f;
        rect.set(point.x - halfWidth, point.y - halfHeight, point.x + halfWidth, point.y + halfHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
