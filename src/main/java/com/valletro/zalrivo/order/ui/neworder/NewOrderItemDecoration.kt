/*
 * Adds an 8 dp top gap to each card after the first in the list.
 */
package com.valletro.zalrivo.order.ui.neworder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A gap above every card but the first.
 */
class NewOrderItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            // Density 3 gives 24 px; positions 0 and -1 get no gap.
            outRect.top = (8 * view.resources.displayMetrics.density).toInt()
        }
    }
}
