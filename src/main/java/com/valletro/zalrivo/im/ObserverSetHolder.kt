package com.valletro.zalrivo.im

/**
 * Factory for a fresh insertion-ordered observer set on each call, so observers keep registration
 * order.
 */
internal object ObserverSetHolder : () -> Any? { override fun invoke() = LinkedHashSet<UpdateMessageObserver>() }
