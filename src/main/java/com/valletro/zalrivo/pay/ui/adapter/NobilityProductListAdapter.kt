/*
 * Shows a RecyclerView list of nobility products, one inflated item per product, and keeps a
 * single selected index. Binding highlights the selected row and sets each row's look, enabled
 * state and price text from the product's status and the current paymentChannel. A click on an
 * unselected row whose product can be bought or renewed calls updateSelected, which rebinds the
 * old and new rows, then hands the product to onProductSelected. Assigning nobilityProducts or
 * paymentChannel triggers no notify here, so callers must refresh the list themselves.
 */
package com.valletro.zalrivo.pay.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zalrivo.model.pb.Nobility
import com.zalrivo.model.pb.Nobility.NobilityStatus
import com.zalrivo.model.pb.Nobility.NobilityStatus.CAN_BUY
import com.zalrivo.model.pb.Nobility.NobilityStatus.CAN_NOT_BUY
import com.zalrivo.model.pb.Nobility.NobilityStatus.CAN_RENEW
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.common.utils.AppContextProvider
import com.valletro.zalrivo.common.utils.DensityUtil
import com.valletro.zalrivo.common.utils.StringUtils
import com.valletro.zalrivo.pay.R
import com.valletro.zalrivo.pay.data.model.PaymentChannel
import com.xiaomi.gamecenter.sdk.ClickUtils
import com.xiaomi.gamecenter.sdk.loadAvatar

class NobilityProductListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list counts as empty in getItemCount and onBindViewHolder.
     */
    var nobilityProducts: List<Nobility.NobilityProduct>? = null
    /**
     * Index into nobilityProducts of the highlighted row; starts at the first item and is changed
     * inside this adapter only by updateSelected.
     */
    var selectedPosition = 0

    /**
     * Only its type is read: "coin" picks the coin price string, while any other type or null
     * picks the yuan string.
     */
    var paymentChannel: PaymentChannel? = null

    /**
     * Fired only after a click changes the selection, never when selectedPosition is assigned
     * directly.
     */
    var onProductSelected: ((product: Nobility.NobilityProduct) -> Unit)? = null

    var itemHeight: Int? = null

    private val itemMargin = DensityUtil.dpToPx(4f)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemViewHolder
        // With a null list or an out-of-range position the recycled view keeps whatever the
        // previous bind left on it.
        val product = nobilityProducts?.getOrNull(position) ?: return
        with(holder.itemView) {
            val selected = position == selectedPosition
            // Both the root and llNobility carry the flag, so selector drawables on either level
            // react.
            isSelected = selected
            findViewById<LinearLayout>(R.id.llNobility).isSelected = selected

            findViewById<TextView>(R.id.tvNobility).text = product.nobilityInfo.nobilityName
            // The label shows only on the selected row and never for CAN_NOT_BUY; INVISIBLE keeps
            // its space so rows keep the same layout.
            findViewById<TextView>(R.id.tvRenew).visibility = if (isSelected && product.nobilityStatus != CAN_NOT_BUY) View.VISIBLE else View.INVISIBLE
            findViewById<TextView>(R.id.tvRenew).text = when (product.nobilityStatus) {
                CAN_RENEW -> "续费"
                else -> "开通"
            }
            findViewById<SimpleDraweeView>(R.id.sdNobility).loadAvatar(product.nobilityInfo.nobilityMedalBig)
            // Views are recycled, so every branch resets alpha, background, enabled state and text
            // color; a status outside these three keeps the styling of the row last bound to this
            // view.
            when (product.nobilityStatus) {
                CAN_RENEW -> {
                    findViewById<SimpleDraweeView>(R.id.sdNobility).alpha = 1f
                    findViewById<LinearLayout>(R.id.llNobility).setBackgroundResource(R.drawable.selector_recharge_nobility_bg)
                    findViewById<LinearLayout>(R.id.llNobility).isEnabled = true
                    findViewById<TextView>(R.id.tvNobility).setTextColor(ContextCompat.getColor(context, R.color.black))
                    findViewById<TextView>(R.id.tvRenew).text = "续费"
                    // Renewals are priced from renewPrice; for example 1999 is passed to
                    // formatDecimal as 199.9 for coin and as 19.99 otherwise.
                    findViewById<TextView>(R.id.tvPrice).text = if (paymentChannel?.type == "coin")
                        AppContextProvider.getContext().getString(R.string.nobility_recharge_miao_coin, StringUtils.formatDecimal((product.nobilityInfo.renewPrice / 10.0)).toString())
                    else
                        AppContextProvider.getContext().getString(R.string.nobility_recharge_yuan, StringUtils.formatDecimal((product.nobilityInfo.renewPrice / 100.0)).toString())
                }
                CAN_BUY -> {
                    findViewById<SimpleDraweeView>(R.id.sdNobility).alpha = 1f
                    findViewById<LinearLayout>(R.id.llNobility).setBackgroundResource(R.drawable.selector_recharge_nobility_bg)
                    findViewById<LinearLayout>(R.id.llNobility).isEnabled = true
                    findViewById<TextView>(R.id.tvNobility).setTextColor(ContextCompat.getColor(context, R.color.black))
                    findViewById<TextView>(R.id.tvRenew).text = "开通"
                    findViewById<TextView>(R.id.tvPrice).text = if (paymentChannel?.type == "coin")
                        AppContextProvider.getContext().getString(R.string.nobility_recharge_miao_coin, StringUtils.formatDecimal((product.nobilityInfo.price / 10.0)).toString())
                    else
                        AppContextProvider.getContext().getString(R.string.nobility_recharge_yuan, StringUtils.formatDecimal((product.nobilityInfo.price / 100.0)).toString())
                }
                // Disabled rows still show the purchase price, not renewPrice, and get a
                // non-selector background.
                CAN_NOT_BUY -> {
                    findViewById<SimpleDraweeView>(R.id.sdNobility).alpha = 0.8f
                    findViewById<LinearLayout>(R.id.llNobility).isEnabled = false
                    findViewById<TextView>(R.id.tvNobility).setTextColor(ContextCompat.getColor(context, R.color.color_888888))
                    findViewById<LinearLayout>(R.id.llNobility).setBackgroundResource(R.drawable.shape_recharge_nobility)
                    findViewById<TextView>(R.id.tvPrice).text = if (paymentChannel?.type == "coin")
                        AppContextProvider.getContext().getString(R.string.nobility_recharge_miao_coin, StringUtils.formatDecimal((product.nobilityInfo.price / 10.0)).toString())
                    else
                        AppContextProvider.getContext().getString(R.string.nobility_recharge_yuan, StringUtils.formatDecimal((product.nobilityInfo.price / 100.0)).toString())
                }
                else -> {
                }
            }

            // The listener captures position and product at bind time, and clicks on the selected
            // row or on a CAN_NOT_BUY product do nothing.
            ClickUtils.setOnSingleClickListener(this) {
                if (selectedPosition != position && product.nobilityStatus != CAN_NOT_BUY) {
                    updateSelected(position)
                    onProductSelected?.invoke(product)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_nobility_product, parent, false)
        return ItemViewHolder(itemView)
    }

    override fun getItemCount(): Int = nobilityProducts?.size ?: 0

    /**
     * Repeats the click guard so direct calls cannot select a CAN_NOT_BUY product; with a non-null
     * list, get throws for an out-of-range position.
     */
    private fun updateSelected(position: Int) {
        if (nobilityProducts?.get(position)?.nobilityStatus == NobilityStatus.CAN_NOT_BUY) {
            return
        }
        val oldPosition = selectedPosition
        selectedPosition = position
        // Fall back to a full refresh if the partial updates fail
        try {
            // Rebinding both rows keeps exactly one row drawn as selected; if oldPosition equals
            // position, the same row is simply notified twice.
            notifyItemChanged(position, false)
            notifyItemChanged(oldPosition, false)
        } catch (e: Exception) {
            notifyDataSetChanged()
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
