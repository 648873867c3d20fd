// Stand-in for the image picker extension library (not served): which pictures the preview shows
// through the tiling (subsampling) view rather than a plain image view.
package com.valletro.zalrivo.imagepickerext.utils;

public final class ImagePickerExtUtils {

    /** Larger than a GPU texture may be on many devices: such a picture is drawn in tiles. */
    static final int MAX_TEXTURE_SIZE = 4096;

    private ImagePickerExtUtils() {
    }

    public static boolean canUseSubsampling(int width, int height) {
        return width > MAX_TEXTURE_SIZE || height > MAX_TEXTURE_SIZE;
    }
}
