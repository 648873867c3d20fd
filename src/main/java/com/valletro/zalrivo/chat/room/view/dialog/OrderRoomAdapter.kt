/*
 * Shows each OrderRoomSelectBean's name as a selectable TextView item and keeps exactly one row
 * marked through the base class's getSelector(). A user click and setData both select a position
 * and then pass that row's bean to selectionListener. The listener must be set before setData, or
 * the automatic initial selection is never reported. dataList backs the item count, binding and
 * both callbacks, so positions given by the selector index straight into it.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.chat.room.bean.OrderRoomSelectBean
import com.valletro.zalrivo.common.base.adapter.SelectionAdapterOld

class OrderRoomAdapter : SelectionAdapterOld() {

    var selectionListener: SelectionListener? = null

    /**
     * setData clears and refills this same list, so the list object is never replaced.
     */
    private val dataList: MutableList<OrderRoomSelectBean> by lazy {
        mutableListOf<OrderRoomSelectBean>()
    }

    /**
     * Created from the first parent's context and then reused for every later holder.
     */
    private var inflater: LayoutInflater? = null

    override fun setItemSelected(holder: RecyclerView.ViewHolder, position: Int, isSelected: Boolean) {
        (holder as SkillViewHolder).skillView.setSelected(isSelected)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val skillVh = holder as SkillViewHolder
        val bean = dataList[position]
        // Holders are recycled, so the selected state is applied again on every bind. Without
        // this, a reused view would keep the previous row's highlight.
        skillVh.skillView.setSelected(getSelector().isSelected(position))
        skillVh.skillView.text = bean.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.context)
        }
        val itemView = inflater!!.inflate(R.layout.layout_create_order_skill_item, parent, false)
        val holder = SkillViewHolder(itemView)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The position is read when the click happens, not when the holder is created.
                // NO_POSITION means the item is gone or layout is pending, so the click is
                // ignored.
                val pos = holder.adapterPosition
                if (pos == RecyclerView.NO_POSITION) return
                getSelector().select(pos)
                selectionListener?.onSkillSelected(dataList[pos])
            }
        })
        return holder
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * A value of -1 for initSkill means there is no preference. Otherwise the first bean whose id
     * matches is chosen, and pos stays 0 when none matches. For example, ids [5,7,9] with
     * initSkill 7 select position 1, and initSkill 8 selects position 0. Null or empty data leaves
     * no selection and fires no callback.
     */
    fun setData(data: List<OrderRoomSelectBean>?, initSkill: Long) {
        dataList.clear()
        data?.let { dataList.addAll(it) }
        notifyDataSetChanged()
        if (dataList.size > 0) {
            var pos = 0
            if (initSkill != -1L) {
                for ((index, value) in dataList.withIndex()) {
                    if (value.id == initSkill) {
                        pos = index
                        break
                    }
                }
            }
            getSelector().select(pos)
            // The listener fires here without any user click, so it learns the default choice.
            selectionListener?.onSkillSelected(dataList[pos])
        }
    }

    class SkillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val skillView = itemView.findViewById<TextView>(R.id.tv_skill)
    }

    interface SelectionListener {
        fun onSkillSelected(bean: OrderRoomSelectBean)
    }
}
