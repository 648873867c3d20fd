// Stand-in for the image picker extension library (not served): how many grid columns of about the
// expected cell size fit across the screen.
package com.valletro.zalrivo.imagepickerext.utils

import android.content.Context
import kotlin.math.roundToInt

object UIUtils {
    @JvmStatic
    fun spanCount(context: Context, gridExpectedSize: Int): Int =
        maxOf(1, (context.resources.displayMetrics.widthPixels.toFloat() / gridExpectedSize).roundToInt())
}
