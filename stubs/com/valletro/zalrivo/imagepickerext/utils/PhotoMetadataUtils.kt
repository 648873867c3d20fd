// Stand-in for the image picker extension library (not served): a picture's pixel size, read from
// its header without decoding it.
package com.valletro.zalrivo.imagepickerext.utils

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri

class PhotoMetadataUtils private constructor() {

    companion object {
        fun getBitmapRealSize(uri: Uri, activity: Activity): Point {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            return Point(options.outWidth, options.outHeight)
        }
    }
}
