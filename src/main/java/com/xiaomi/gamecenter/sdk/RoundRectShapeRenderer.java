/*
 * Installs a drawing callback into RoundRectShadowMath's static drawCallback that paints a rounded
 * rectangle using one radius for both corner axes.
 */
package com.xiaomi.gamecenter.sdk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class RoundRectShapeRenderer extends RoundRectShapeBase {

    @Override
    public final void installRoundRectDrawer() {
        // This is a static field, so installing replaces any earlier callback for every user of
        // RoundRectShadowMath.
        RoundRectShadowMath.drawCallback = new RoundRectShadowMath.RoundRectDrawCallback() {
            @Override
            public final void draw(Canvas canvas, RectF bounds, float nomorlRadius, Paint paint) {
                canvas.drawRoundRect(bounds, nomorlRadius, nomorlRadius, paint);
            }
        };
    }
}
