// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served): the zoom state of a PhotoView.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher {
    private final ImageView imageView;
    private float scale = 1f;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    public float getScale() {
        return scale;
    }

    /** Zooms to the given scale around (focalX, focalY), animated or at once. */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        this.scale = scale;
        imageView.setPivotX(focalX);
        imageView.setPivotY(focalY);
        if (animate) {
            imageView.animate().scaleX(scale).scaleY(scale).start();
        } else {
            imageView.setScaleX(scale);
            imageView.setScaleY(scale);
        }
    }
}
