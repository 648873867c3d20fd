/*
 * Inflates the order skill-info layout directly into this ConstraintLayout, binds its eight child
 * views to public fields in init, and forwards taps on the avatar and nickname to one optional
 * listener. Callers fill the bound views themselves after construction. The listener can be set or
 * replaced at any time, because each tap reads the field when it fires rather than capturing a
 * listener at init.
 */
package com.valletro.zalrivo.order.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zalrivo.model.pb.Order
import com.valletro.zalrivo.common.widget.AvatarView
import com.valletro.zalrivo.order.R
import com.xiaomi.gamecenter.sdk.clickWithTrigger

/**
 * 订单 --> 头部技能信息
 */
class OrderSkillInfoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var avatarSdv: AvatarView
    lateinit var nicknameTv: TextView
    lateinit var skillNameTv: TextView
    lateinit var skillPriceTv: TextView
    lateinit var skillInfoTv: TextView
    lateinit var payFeeTitleTv: TextView
    lateinit var payFeeTv: TextView
    lateinit var totalPriceTv: TextView

    var serveOrder: Order.ServeOrder? = null
    /**
     * Nullable so that taps before setOnSkillInfoClickListener do nothing instead of failing.
     */
    private var onSkillInfoClickListener: OnSkillInfoClickListener? = null

    /**
     * 查看者是否是用户
     */
    var isUser: Boolean = false

    init {
        // Attaching to this view as root makes the inflated children part of this layout, so every
        // findViewById below must run after this line.
        View.inflate(context, R.layout.layout_order_skill_info, this)

        avatarSdv = findViewById(R.id.sdv_avatar)
        nicknameTv = findViewById(R.id.tv_nickname)
        skillNameTv = findViewById(R.id.tv_order_skill_title)
        skillPriceTv = findViewById(R.id.tv_order_skill_price)
        skillInfoTv = findViewById(R.id.tv_order_skill_info)
        payFeeTitleTv = findViewById(R.id.tv_order_pay_fee_title)
        payFeeTv = findViewById(R.id.tv_order_pay_fee)
        totalPriceTv = findViewById(R.id.tv_total_price)

        // Taps go through clickWithTrigger, so rapid repeats are debounced; with no listener set
        // the tap is silently ignored.
        avatarSdv.clickWithTrigger {
            onSkillInfoClickListener?.onAvatarClick(it)
        }

        nicknameTv.clickWithTrigger {
            onSkillInfoClickListener?.onNicknameClick(it)
        }
    }

    /**
     * Only one listener is held, and each call replaces the previous one.
     */
    fun setOnSkillInfoClickListener(listener: OnSkillInfoClickListener) {
        onSkillInfoClickListener = listener
    }

    /**
     * Each callback receives the tapped view itself, so an implementation can anchor follow-up UI
     * to it.
     */
    interface OnSkillInfoClickListener {
        fun onAvatarClick(view: View)

        fun onNicknameClick(view: View)
    }
}
