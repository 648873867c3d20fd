/*
 * Builds one banner page view per ActivityBanner: it inflates a layout and fills its drawee image
 * according to bean.type. Type 1 loads the activity icon from its URL, with auto-play when the
 * path ends in gif. Type 2 shows a first-recharge drawable and records an exposure event. A null
 * bean or any other type returns the inflated view with no image loaded.
 */
package com.valletro.zalrivo.chat.room.view.floatView

import android.content.Context
import android.net.Uri
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.chat.R
import com.valletro.zalrivo.common.data.ActivityBanner
import com.valletro.zalrivo.common.utils.FrescoUtils
import com.valletro.zalrivo.common.widget.banner.HolderCreator
import com.valletro.zalrivo.event.AppEventTrack
import java.util.HashMap

class ImageGifHolderCreator : HolderCreator<ActivityBanner?> {
    override fun createView(
        context: Context?,
        position: Int,
        bean: ActivityBanner?
    ): View {
        val view: View =
            View.inflate(context, R.layout.item_gif_image, null)
        val imageView = view.findViewById<SimpleDraweeView>(R.id.home_banner_sdv)
        if (bean != null && bean.type == 1) {
            //活动
            //isGif（url）
            val iconPath = bean.activityInfo.icon.split('?', '#')[0]
            if (iconPath.substring(iconPath.lastIndexOf(".") + 1).equals("gif", ignoreCase = true)) {
                //gif显示需要设置自动加载gif
                FrescoUtils.loadAutoPlayImage(imageView, Uri.parse(bean.activityInfo.icon))
            } else {
                FrescoUtils.loadImage(imageView, Uri.parse(bean.activityInfo.icon), 156, 156)
            }
        } else if (bean != null && bean.type == 2) {
            //首充信息
            val uri = Uri.Builder().scheme("res")
                .path((if (bean.queryPreferential.onceRecharged) R.drawable.icon_first_recharged else R.drawable.icon_first_recharge).toString())
                .build()
            FrescoUtils.loadAutoPlayImage(imageView, uri)

            //首充入口埋点
            val params: MutableMap<String, String> = HashMap()
            // An exposure is tracked every time createView builds a type-2 view.
            params["element_name"] = "首充按钮曝光"
            AppEventTrack.getInstance().trackExpose("5.15.0.1.10290", params)
        }
        return view
    }
}
