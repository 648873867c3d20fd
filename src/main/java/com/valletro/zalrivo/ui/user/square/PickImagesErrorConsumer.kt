package com.valletro.zalrivo.ui.user.square

import com.xiaomi.gamecenter.sdk.ash

import timber.log.Timber

object PickImagesErrorConsumer : ash<Any?> {
    override fun accept(it: Any?) {
        // The cast to Throwable throws if a non-throwable value is delivered.
        Timber.b("动态编辑-选择图片失败：%s", (it as Throwable).toString())
    }
}
