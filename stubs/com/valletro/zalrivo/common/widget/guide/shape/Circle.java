// Replacement for the Spotlight guide library that the app carries under its own package (not served
// by any registry): a round hole of the given radius.
package com.valletro.zalrivo.common.widget.guide.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class Circle extends Shape {

    public Circle(float radius, long duration) {
        super(radius, duration);
    }

    @Override
    public void draw(Canvas canvas, PointF point, int anchorWidth, int anchorHeight, float value, Paint paint) {
        canvas.drawCircle(point.x, point.y, radius * value, paint);
    }
}
