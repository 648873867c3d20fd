/*
 * Keeps LRU caches of users and their states, and gathers lookups for missing ids into batched
 * remote requests. Ids are queued per kind without duplicates. A queue that reaches batchSize is
 * flushed at once. Otherwise a flush runs on the shared worker thread flushDelayMillis after the
 * latest enqueue. Fetches run on the network executor, and results are cached and handed to
 * listeners on the main thread.
 */
package com.valletro.zalrivo.account.user.cache

import android.os.Handler
import android.os.HandlerThread
import android.util.LruCache
import com.zalrivo.model.pb.account.UserInfoOuterClass
import com.valletro.zalrivo.common.ServiceLocator
import com.valletro.zalrivo.common.data.model.User
import com.xiaomi.gamecenter.sdk.UserRemoteKt
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.LinkedBlockingQueue

/**
 * 用户信息缓存，长时间未访问的用户信息会被淘汰，
 * 缓存中没有的用户信息和状态会按批次延迟请求
 */
class UserInfoLazyCache(
        cacheSize: Int,
        private val batchSize: Int,
        private val flushDelayMillis: Long
) {

    /**
     * Ids waiting for the next batched info request; the queue is emptied after each flush.
     */
    private val userInfoReqQueue: LinkedBlockingQueue<Long> by lazy { LinkedBlockingQueue<Long>() }
    private val userStateReqQueue: LinkedBlockingQueue<Long> by lazy { LinkedBlockingQueue<Long>() }

    /**
     * Each cache holds up to cacheSize entries and evicts the least recently accessed first.
     */
    val userInfoCache = LruCache<Long, User>(cacheSize)
    val userStateCache = LruCache<Long, UserInfoOuterClass.State>(cacheSize)

    /**
     * These stay the same Runnable instances, so removeCallbacks can cancel an earlier delayed
     * flush before a new one is posted.
     */
    val flushUserInfoTask = Runnable { flushUserInfo() }
    val flushUserStateTask = Runnable { flushUserState() }

    /**
     * The thread is started here so its looper exists when both handlers below are built on it.
     */
    val workerThread = HandlerThread("user_cache_worker").apply { start() }

    val infoHandler = Handler(workerThread.looper)
    val stateHandler = Handler(workerThread.looper)

    /**
     * Each listener is told about every loaded batch on the main thread.
     */
    val listeners: List<CacheListener> by lazy { mutableListOf<CacheListener>() }

    /**
     * Copies the queued ids into a list for the request, then empties the queue so later enqueues
     * start a new batch.
     */
    private fun flushUserInfo() {
        fetchUserInfoBatch(pendingInfoIds().toList())
        pendingInfoIds().clear()
    }

    private fun flushUserState() {
        fetchUserStateBatch(pendingStateIds().toList())
        pendingStateIds().clear()
    }

    private fun fetchUserInfoBatch(ids: List<Long>) {
        Timber.v("fetchUserInfoBathed count: ${ids.size}")
        // A null remote result only completes the Maybe, so neither the cache nor the listeners
        // are touched.
        Maybe.create<List<User>> { emitter ->
            UserRemoteKt.getUserInfoBatched(ids)?.let { emitter.onSuccess(it) }
            emitter.onComplete()
        }.subscribeOn(Schedulers.from(ServiceLocator.networkExecutor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { users ->
                    users.forEach { userInfoCache.put(it.id, it) }
                    listeners.forEach { it.onUserInfoLoaded(users) }
                }
    }

    private fun fetchUserStateBatch(ids: List<Long>) {
        Timber.v("fetchUserStateBathed count: ${ids.size}")
        Maybe.create<List<UserInfoOuterClass.State>> { emitter ->
            UserRemoteKt.getUserStateBatched(ids)?.let {
                emitter.onSuccess(it)
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.from(ServiceLocator.networkExecutor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { states ->
                    states.forEach { userStateCache.put(it.guid.toLong(), it) }
                    listeners.forEach { it.onUserStateLoaded(states) }
                }
    }

    private fun pendingInfoIds(): LinkedBlockingQueue<Long> = userInfoReqQueue
    private fun pendingStateIds(): LinkedBlockingQueue<Long> = userStateReqQueue

    companion object {

        @JvmStatic
        fun enqueueUserInfoRequest(instance: UserInfoLazyCache, id: Long) {
            Timber.v("enqueueInfoRequest: %s", id)
            with(instance) {
                // An id that is already queued is ignored, so each id appears at most once per
                // batch.
                if (pendingInfoIds().contains(id)) {
                    return
                }
                pendingInfoIds().offer(id)
                // 满一批立即请求，否则延迟合并请求
                if (pendingInfoIds().size == batchSize) {
                    flushUserInfo()
                    return
                }
                // Removing the old callback first restarts the delay on every new id, so the flush
                // waits until flushDelayMillis passes with no new enqueue.
                infoHandler.removeCallbacks(flushUserInfoTask)
                infoHandler.postDelayed(flushUserInfoTask, flushDelayMillis)
            }
        }

        /**
         * Follows the same queuing rules as enqueueUserInfoRequest, using the state queue and
         * stateHandler.
         */
        @JvmStatic
        fun enqueueUserStateRequest(instance: UserInfoLazyCache, id: Long) {
            Timber.v("enqueueStateRequest: %s", id)
            with(instance) {
                if (pendingStateIds().contains(id)) {
                    return
                }
                pendingStateIds().offer(id)
                // 满一批立即请求，否则延迟合并请求
                if (pendingStateIds().size == batchSize) {
                    flushUserState()
                    return
                }
                stateHandler.removeCallbacks(flushUserStateTask)
                stateHandler.postDelayed(flushUserStateTask, flushDelayMillis)
            }
        }
    }

    /**
     * Receives each fetched batch, with info and state delivered separately, after it has been
     * written to its cache.
     */
    interface CacheListener {

        fun onUserInfoLoaded(users: List<User>)

        fun onUserStateLoaded(states: List<UserInfoOuterClass.State>)

    }
}
