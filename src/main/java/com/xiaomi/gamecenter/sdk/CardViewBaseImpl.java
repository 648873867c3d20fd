/*
 * Makes a card-style view draw a rounded, shadowed background by installing a RoundRectShadowMath
 * drawable as the view's background. Every later call reaches that drawable through
 * getCardDrawable, so initialize must run before any other per-view method. Changes to color,
 * radius, elevation and the corner-overlap flag are written into the drawable. Changes that can
 * alter its size then recompute the view's padding and measured size from it. initStatic sets a
 * static draw callback on RoundRectShadowMath, so it affects every drawable and reuses this
 * instance's bounds rect on each draw.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Default implementation of CardViewDelegate
 */

public class CardViewBaseImpl implements CardViewDelegate {

    /**
     * Scratch oval for the corner arcs, overwritten on every draw so the callback allocates
     * nothing per frame.
     */
    final RectF bounds = new RectF();

    @Override
    public void initStatic() {
        // Assigned to a static field, so the callback installed most recently is the one all
        // drawables use.
        RoundRectShadowMath.roundRectDrawCallback = new RoundRectShadowMath.RoundRectDrawCallback() {
            @Override
            public final void draw(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
                // Distance the canvas must move between two arc centres along the width, less one
                // pixel; for a width of 100 and a radius of 8 this is 100 - 16 - 1 = 83.
                final float widthMinusCorners = bounds
                        .width() - (2 * cornerRadius) - 1;
                final float heightMinusCorners = bounds
                        .height() - (2 * cornerRadius) - 1;

                // With a radius under one pixel no arcs or strips are drawn, only the centre
                // rectangle, which then covers almost the full height.
                if (cornerRadius >= 1f) {
                    // The arc oval spans from minus to plus this radius around the origin; a
                    // radius of 8 gives an oval from -8.5 to 8.5.
                    float roundedCornerRadius = cornerRadius + 0.5f;
                    CardViewBaseImpl.this.bounds
                            .set(-roundedCornerRadius, -roundedCornerRadius, roundedCornerRadius,
                                    roundedCornerRadius);
                    // The translations and rotations for the corners are undone at restoreToCount,
                    // so the strips below are drawn in the caller's coordinates.
                    int saved = canvas.save();
                    // Moves the origin to the centre of the top-left corner arc.
                    canvas.translate(bounds.left + roundedCornerRadius,
                            bounds.top + roundedCornerRadius);
                    // Sweeps from 180 to 270 degrees with useCenter set, filling a quarter-circle
                    // wedge that forms the top-left corner.
                    canvas.drawArc(CardViewBaseImpl.this.bounds, 180, 90, true, paint);
                    // Each step moves along the current x axis to the next arc centre, then
                    // rotates 90 degrees so the same 180-270 sweep lands on the next corner
                    // clockwise: top-right, bottom-right, then bottom-left.
                    canvas.translate(widthMinusCorners, 0);
                    canvas.rotate(90);
                    canvas.drawArc(CardViewBaseImpl.this.bounds, 180, 90, true, paint);
                    // After the first rotation the x axis points down, so this move uses the
                    // height span rather than the width.
                    canvas.translate(heightMinusCorners, 0);
                    canvas.rotate(90);
                    canvas.drawArc(CardViewBaseImpl.this.bounds, 180, 90, true, paint);
                    canvas.translate(widthMinusCorners, 0);
                    canvas.rotate(90);
                    canvas.drawArc(CardViewBaseImpl.this.bounds, 180, 90, true, paint);
                    // Restores the canvas state saved before the corner transforms.
                    canvas.restoreToCount(saved);
                    //draw top and bottom pieces
                    canvas.drawRect(bounds.left + roundedCornerRadius - 1f, bounds.top,
                            bounds.right - roundedCornerRadius + 1f,
                            bounds.top + roundedCornerRadius, paint);
                    // Both strips reach one pixel past the arc centres on each side, so they
                    // overlap the corner wedges instead of leaving a gap next to them.
                    canvas.drawRect(bounds.left + roundedCornerRadius - 1f,
                            bounds.bottom - roundedCornerRadius,
                            bounds.right - roundedCornerRadius + 1f, bounds.bottom, paint);
                }
                // center
                canvas.drawRect(bounds.left, bounds.top + cornerRadius, bounds.right,
                        bounds.bottom - cornerRadius, paint);
            }
        };
    }

