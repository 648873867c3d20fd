/*
 * Discards whatever it receives; getLocations uses it to ignore load errors.
 */
package com.valletro.zalrivo.account.user.viewmodel

import io.reactivex.functions.Consumer

object NoOpConsumer : Consumer<Any?> {
    override fun accept(t: Any?) {}
}
