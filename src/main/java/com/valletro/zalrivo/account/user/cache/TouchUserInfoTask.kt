/*
 * Queues a batched info request for this user id only when the info cache has no entry for it.
 */
package com.valletro.zalrivo.account.user.cache

class TouchUserInfoTask(
        private val cache: UserInfoLazyCache,
        private val userId: Long) : Runnable {
    override fun run() {
        if (cache.userInfoCache.get(userId) != null) {
            return
        }
        UserInfoLazyCache.enqueueUserInfoRequest(cache, userId)
    }
}
