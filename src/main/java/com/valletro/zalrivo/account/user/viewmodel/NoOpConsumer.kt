package com.valletro.zalrivo.account.user.viewmodel

import com.xiaomi.gamecenter.sdk.ash

/**
 * Consumer that discards its value, for subscriptions whose result is not needed.
 */
object NoOpConsumer : ash<Any?> {
    override fun accept(t: Any?) {}
}
