/*
 * A popup that lists gift quantity choices and reports the user's pick to one optional listener.
 * updateGiftNumbers fills the adapter. Tapping a row passes that row's GiftNumbers to
 * onGiftNumClick, and tapping the custom text calls onGiftCustomClick; either tap then dismisses
 * the window. show places the popup just above the anchor once the anchor has been laid out.
 */
package com.valletro.zalrivo.account.personal.chat.gift

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivo.model.pb.Gift
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valletro.zalrivo.account.personal.chat.R
import com.valletro.zalrivo.common.utils.ScreenUtils
import com.xiaomi.gamecenter.sdk.ClickUtils

class ChatGiftCountPopWindow(context: Context) : PopupWindow() {
    private val giftCountAdapter = GiftCountAdapter()

    private val countRv: RecyclerView
    private val countCustomTv: TextView

    init {
        contentView = LayoutInflater.from(context)
            .inflate(R.layout.pop_window_chat_gif_count, null)
        countRv = contentView.findViewById(R.id.giftCountRv)
        countCustomTv = contentView.findViewById(R.id.giftCountCustomTv)
        // A background drawable is set so that outside touches can dismiss the window; a
        // ColorDrawable with no color keeps it transparent.
        setBackgroundDrawable(ColorDrawable())
        setWidth(context.resources.getDimensionPixelSize(R.dimen.view_dimen_390))
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true

        countRv.layoutManager = LinearLayoutManager(context)
        countRv.adapter = giftCountAdapter
        // getItemOrNull skips a position that no longer matches an item. The listener runs before
        // dismiss, and a null listener still dismisses.
        giftCountAdapter.setOnItemClickListener { _, _, position ->
            giftCountAdapter.getItemOrNull(position)?.let { giftNumbers ->
                onGiftCountClickListener?.onGiftNumClick(giftNumbers)
            }
            dismiss()
        }
        ClickUtils.setOnSingleClickListener(countCustomTv) {
            onGiftCountClickListener?.onGiftCustomClick()
            dismiss()
        }
    }

    fun updateGiftNumbers(giftNumbers: Collection<Gift.GiftNumbers>?) {
        // Replaces the whole list rather than appending to it.
        giftCountAdapter.setList(giftNumbers)
    }

    /**
     * Shows the window at the bottom end of the screen, just above the anchor view,
     * once the anchor has been laid out.
     */
    fun show(activity: Activity, anchorView: View) {
        // Posting waits until the anchor is laid out, so getLocationOnScreen returns its real
        // position rather than zeros.
        anchorView.post {
            val loc = IntArray(2)
            anchorView.getLocationOnScreen(loc)
            val screenHeight = ScreenUtils.getScreenHeight(activity)

            val offset = activity.resources.getDimensionPixelOffset(R.dimen.view_dimen_23)
            val popMargin = activity.resources.getDimensionPixelOffset(R.dimen.view_dimen_82)
            // With BOTTOM gravity, y is the distance up from the screen bottom. For a 2000 px
            // screen, an anchor top at 1700 and an offset of 23 px, y is 323, so the popup ends 23
            // px above the anchor. popMargin is the gap from the end edge.
            showAtLocation(
                anchorView,
                Gravity.END or Gravity.BOTTOM,
                popMargin,
                screenHeight - loc[1] + offset
            )
        }
    }

    private var onGiftCountClickListener: OnGiftCountClickListener? = null

    fun setOnGiftCountClickListener(listener: OnGiftCountClickListener?) {
        onGiftCountClickListener = listener
    }

    interface OnGiftCountClickListener {
        fun onGiftNumClick(giftNumbers: Gift.GiftNumbers)
        fun onGiftCustomClick()
    }

    class GiftCountAdapter :
        BaseQuickAdapter<Gift.GiftNumbers, BaseViewHolder>(R.layout.item_pager_chat_gift_choose_count) {
        /**
         * A missing count or name falls back to a default string resource.
         */
        override fun convert(holder: BaseViewHolder, item: Gift.GiftNumbers) {
            holder.getView<TextView>(R.id.chooseCountTv).text =
                if (item.hasCount()) item.count.toString() else holder.itemView.context.getString(
                    R.string.pchat_gift_default_count
                )
            holder.getView<TextView>(R.id.chooseCountDesTv).text =
                if (item.hasName()) item.name else holder.itemView.context.getString(R.string.pchat_gift_default_name)
        }
    }
}
