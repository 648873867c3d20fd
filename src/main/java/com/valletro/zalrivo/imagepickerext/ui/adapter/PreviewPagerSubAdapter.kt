/*
 * Shows a row of Item thumbnails and highlights at most one of them. Callers fill it with setList
 * and change it with add and remove; select moves the highlight. A highlight change is sent as a
 * Bundle payload, so only the selected view is updated and the thumbnail is not reloaded. Clicks
 * go to an optional OnItemClickListener.
 */
package com.valletro.zalrivo.imagepickerext.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valletro.zalrivo.imagepickerext.R
import com.valletro.zalrivo.imagepickerext.entity.Item
import com.valletro.zalrivo.imagepickerext.entity.SelectionSpec
import com.valletro.zalrivo.imagepickerext.ui.widget.RoundedRectangleImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class PreviewPagerSubAdapter(
    private val context: Context
) : RecyclerView.Adapter<PreviewPagerSubAdapter.PreviewPagerSubViewHolder>() {

    private val dataList by lazy { ArrayList<Item>() }
    private var layoutInflater: LayoutInflater? = null
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Holds the highlighted index, or -1 when none is highlighted; select and remove keep it in
     * step with dataList.
     */
    private var currentSelectedPosition = -1

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.onItemClickListener = listener
    }

    fun setList(list: List<Item>?) {
        dataList.clear()
        list?.apply { dataList.addAll(this) }
        notifyDataSetChanged()
    }

    /**
     * First clears the old highlight, then sets the new one, using payloads so the two-argument
     * bind is skipped. A position outside the list sets no new highlight.
     */
    fun select(position: Int) {
        val lastSelected = currentSelectedPosition
        if (lastSelected != -1 && lastSelected != position) {
            notifyItemChanged(lastSelected, Bundle().apply { putBoolean(KEY_IS_SELECTED, false) })
        }

        if (dataList.size > position && position >= 0) {
            currentSelectedPosition = position
            notifyItemChanged(position, Bundle().apply { putBoolean(KEY_IS_SELECTED, true) })
        }
    }

    /**
     * Returns the item's index, or -1 if the item is absent, in which case nothing changes.
     */
    fun select(item: Item): Int {
        val index = dataList.indexOf(item)
        if (index != -1) {
            select(index)
        }

        return index
    }

    fun remove(item: Item) {
        dataList.indexOf(item).takeIf { it != -1 }?.apply {
            dataList.removeAt(this)
            notifyItemRemoved(this)
            // Later items shift down one place, so the saved index follows them. For example,
            // removing index 1 while index 3 is highlighted makes the highlighted index 2.
            if (this == currentSelectedPosition) currentSelectedPosition = -1
            else if (this < currentSelectedPosition) currentSelectedPosition--
        }
    }

    fun add(item: Item) {
        dataList.add(item)
        notifyItemInserted(dataList.size - 1)
    }

    override fun getItemCount(): Int = dataList.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewPagerSubViewHolder {
        // The inflater is created from the first parent's context and reused.
        if (layoutInflater == null) layoutInflater = LayoutInflater.from(parent.context)
        val itemView = layoutInflater!!.inflate(R.layout.preview_sub_item, parent, false)
        val holder = PreviewPagerSubViewHolder(itemView)
        holder.itemView.setOnClickListener {
            // adapterPosition can be -1 while a layout is pending, so the bounds check drops such
            // clicks. Inside apply, it is the clicked view and this is the checked position.
            holder.adapterPosition.takeIf { it >= 0 && dataList.size > it }?.apply {
                onItemClickListener?.onItemClick(it, dataList[this], holder.adapterPosition)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        return holder
    }

    override fun onBindViewHolder(
        holder: PreviewPagerSubViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            // With no payload, the base class makes a full bind through the two-argument overload.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Partial update: only the selection state carried in the payload bundle
            val data = payloads[0]
            if (data is Bundle) {
                holder.selectedView.isSelected = data.getBoolean(KEY_IS_SELECTED, false)
            }
        }
    }

    override fun onBindViewHolder(holder: PreviewPagerSubViewHolder, position: Int) {
        dataList[position].apply {
            // Loads the thumbnail at 100 by 100 through the image engine set in SelectionSpec.
            SelectionSpec.getInstance().imageEngine
                .loadImageResize(
                    context, 100, 100, holder.previewIv, this.contentUri
                )
        }
        holder.selectedView.isSelected = currentSelectedPosition == position
    }

    class PreviewPagerSubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val previewIv: RoundedRectangleImageView = itemView.findViewById(R.id.sub_pager_iv)
        val selectedView: View = itemView.findViewById(R.id.selected_view)
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, item: Item, position: Int)
    }

    companion object {
        const val KEY_IS_SELECTED = "keyIsSelected"
    }
}
