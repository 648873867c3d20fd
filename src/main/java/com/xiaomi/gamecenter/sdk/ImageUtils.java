package com.xiaomi.gamecenter.sdk;

import android.graphics.BitmapFactory;

import kotlin.Pair;

/**
 * Sizes of pictures on the phone, as the image messages take them.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** Width and height of the picture at path, read from its header; 0 and 0 when it reads as none. */
    public static Pair<Integer, Integer> getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Pair<>(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }
}
