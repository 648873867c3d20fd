// Replacement for the Spotlight guide library that the app carries under its own package (not served
// by any registry): what one spotlight step shows, its anchor (a view, or a point with a size), the
// hole's shape, the effect around it and the overlay layout drawn above the dimmed screen.
package com.valletro.zalrivo.common.widget.guide;

import android.graphics.PointF;
import android.view.View;

import com.valletro.zalrivo.common.widget.guide.effet.Effect;
import com.valletro.zalrivo.common.widget.guide.shape.Circle;
import com.valletro.zalrivo.common.widget.guide.shape.Shape;

public final class Target {
    final View anchorView;
    final PointF anchorPoint;
    final int anchorWidth;
    final int anchorHeight;
    final Shape shape;
    final Effect effect;
    final View overlay;

    private Target(Builder builder) {
        anchorView = builder.anchorView;
        anchorPoint = builder.anchorPoint;
        anchorWidth = builder.anchorWidth;
        anchorHeight = builder.anchorHeight;
        shape = builder.shape;
        effect = builder.effect;
        overlay = builder.overlay;
    }

    /** The anchor's centre in window coordinates: the point given, else the view's centre. */
    PointF center() {
        if (anchorPoint != null || anchorView == null) {
            return anchorPoint != null ? anchorPoint : new PointF();
        }
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        return new PointF(location[0] + anchorView.getWidth() / 2f, location[1] + anchorView.getHeight() / 2f);
    }

    int width() {
        return anchorWidth >= 0 || anchorView == null ? Math.max(anchorWidth, 0) : anchorView.getWidth();
    }

    int height() {
        return anchorHeight >= 0 || anchorView == null ? Math.max(anchorHeight, 0) : anchorView.getHeight();
    }

    public static final class Builder {
        private View anchorView;
        private PointF anchorPoint;
        private int anchorWidth = -1;
        private int anchorHeight = -1;
        private Shape shape = new Circle(100f, 0);
        private Effect effect;
        private View overlay;

        public Builder setAnchor(View view) {
            anchorView = view;
            return this;
        }

        public Builder setAnchor(float x, float y) {
            anchorPoint = new PointF(x, y);
            return this;
        }

        public Builder setAnchorWidth(int width) {
            anchorWidth = width;
            return this;
        }

        public Builder setAnchorHeight(int height) {
            anchorHeight = height;
            return this;
        }

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setEffect(Effect effect) {
            this.effect = effect;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Target build() {
            return new Target(this);
        }
    }
}
