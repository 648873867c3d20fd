/*
 * Builds a voice match card by inflating its layout into this ConstraintLayout and looking up the
 * child views. Taps on the first avatar and the home text are forwarded to one listener, and taps
 * on the second avatar go to another. Both listeners start as null, so taps made before a setter
 * is called do nothing.
 */
package com.valletro.zalrivo.account.personal.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.account.personal.chat.R
import com.xiaomi.gamecenter.sdk.safeClick

/**
 * 语聊匹配卡片
 */
class VoiceMatchCardView @JvmOverloads constructor(context:Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Shared by the first avatar and the home text, so both taps report to the same caller.
     */
    private var enterClickListener:OnClickListener? = null
    private var enterMyHomeClickListener:OnClickListener? = null

    // The layout must be inflated before the views below are looked up
    init {
        inflate(context, R.layout.layout_voice_match_card, this)
    }

    private val user1Sdv = findViewById<SimpleDraweeView>(R.id.sdv_user1)
    private val user2Sdv = findViewById<SimpleDraweeView>(R.id.sdv_user2)
    private val rateTv = findViewById<TextView>(R.id.tv_voice_match_rate)
    private val enterHomeTv = findViewById<TextView>(R.id.tv_voice_match_home)
    private val voiceItem1 = findViewById<TextView>(R.id.tv_voice_item)
    private val voiceItem2 = findViewById<TextView>(R.id.tv_voice_item2)
    private val voiceItem3 = findViewById<TextView>(R.id.tv_voice_item3)
    private val user1OnlineIv = findViewById<ImageView>(R.id.ivUser1Online)
    /**
     * The handlers read the listener fields when a tap happens, so a listener set after
     * construction still takes effect.
     */
    init {
        user1Sdv.safeClick {
            enterClickListener?.onClick(it)
        }
        user2Sdv.safeClick {
            enterMyHomeClickListener?.onClick(it)
        }
        enterHomeTv.safeClick {
            enterClickListener?.onClick(it)
        }
    }

    fun setUser1Online(isOnline:Boolean){
        if (isOnline){
            user1OnlineIv.visibility = VISIBLE
        } else {
            // GONE frees the indicator's space in the layout, which INVISIBLE would keep.
            user1OnlineIv.visibility = GONE
        }
    }

    /**
     * Each call replaces the previous listener.
     */
    fun setEnterHomeClickListener(listener: OnClickListener){
        this.enterClickListener = listener
    }

    fun setMyHomeClickListener(listener: OnClickListener){
        this.enterMyHomeClickListener = listener
    }
}
