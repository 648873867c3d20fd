/*
 * Shows a rank entry whose avatar strip lists the top entries of a rank response and opens the
 * rank page when tapped. setData stores the two rank urls in AppConfig, which is shared app-wide,
 * and always hands RankAvatarView a fixed-size list, so the strip gets the same number of slots
 * whether the list is empty or long.
 */
package com.valletro.zalrivo.ui.room.ui.rank

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zalrivo.model.pb.PageData
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.AppConfig
import com.valletro.zalrivo.common.event.SensorsEvent
import com.valletro.zalrivo.webview.RankActivity
import com.xiaomi.gamecenter.sdk.clicks
import miuix.animation.Folme

open class BaseRankView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    fun initView() {
        Folme.a(this).a().a(0f, 0f, 0f, 0f).a(this)
        // Each tap first tracks the roomtab_click event with Type 2, then opens RankActivity.
        this.clicks {
            SensorsEvent.eventBuilder("roomtab_click")
                    .addProperty("Type", "2")
                    .track()
            RankActivity.start(context, 0, 2)
        }
    }

    open fun setData(data: PageData.GetTopListRsp) {
        AppConfig.contributionRankUrl = data.costTopListUrl
        AppConfig.charmRankUrl = data.incomeTopListUrl
        if (data.itemsList.isNullOrEmpty()) {
            // Needs a child with id rankAvatarView in this view's layout; a null or empty list
            // still sends three empty urls.
            findViewById<RankAvatarView>(R.id.rankAvatarView).setAvatars(getValidItemsList(null))
        } else {
            findViewById<RankAvatarView>(R.id.rankAvatarView).setAvatars(getValidItemsList(data.itemsList.map { it.avatar }))
        }
    }

    // Always yields exactly DEFAULT_AVATAR_COUNT entries, padded with empty urls
    private fun getValidItemsList(itemList: Collection<String>?): Collection<String> {
        val finalUrls = itemList
        return if (finalUrls.isNullOrEmpty()) {
            listOf("", "", "")
        } else {
            // Example: five avatars keep only the first three, and one avatar becomes that url
            // plus two empty strings.
            if (finalUrls.size >= DEFAULT_AVATAR_COUNT) {
                ArrayList(finalUrls.toList()
                    .subList(0, DEFAULT_AVATAR_COUNT))
            } else {
                val result = mutableListOf<String>()
                result.addAll(finalUrls)
                val remain = DEFAULT_AVATAR_COUNT - result.size
                (0 until remain).forEach {
                    result.add("")
                }
                result
            }
        }
    }

    companion object {
        private const val DEFAULT_AVATAR_COUNT = 3
    }
}
