/*
 * Shows a small popup for choosing online or offline status. It tints the option matching the
 * status passed in, and reports a tap through changeListener as it closes. The caller sets
 * changeListener after construction.
 */
package com.valletro.zalrivo.ui.message

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.valletro.zalrivo.R
import com.xiaomi.gamecenter.sdk.ClickUtils

class OnlinePopupWindow(context: Context, isOnline: Boolean) : PopupWindow() {
    init {
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
         // Width is a fixed pixel count. With focusable and outside-touchable set, a tap outside
         // closes the popup, and the non-null background keeps that working on older platform
         // versions.
         width = 360
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = LayoutInflater.from(context).inflate(R.layout.pop_online_select, null)
        contentView = view
        val onlineTV = contentView.findViewById<TextView>(R.id.tv_select_online)
        val offlineTV = contentView.findViewById<TextView>(R.id.tv_select_offline)
        if (isOnline) {
            onlineTV.setTextColor(context.resources.getColor(R.color.color_660173))
        } else {
            offlineTV.setTextColor(context.resources.getColor(R.color.color_660173))
        }
        ClickUtils.setOnSingleClickListener(onlineTV) {
            changeListener?.onChange(true)
            dismiss()
        }
        ClickUtils.setOnSingleClickListener(offlineTV) {
            dismiss()
            changeListener?.onChange(false)
        }
    }

    /**
     * Read only when an option is tapped, so assigning it after construction still takes effect;
     * left null, a tap just dismisses.
     */
    var changeListener: StatusChangeListener? = null

    interface StatusChangeListener {
        fun onChange(isOnline: Boolean)
    }


}
