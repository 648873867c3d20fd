package com.xiaomi.gamecenter.sdk

import android.net.Uri
import com.facebook.drawee.view.SimpleDraweeView
import com.valletro.zalrivo.common.utils.FrescoUtils
import com.valletro.zalrivo.common.utils.URLUtils

/**
 * Loads a picture at the width it is shown at (avatars, list images); a GIF, when asked for,
 * plays as it loads. An empty address clears the view.
 */
fun SimpleDraweeView.loadAvatar(url: String?, isGif: Boolean, width: Int) {
    if (url.isNullOrEmpty()) {
        setImageURI(null as Uri?)
    } else if (isGif) {
        FrescoUtils.loadGif(this, Uri.parse(url))
    } else {
        setImageURI(URLUtils.getResizedUrl(url, width))
    }
}

fun SimpleDraweeView.loadAvatar(url: String?, width: Int) = loadAvatar(url, false, width)

fun SimpleDraweeView.loadUrl(url: String?, isGif: Boolean, width: Int) = loadAvatar(url, isGif, width)

fun SimpleDraweeView.loadImageByWidth(url: String?, width: Int) = loadAvatar(url, false, width)
