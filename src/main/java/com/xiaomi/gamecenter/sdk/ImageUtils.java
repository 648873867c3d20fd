package com.xiaomi.gamecenter.sdk;

import android.graphics.BitmapFactory;

import com.valletro.zalrivo.common.utils.AppContextProvider;

import java.io.File;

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

    /**
     * Whether the picture at path is a temporary copy the app made in its cache (as the image
     * picker's copies are), which may be deleted once it is sent.
     */
    public static boolean isTempFile(String path) {
        if (path == null) {
            return false;
        }
        return new File(path).getAbsolutePath().startsWith(AppContextProvider.getAppContext().getCacheDir().getAbsolutePath() + File.separator);
    }
}
