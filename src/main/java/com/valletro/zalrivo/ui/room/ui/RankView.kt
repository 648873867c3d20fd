/*
 * Room widget that inflates its layout, tints on press, opens RankActivity on tap and fills up to
 * three avatar slots from a top-list response. setData saves both list URLs to the shared
 * AppConfig before checking the items.
 */
package com.valletro.zalrivo.ui.room.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.zalrivo.model.pb.PageData
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.AppConfig
import com.valletro.zalrivo.common.utils.URLUtils
import com.valletro.zalrivo.webview.RankActivity
import com.xiaomi.gamecenter.sdk.onViewClick
import miuix.animation.Folme

/**
 * 房间内的排行榜view
 */
class RankView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        // Attaching to this view lets setData's findViewById calls find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_rank_view, this, true)

        // 按压时的触摸效果
        Folme.useAt(this).touch().setTint(0f, 0f, 0f, 0f)
                .handleTouchOf(this)

        this.onViewClick {
            // Every tap passes 0, whatever data was set.
            RankActivity.start(context, 0)
        }
    }

    /**
     * 显示前三名的头像
     * 保存消费榜url
     * 保存收益榜url
     */
    fun setData(data: PageData.GetTopListRsp) {
        val contentView = this.findViewById<RelativeLayout>(R.id.rlContent)

        contentView.visibility = View.VISIBLE
        AppConfig.costTopListUrl = data.costTopListUrl
        AppConfig.incomeTopListUrl = data.incomeTopListUrl

        // An empty list still leaves the URLs saved and the content shown, and avatars from an
        // earlier call stay as they were.
        if (data.itemsList.isEmpty()) {
            return
        }

        this.findViewById<SimpleDraweeView>(R.id.spRank1)
                .setImageURI(URLUtils.resizeImageUrl(data.itemsList[0].avatar, 84))

        // The size checks guard the index reads, so a two-item list fills slots 1 and 2 and leaves
        // slot 3 untouched.
        if (data.itemsList.size > 1) {
            this.findViewById<SimpleDraweeView>(R.id.spRank2)
                    .setImageURI(URLUtils.resizeImageUrl(data.itemsList[1].avatar, 84))
        }

        if (data.itemsList.size > 2) {
            this.findViewById<SimpleDraweeView>(R.id.spRank3)
                    .setImageURI(URLUtils.resizeImageUrl(data.itemsList[2].avatar, 84))
        }
    }
}
