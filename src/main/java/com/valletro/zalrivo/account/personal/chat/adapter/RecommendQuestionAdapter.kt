/*
 * Shows a list of question strings and marks the one row whose position, counted after any header
 * rows, matches the stored selection; each change to the selection rebinds every row.
 */
package com.valletro.zalrivo.account.personal.chat.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valletro.zalrivo.account.R

/**
 * The recommended match questions; the one picked (setSelectPosition) is marked, -1 marks none.
 */
class RecommendQuestionAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_match_question) {

    private var selectPosition = -1

    fun setSelectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        // With one header row, layout position 3 is item 2, so that row shows as selected after
        // setSelectPosition(2); -1 matches no row.
        val selected = holder.layoutPosition - headerLayoutCount == selectPosition
        holder.setText(R.id.tv_question, item)
        holder.itemView.isSelected = selected
        holder.getView<View>(R.id.iv_question_select).visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }
}
