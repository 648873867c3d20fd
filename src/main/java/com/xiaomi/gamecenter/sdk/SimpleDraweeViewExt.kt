package com.xiaomi.gamecenter.sdk

import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * Loads the image at url into the view, decoded at about width pixels when width is above 0; a
 * GIF plays as soon as it is set. A null or empty url clears the view.
 */
fun SimpleDraweeView.loadUrl(url: String?, isGif: Boolean, width: Int) {
    if (url.isNullOrEmpty()) {
        setImageURI(null as Uri?)
        return
    }
    val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
    if (width > 0) {
        request.resizeOptions = ResizeOptions(width, width)
    }
    controller = Fresco.newDraweeControllerBuilder()
        .setOldController(controller)
        .setImageRequest(request.build())
        .setAutoPlayAnimations(isGif)
        .build()
}

@JvmOverloads
fun SimpleDraweeView.loadAvatar(url: String?, width: Int = 0) = loadUrl(url, false, width)

fun SimpleDraweeView.loadAvatar(url: String?, isGif: Boolean, width: Int) = loadUrl(url, isGif, width)

fun SimpleDraweeView.loadImageByWidth(url: String?, width: Int) = loadUrl(url, false, width)
