/*
 * Caps the recharge layout's height on the first draw only, because isSetHeight is set before
 * measuring and later draws return at once even when nothing shrank. When llRechargeFirst measures
 * taller than the view_dimen_2026 dimension (2026 without a context), rvProducts is shortened by
 * the excess and relaid out.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.valletro.zalrivo.chat.R

internal class LayoutHeightListener(val fragment: RechargeFirstRoomFragment) : ViewTreeObserver.OnDrawListener {
    override fun onDraw() {
        if (fragment.isSetHeight) {
            return
        }
        fragment.isSetHeight = true
        val bottomHeight = fragment.requireView().findViewById<LinearLayout>(R.id.llRechargeFirst).measuredHeight
        val maxHeight = fragment.context?.resources?.getDimensionPixelOffset(R.dimen.view_dimen_2026) ?: 2026
        // Shrink the product list by the space the layout exceeds the maximum height
        if (bottomHeight > maxHeight) {
            val rvLayoutParams = fragment.requireView().findViewById<RecyclerView>(R.id.rvProducts).layoutParams
            // For example, a 2300-pixel container against a 2026 cap removes 274 from the list's
            // measured height.
            rvLayoutParams.height =
                fragment.requireView().findViewById<RecyclerView>(R.id.rvProducts).measuredHeight - (bottomHeight - maxHeight)
            fragment.requireView().findViewById<RecyclerView>(R.id.rvProducts).requestLayout()
        }

    }

}
