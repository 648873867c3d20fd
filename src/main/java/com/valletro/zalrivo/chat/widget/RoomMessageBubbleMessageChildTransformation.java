/*
 * Scales a bubble bitmap by screen width / 1080 and sets its density to the device dpi, so
 * drawables built from it show it at its pixel size. equals, hashCode and updateDiskCacheKey treat
 * all instances as one transformation, so Glide's memory and disk caches share results across
 * layouts, keyed only by the class name. The weak layout reference only gates the work: once that
 * layout is collected, the bitmap passes through unscaled.
 */
package com.valletro.zalrivo.chat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.valletro.zalrivo.common.utils.ScreenFitManager;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;

/**
 * 按屏幕宽度缩放气泡背景图
 */

public class RoomMessageBubbleMessageChildTransformation implements Transformation<Bitmap> {

    private WeakReference<RoomMessageBubbleMessageChildLinearLayout> layoutRef;

    public RoomMessageBubbleMessageChildTransformation(RoomMessageBubbleMessageChildLinearLayout layout) {
        this.layoutRef = new WeakReference<>(layout);
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        if (layoutRef != null && layoutRef.get() != null) {
            // A missing or empty bitmap is returned as it is.
            if (resource.get() == null || resource.get().getWidth() <= 0 || resource.get().getHeight() <= 0)
                return resource;
            float fitRatio = 1080;
            float wr = ScreenFitManager.getInstance().screenWidth * 1f / fitRatio;
            Matrix matrix = new Matrix();
            // Example: on a 720-wide screen wr is 0.667, so a 150 by 90 bitmap becomes 100 by 60,
            // with filtering because the last argument is true.
            matrix.postScale(wr, wr);
            Bitmap bitmap = Bitmap.createBitmap(resource.get(), 0, 0, resource.get().getWidth(), resource.get().getHeight(), matrix, true);

            // 调整像素密度
            if (bitmap != null) {
                int densityDpi = ScreenFitManager.getInstance().densityDpi;
                // With its density equal to the screen's, BitmapDrawable and NinePatchDrawable do
                // not scale the bitmap again when drawing.
                bitmap.setDensity(densityDpi);
            }

            // If createBitmap handed back the input bitmap, the original resource is returned
            // instead of being wrapped again in a pooled resource.
            return bitmap == resource.get() ? resource : BitmapResource.obtain(bitmap, Glide.get(context).getBitmapPool());
        }
        return resource;
    }

    /**
     * Encoded once with Glide's CHARSET and fed into the disk cache key, so transformed bitmaps
     * cached by one instance are found by any other.
     */
    private static final byte[] cacheKeyBytes = "com.valletro.zalrivo.chat.widget.RoomMessageBubbleMessageChildTransformation".getBytes(CHARSET);

    @Override
    public boolean equals(Object o) {
        return o instanceof RoomMessageBubbleMessageChildTransformation;
    }

    @Override
    public int hashCode() {
        return "com.valletro.zalrivo.chat.widget.RoomMessageBubbleMessageChildTransformation".hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheKeyBytes);
    }

}
