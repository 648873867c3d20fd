/*
 * Shows recharge products as selectable rows and reports which one the user picks. Each bind
 * compares the row's position with selectedIndex to highlight exactly that row. A click on a
 * different row moves the highlight and calls onProductSelected. setData and updateFreeValue both
 * replace the list and redraw every row.
 */
package com.valletro.zalrivo.pay.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalrivo.model.pb.Constant
import com.valletro.zalrivo.common.utils.DensityUtil
import com.valletro.zalrivo.common.utils.MemberUtils
import com.valletro.zalrivo.pay.R
import com.valletro.zalrivo.pay.data.model.Product
import com.xiaomi.gamecenter.sdk.clickWithTrigger
import kotlinx.android.synthetic.main.item_recharge_product.view.*

typealias OnProductItemListener = (product: Product) -> Unit

class ProductListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val itemSpacing = DensityUtil.dpToPx(4f)
    var products: List<Product>? = null
    private var selectedIndex = 0
    var onProductSelected: OnProductItemListener? = null
    var pendingSelection : Int? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recharge_product, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return products?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ItemViewHolder
        // A position past the end of the list returns early, so the recycled row keeps its old
        // content.
        val product = products?.getOrNull(position) ?: return
        with(itemHolder.itemView) {
            // Gold amounts are divided by 100 and every other goods type by 10 before formatting.
            // For example, amount 5000 gives 50.0 for gold and 500.0 otherwise.
            if (product.goodsType == Constant.GoodsType.GT_GOLD) {
                tvCoins.text =
                    MemberUtils.formatNumber(product.amount.toDouble() / 100).toString()
                ivCoins.setImageResource(R.drawable.ic_coin)
            } else {
                tvCoins.text =
                    MemberUtils.formatNumber(product.amount.toDouble() / 10).toString()
                ivCoins.setImageResource(R.drawable.ic_diamond)
            }


            var price = product.price / 100F
            // At 1 or more, toInt drops the fraction, so price 500 shows "5". Below 1 the float
            // string is kept, so price 50 shows "0.5".
            if (price >= 1F) {
                tvPrice.text = context.getString(
                    R.string.product_price_format, price.toInt().toString()
                )
            } else {
                tvPrice.text = context.getString(
                    R.string.product_price_format, price.toString()
                )
            }

            val selected = position == selectedIndex
            // The selection is set on the whole row and copied to both text views so their
            // selected-state styling matches.
            setSelected(selected)
            tvCoins.isSelected = isSelected
            tvPrice.isSelected = isSelected

            itemHolder.itemView.clickWithTrigger {
                // Clicking the row that is already selected does nothing, so the listener fires
                // only on a real change.
                val change = selectedIndex != position
                if (change) {
                    setSelectedIndex(position)
                    onProductSelected?.invoke(product)
                }
            }

        }
    }

    fun setData(products: List<Product>) {
        this.products = products
        notifyDataSetChanged()
    }

    fun setData(products: List<Product>, selectedIndex: Int) {
        // The index is assigned before the list so that the single redraw in setData already shows
        // it. It is not range-checked, and an index outside the list leaves no row selected.
        this.selectedIndex = selectedIndex
        setData(products)
    }

    /** Gives the custom-amount product the price entered (in fen); null when the list holds none. */
    fun updateFreeValue(price: Long): Product? {
        val list = products ?: return null
        val index = list.indexOfFirst { it.isCustomAmount }
        if (index < 0) return null
        val old = list[index]
        val updated = Product(old.id, old.chargeCode, old.unit, old.originalPrice, price, old.amount,
            old.vipOriginalPrice, old.realPrice, old.currency, old.paymentMode, old.goodsType, true)
        // toMutableList builds a new list, so the list passed in earlier is left unchanged, and
        // only the first custom-amount entry is replaced.
        setData(list.toMutableList().apply { set(index, updated) })
        return updated
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
