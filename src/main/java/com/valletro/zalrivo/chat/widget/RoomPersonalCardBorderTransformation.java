/*
 * Glide bitmap transformation that rescales a decoded border image by screenWidth/1080 and stamps
 * it with the screen density. It hands back the untouched resource when the owning border view has
 * been collected or the bitmap is too short to hold a border. All instances compare equal and
 * share one disk cache key, so Glide treats them as one transformation.
 */
package com.valletro.zalrivo.chat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.valletro.zalrivo.common.utils.ScreenFitManager;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;

public class RoomPersonalCardBorderTransformation implements Transformation<Bitmap> {
    /**
     * Weak so a pending Glide request does not keep the view alive; only the view's presence is
     * checked.
     */
    private WeakReference<RoomPersonalCardBorderView> viewRef;

    public RoomPersonalCardBorderTransformation(RoomPersonalCardBorderView view) {
        viewRef = new WeakReference<>(view);
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        if (viewRef == null || viewRef.get() == null) {
            return resource;
        }

        // Bitmaps no taller than borderHeight pass through unscaled; the view's target applies its
        // own height check afterwards.
        if (resource.get() == null || resource.get().getWidth() <= 0 || resource.get().getHeight() <= RoomPersonalCardBorderView.borderHeight) {
            return resource;
        }
        // For example, a 720px-wide screen gives 0.667, turning a 300x210 image into about
        // 200x140; a 1080px screen gives 1.
        float scale = ScreenFitManager.getInstance().screenWidth * 1.0f / 1080.0f;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap bitmap = Bitmap.createBitmap(resource.get(), 0, 0, resource.get().getWidth(), resource.get().getHeight(), matrix, true);
        if (bitmap != null) {
            bitmap.setDensity(ScreenFitManager.getInstance().densityDpi);
        }

        // createBitmap may return the source itself, in which case the original resource is reused
        // rather than wrapped again.
        return bitmap == resource.get() ? resource : BitmapResource.obtain(bitmap, Glide.get(context).getBitmapPool());
    }

    @Override
    public boolean equals(Object o) {
        // Equality ignores the view, so every instance matches for Glide's caching.
        return o instanceof RoomPersonalCardBorderTransformation;
    }

    @Override
    public int hashCode() {
        return "com.valletro.zalrivo.chat.widget.RoomPersonalCardBorderTransformation".hashCode();
    }

    private static final byte[] cacheKeyBytes = "com.valletro.zalrivo.chat.widget.RoomPersonalCardBorderTransformation".getBytes(CHARSET);

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(cacheKeyBytes);
    }
}
