package com.valletro.zalrivo.common.utils.ninepath;

import android.graphics.Bitmap;

/** A loaded picture with the nine-patch chunk to draw it with (null: drawn as it is). */
public class ImageLoadingResult {
    public final Bitmap bitmap;
    public final NinePatchChunk chunk;

    public ImageLoadingResult(Bitmap bitmap, NinePatchChunk chunk) {
        this.bitmap = bitmap;
        this.chunk = chunk;
    }
}
