/*
 * Shows a rank summary widget that inflates its own layout and opens the rank page when clicked.
 * setData hides the default image, shows the content area and fills up to three avatar images from
 * a top-list response. It also stores the response's two list URLs in AppConfig. showDefaultView
 * reverses the visibility swap. Every child lookup goes through a lazily built cache keyed by view
 * id.
 */
package com.valletro.zalrivo.ui.room2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zalrivo.model.pb.PageData
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.AppConfig
import com.valletro.zalrivo.common.utils.URLUtils
import com.valletro.zalrivo.webview.RankActivity
import com.xiaomi.gamecenter.sdk.ClickUtils
import miuix.animation.Folme

class RankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Maps view ids to views. It stays null until the first lookup creates it.
     */
    private var cachedViews: HashMap<Int, View?>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_rank_view, this, true)
        Folme.a(this)
            .a()
            .a(
                0f,
                0f,
                0f,
                0f
            )
            .a(this)

        // Clicking the view opens the rank page
        ClickUtils.setOnSingleClickListener(this) {
            RankActivity.start(context, 0)
        }
    }

    /**
     * Visibility is switched before the null/empty check. An empty response still shows the
     * content area, with the earlier avatars and AppConfig URLs left unchanged.
     */
    fun setData(data: PageData.GetTopListRsp?) {
        (findCachedView(R.id.rlDefault) as ImageView).visibility = View.GONE
        (findCachedView(R.id.rlContent) as RelativeLayout).visibility = View.VISIBLE

        if (data == null || data.itemsList.isEmpty()) {
            return
        }

        (findCachedView(R.id.spRank1) as SimpleDraweeView).setImageURI(
            URLUtils.getResizedUrl(data.itemsList[0].avatar, 84)
        )

        // The size checks keep indexing in range. With two items, spRank3 keeps whatever image it
        // had before.
        if (data.itemsList.size > 1) {
            (findCachedView(R.id.spRank2) as SimpleDraweeView).setImageURI(
                URLUtils.getResizedUrl(data.itemsList[1].avatar, 84)
            )
        }

        if (data.itemsList.size > 2) {
            (findCachedView(R.id.spRank3) as SimpleDraweeView).setImageURI(
                URLUtils.getResizedUrl(data.itemsList[2].avatar, 84)
            )
        }

        // Reached only when the list has at least one item.
        AppConfig.costTopListUrl = data.costTopListUrl
        AppConfig.incomeTopListUrl = data.incomeTopListUrl
    }

    fun showDefaultView() {
        (findCachedView(R.id.rlDefault) as ImageView).visibility = View.VISIBLE
        (findCachedView(R.id.rlContent) as RelativeLayout).visibility = View.GONE
    }

    private fun findCachedView(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }

        var v = cachedViews!![id]
        // A missing or stored-null entry triggers findViewById again, so an id absent from the
        // layout is searched on every call.
        if (v == null) {
            v = findViewById<View>(id)
            cachedViews!![id] = v
        }

        return v
    }
}
