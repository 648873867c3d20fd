package com.xiaomi.gamecenter.sdk

import java.util.concurrent.ConcurrentHashMap

/**
 * State kept per user for the rows of the conversation list; invalidate drops a user's entry so
 * that his row is built again from the session.
 */
object SessionStateCache {
    private val states = ConcurrentHashMap<Long, Any>()

    fun invalidate(uid: Long) {
        states.remove(uid)
    }
}
