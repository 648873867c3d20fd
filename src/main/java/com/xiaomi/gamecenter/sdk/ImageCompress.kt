package com.xiaomi.gamecenter.sdk

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.valletro.zalrivo.common.utils.AppContextProvider
import java.io.File
import java.io.FileOutputStream

/** A local image above this many bytes is compressed before upload (unless sent as original). */
private const val COMPRESS_LIMIT_BYTES = 1024L * 1024L

private const val COMPRESS_QUALITY = 80

/** True when this local path is an image the platform can decode and its file is above the limit. */
fun String.needsCompress(): Boolean {
    val file = File(this)
    if (!file.isFile || file.length() <= COMPRESS_LIMIT_BYTES) {
        return false
    }
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(this, bounds)
    return bounds.outWidth > 0 && bounds.outHeight > 0
}

/** The image at this path written as JPEG into the cache dir; the original file when it does not decode. */
fun String.compressQuality(): File {
    val original = File(this)
    val bitmap = BitmapFactory.decodeFile(this) ?: return original
    val target = File(AppContextProvider.getAppContext().cacheDir, "compress_" + System.currentTimeMillis() + ".jpg")
    FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, it) }
    bitmap.recycle()
    return target
}
