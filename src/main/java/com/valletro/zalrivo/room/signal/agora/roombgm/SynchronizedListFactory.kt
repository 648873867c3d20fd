/*
 * Each call returns a new, empty, synchronized list of RoomBgmItem.
 */
package com.valletro.zalrivo.room.signal.agora.roombgm

import java.util.ArrayList
import java.util.Collections

/**
 * 同步列表创建工厂
 */
object SynchronizedListFactory : () -> MutableList<RoomBgmItem> {

    override fun invoke(): MutableList<RoomBgmItem> {
        // Single calls lock the wrapper, but iterating it still needs a synchronized block on the
        // list.
        return Collections.synchronizedList(ArrayList())
    }
}
