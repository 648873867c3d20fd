/*
 * A RecyclerView adapter that shows a list of OrderRoomSelectBean names as selectable rows and
 * reports the chosen bean to selectedListener. Highlight state comes from the base class's
 * selection tracker. setList replaces the data, redraws and selects a default row, while a click
 * selects the tapped row. Both paths notify the listener.
 */
package com.valletro.zalrivo.chat.room.view.dialog.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.chat.room.bean.OrderRoomSelectBean
import com.valletro.zalrivo.common.base.adapter.SelectionAdapterOld

class OrderRoomAdapter : SelectionAdapterOld<OrderRoomAdapter.SkillViewHolder>() {

    private val dataList by lazy { arrayListOf<OrderRoomSelectBean>() }

    /**
     * Created from the first parent's context and reused for every later holder.
     */
    private var layoutInflater: LayoutInflater? = null

    var selectedListener: OnSelectedListener? = null

    override fun convert(holder: SkillViewHolder, position: Int) {
        holder.apply {
            val amountItem = dataList[position]
            // Highlight is read from the tracker on every bind, so a recycled view does not keep
            // another row's state.
            skillTv.isSelected = getSelectionTracker().isSelected(position)
            skillTv.text = amountItem.name
        }
    }

    /**
     * Updates only the highlight, leaving the text untouched.
     */
    override fun onSelectionChanged(holder: SkillViewHolder, position: Int, selected: Boolean) {
        holder.skillTv.isSelected = selected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkillViewHolder {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.context)
        }

        val holder = SkillViewHolder(layoutInflater!!.inflate(R.layout.layout_create_order_skill_item, parent, false))
        holder.itemView.setOnClickListener {
            // Read at click time because holders are recycled; it is NO_POSITION while the row is
            // being removed or laid out.
            val adapterPosition = holder.adapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            getSelectionTracker().select(adapterPosition)
            selectedListener?.onSelected(dataList[adapterPosition])
        }
        return holder
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * A defaultValue of -1 means no preference. With item values 5, 7 and 9, a defaultValue of 7
     * selects index 1, and 8 falls back to index 0. A null or empty list clears the rows and fires
     * no callback.
     */
    fun setList(list: List<OrderRoomSelectBean>?, defaultValue: Long) {
        dataList.clear()
        if (list != null) {
            dataList.addAll(list)

        }

        notifyDataSetChanged()

        if (dataList.size > 0) {
            // Select the first item whose id matches defaultValue, otherwise the first item
            var index = 0
            if (defaultValue != -1L) {
                for ((i, orderRoomSelectBean) in dataList.withIndex()) {
                    if (orderRoomSelectBean.item == defaultValue) {
                        index = i
                        break
                    }
                }
            }
            getSelectionTracker().select(index)
            // The initial selection also fires the listener, so it must be set before setList to
            // receive it.
            selectedListener?.onSelected(dataList[index])
        }
    }


    class SkillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val skillTv: TextView = itemView.findViewById(R.id.tv_skill)

    }

    interface OnSelectedListener {
        fun onSelected(bean: OrderRoomSelectBean)
    }
}
