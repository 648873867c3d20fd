package com.valletro.zalrivo.ui.room.ui.rank

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The rank shortcut's row of top avatars: one round picture a url, each overlapping the one before;
 * an empty url keeps its place with no picture.
 */
class RankAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun setAvatars(urls: Collection<String>) {
        removeAllViews()
        val size = (24 * resources.displayMetrics.density).toInt()
        urls.forEachIndexed { index, url ->
            val avatar = SimpleDraweeView(context)
            avatar.hierarchy.roundingParams = RoundingParams.asCircle()
            if (url.isNotEmpty()) {
                avatar.setImageURI(url)
            }
            addView(avatar, LayoutParams(size, size).apply { if (index > 0) marginStart = -size / 3 })
        }
    }
}
