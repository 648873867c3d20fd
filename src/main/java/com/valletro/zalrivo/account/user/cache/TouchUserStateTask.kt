/*
 * Queues a batched state request for this user id only when the state cache has no entry for it.
 */
package com.valletro.zalrivo.account.user.cache

class TouchUserStateTask(
        private val cache: UserInfoLazyCache,
        private val userId: Long): Runnable {
    override fun run() {
        if (cache.userStateCache.get(userId) != null) {
            return
        }
        UserInfoLazyCache.enqueueUserStateRequest(cache, userId)
    }
}