    @Override
    public final void initialize(ViewAppearance cardView, Context context, ColorStateList backgroundColor,
                           float radius, float elevation, float maxElevation) {
        RoundRectShadowMath roundRectShadowMath =
                new RoundRectShadowMath(context.getResources(), backgroundColor, radius,
                        elevation, maxElevation);
        // The view's isHidden() result is what sets the drawable's corner-overlap flag, both here
        // and in onPreventCornerOverlapChanged.
        roundRectShadowMath.setPreventCornerOverlap(cardView.isHidden());
        cardView.setBackground(roundRectShadowMath);
        // Runs after setBackground because updatePadding reads the drawable back from the view.
        updatePadding(cardView);
    }

    @Override
    public final void updatePadding(ViewAppearance view) {
        // Padding is taken from the drawable's getPadding, and the measured size is its minimum
        // size rounded up; a minimum width of 20.3 becomes 21.
        Rect shadowPadding = new Rect();
        getCardDrawable(view).getPadding(shadowPadding);
        view.setMeasuredSize((int) Math.ceil(getCardDrawable(view).getMinWidth()),
                (int) Math.ceil(getCardDrawable(view).getMinHeight()));
        view.setPadding(shadowPadding.left, shadowPadding.top, shadowPadding.right,
                shadowPadding.bottom);
    }

    @Override
    public final void onPreventCornerOverlapChanged(ViewAppearance view) {
        // Copies the flag into the drawable again, then refreshes padding and measured size from
        // it.
        getCardDrawable(view).setPreventCornerOverlap(view.isHidden());
        updatePadding(view);
    }

    @Override
    public final void setBackgroundColor(ViewAppearance view, ColorStateList color) {
        RoundRectShadowMath drawable = getCardDrawable(view);
        drawable.setColor(color);
        drawable.invalidateSelf();
    }

    @Override
    public final ColorStateList getBackgroundColor(ViewAppearance view) {
        return getCardDrawable(view).color;
    }

    @Override
    public final void setRadius(ViewAppearance view, float radius) {
        RoundRectShadowMath drawable = getCardDrawable(view);
        // The drawable is fetched before this check, so a view without this background fails on
        // the cast before the radius is validated.
        if (radius < 0.0F) {
            throw new IllegalArgumentException("Invalid radius " + radius + ". Must be >= 0");
        }
        // round to a whole pixel
        float roundedRadius = (int) (radius + 0.5F);
        // The radius is rounded half up to a whole pixel, so 3.4 becomes 3 and 3.5 becomes 4. Only
        // a changed value marks the drawable dirty and redraws it, while padding is refreshed
        // either way.
        if (drawable.radius != roundedRadius) {
            drawable.radius = roundedRadius;
            drawable.dirty = true;
            drawable.invalidateSelf();
        }
        updatePadding(view);
    }

    @Override
    public final float getRadius(ViewAppearance view) {
        return getCardDrawable(view).radius;
    }

    @Override
    public final void setElevation(ViewAppearance view, float elevation) {
        RoundRectShadowMath drawable = getCardDrawable(view);
        // Keeps the current maximum elevation and changes only the shadow size; padding is left as
        // it is.
        drawable.setShadowSize(elevation, drawable.maxElevation);
    }

    @Override
    public final float getElevation(ViewAppearance view) {
        return getCardDrawable(view).elevation;
    }

    /**
     * Nothing is released here.
     */
    @Override
    public final void onUnbind(ViewAppearance view) {

    }

    @Override
    public final float getMaxElevation(ViewAppearance view) {
        return getCardDrawable(view).maxElevation;
    }

    @Override
    public final void setMaxElevation(ViewAppearance cardView, float maxElevation) {
        RoundRectShadowMath drawable = getCardDrawable(cardView);
        // Keeps the current elevation, then refreshes padding and measured size.
        drawable.setShadowSize(drawable.elevation, maxElevation);
        updatePadding(cardView);
    }

    @Override
    public final float getMinWidth(ViewAppearance view) {
        return getCardDrawable(view).getMinWidth();
    }

    @Override
    public final float getMinHeight(ViewAppearance view) {
        return getCardDrawable(view).getMinHeight();
    }

    /**
     * Casts the view's background, so a background of another type throws ClassCastException.
     */
    private static RoundRectShadowMath getCardDrawable(ViewAppearance cardView) {
        return (RoundRectShadowMath) cardView.getBackground();
    }
}
