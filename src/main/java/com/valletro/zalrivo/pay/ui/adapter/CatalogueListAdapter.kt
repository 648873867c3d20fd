/*
 * A RecyclerView adapter that shows recharge preferentials as selectable cards and highlights one
 * of them. setData swaps in a new list and resets the highlight to the first row. Tapping a
 * different row moves the highlight through updateSelected, which rebinds every row, and then
 * passes that row's preferential to onProductSelected. Binding fills the price, image and name
 * from the free dressup item, choosing which fields to read by its dressup type.
 */
package com.valletro.zalrivo.pay.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalrivo.model.pb.Constant
import com.zalrivo.model.pb.Dressup
import com.zalrivo.model.pb.Recharge
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.common.utils.MemberUtils
import com.valletro.zalrivo.pay.R
import com.xiaomi.gamecenter.sdk.ClickUtils

class CatalogueListAdapter : RecyclerView.Adapter<CatalogueListAdapter.ItemViewHolder>() {

    /**
     * Null until setData is first called, so getItemCount reports zero rows until then.
     */
    private var preferentials: List<Recharge.Preferential>? = null

    /**
     * Index of the highlighted row. It starts at 0 and returns to 0 on each setData, so the first
     * row shows as selected before any tap.
     */
    private var selectedPosition = 0

    /**
     * Fired only when a tapped row differs from the current selection, never for the initial
     * highlight that setData sets.
     */
    var onProductSelected: ((Recharge.Preferential) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {

        val rootView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recharge_catague, parent, false)

        return ItemViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

        // getOrNull yields null for a position outside the list, and such a row is left unbound.
        val preferential = preferentials?.getOrNull(position)

        if (null != preferential) {
            // The price reads priceList[0] before the RPT_GIFT_DRESSUP check, and only when the
            // item carries at least one price.
            val tvPrice = holder.itemView.findViewById<TextView>(R.id.tvPrice)
            if (preferential.freeDressupItem.priceCount > 0) {
                tvPrice.text = MemberUtils
                    .formatDouble(preferential.freeDressupItem.priceList[0].originalPrice.toDouble()).toString()
            }

            if (preferential.type == Constant.RechargePreferentialType.RPT_GIFT_DRESSUP) {
                val freeDressupItem = preferential.freeDressupItem
                // Returning here leaves isSelected and the click listener unset for this row, so
                // the row keeps whatever state its view last had.
                if (null == freeDressupItem || freeDressupItem.priceCount <= 0) {
                    return
                }
                val type = freeDressupItem.type
                // Each case reads the image and name from the info message that matches the type.
                // Any other type leaves the image and name as last bound on this view.
                when (type) {
                    Dressup.DressupItemType.DIT_AVATAR_FRAME -> {

                        val sdAvatar = holder.itemView.findViewById<SimpleDraweeView>(R.id.sdAvatar)
                        sdAvatar.setImageURI(freeDressupItem.avatarFrameInfo.staticImageUrl)

                        val tvName = holder.itemView.findViewById<TextView>(R.id.tvName)
                        tvName.text = freeDressupItem.avatarFrameInfo.name
                    }

                    Dressup.DressupItemType.DIT_CHAT_BUBBLE -> {
                        val sdAvatar = holder.itemView.findViewById<SimpleDraweeView>(R.id.sdAvatar)
                        sdAvatar.setImageURI(freeDressupItem.chatBubbleInfo.pic)

                        val tvName = holder.itemView.findViewById<TextView>(R.id.tvName)
                        tvName.text = freeDressupItem.chatBubbleInfo.bubbleName
                    }

                    Dressup.DressupItemType.DIT_ENTRY_ANIMATION -> {
                        val sdAvatar = holder.itemView.findViewById<SimpleDraweeView>(R.id.sdAvatar)
                        sdAvatar.setImageURI(freeDressupItem.effectsInfo.effectsBgUrl)

                        val tvName = holder.itemView.findViewById<TextView>(R.id.tvName)
                        tvName.text = freeDressupItem.effectsInfo.effectsName
                    }

                    Dressup.DressupItemType.DIT_MOUNT -> {
                        val sdAvatar = holder.itemView.findViewById<SimpleDraweeView>(R.id.sdAvatar)
                        sdAvatar.setImageURI(freeDressupItem.mountInfo.mountIconUrl)

                        val tvName = holder.itemView.findViewById<TextView>(R.id.tvName)
                        tvName.text = preferential.freeDressupItem.mountInfo.mountName
                    }

                    else -> {
                    }
                }
            } else {
                // Non-dressup preferentials get only a placeholder name. Their image is not set
                // here.
                val tvName: TextView = holder.itemView.findViewById<TextView>(R.id.tvName)
                tvName.text = AppContextProvider.getContext().getString(R.string.unknown)
            }

            holder.itemView.isSelected = position == selectedPosition
            // The listener captures position and preferential at bind time. For example, with row
            // 0 selected, tapping row 2 calls updateSelected(2), rebinds all rows so that only row
            // 2 is selected, and sends row 2's preferential to the callback. Tapping row 2 again
            // then does nothing.
            ClickUtils.setOnSingleClickListener(holder.itemView) {
                if (selectedPosition != position) {
                    updateSelected(position)
                    onProductSelected?.invoke(preferential)
                }
            }
        }
    }

    fun setData(data: List<Recharge.Preferential>) {
        this.preferentials = data
        this.selectedPosition = 0
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return preferentials?.size ?: 0
    }

    private fun updateSelected(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        // A full rebind refreshes both the old and the new highlighted rows, along with their
        // click listeners.
        notifyDataSetChanged()
    }

    /**
     * Holds only the root view, so the child views are looked up with findViewById on every bind.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
