// Stand-in for the image picker extension library (not served): the file behind a picture's
// address, where the address names one (hands on to UriFileUtils).
package com.valletro.zalrivo.imagepickerext.utils

import android.content.Context
import android.net.Uri
import com.xiaomi.gamecenter.sdk.UriFileUtils

object PathUtils {
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? = uri?.let { UriFileUtils.getFile(it)?.absolutePath }
}
