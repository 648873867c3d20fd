/*
 * Shows a whole number from 0 to 100 as a horizontal row of digit images followed by a percent
 * image. Each digit's drawable is looked up at run time by the name ic_number_ plus that digit, so
 * 42 becomes ic_number_4, ic_number_2 and then ic_number_percent. The value comes from the
 * nt_percent attribute in init, or later from setPercentNum, which clears the previous images
 * before drawing new ones.
 */
package com.valletro.zalrivo.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.valletro.zalrivo.common.R
import timber.log.Timber

class NumberTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    var curPercent = 0

    init {
        attrs?.run {
            val array = context.obtainStyledAttributes(this, R.styleable.NumberTextView)
            curPercent = array.getColor(R.styleable.NumberTextView_nt_percent, 0)
            array.recycle()
        }
        orientation = HORIZONTAL
        numberTransformPic(curPercent)
    }

    /**
     * Values outside 0 to 100 are logged and return before removeAllViews, so the images of the
     * last valid value stay on screen.
     */
    fun setPercentNum(number: Int) {
        if (number < 0 || 100 < number) {
            Timber.e("共振率不在0-100区间")
            return
        }
        removeAllViews()
        curPercent = number
        numberTransformPic(number)
    }

    private fun numberTransformPic(number: Int) {
        if (number < 0 || 100 < number) {
            Timber.e("共振率不在0-100区间")
            return
        }
        val str = number.toString()
        str.toCharArray().forEach { char ->
            val imageView = ImageView(context)
            imageView.setImageResource(getResId("ic_number_${char}"))
            addView(imageView)
        }
        val percentView = ImageView(context)
        percentView.setImageResource(R.drawable.ic_number_percent)
        addView(percentView)
    }

    /**
     * Returns 0 when getIdentifier finds no drawable by that name, or when it throws.
     */
    private fun getResId(name: String): Int {
        var resId = 0
        try {
            resId = resources.getIdentifier(name, "drawable", context.packageName)
        } catch (e: Exception) {
        }
        return resId
    }
}
