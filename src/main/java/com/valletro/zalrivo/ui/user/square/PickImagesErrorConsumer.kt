/*
 * Logs a failed image pick at debug level, treating the value as a Throwable.
 */
package com.valletro.zalrivo.ui.user.square

import io.reactivex.functions.Consumer

import timber.log.Timber

object PickImagesErrorConsumer : Consumer<Any?> {
    override fun accept(it: Any?) {
        Timber.d("动态编辑-选择图片失败：%s", (it as Throwable).toString())
    }
}
