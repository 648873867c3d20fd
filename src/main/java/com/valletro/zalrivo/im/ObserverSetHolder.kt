/*
 * Factory that returns a new, empty, ordered set of UpdateMessageObserver per call.
 */
package com.valletro.zalrivo.im

import com.xiaomi.gamecenter.sdk.UpdateMessageObserver

internal object ObserverSetHolder : () -> Any? { override fun invoke() = LinkedHashSet<UpdateMessageObserver>() }
