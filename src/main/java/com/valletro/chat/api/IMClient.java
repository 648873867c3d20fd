/*
 * Exposes the chat module as static calls that configure and reach process-wide singleton
 * services. init wires the request bridge and the message and session callbacks into the device
 * event bus, then pushes config values into the account holder, the info caches and the logger.
 * Login and logout switch the per-user database and clear the user and group info caches. Most
 * later calls read the login user id and app id back from the account holder. Observer methods
 * only add to or remove from listener sets owned by the services, queries and syncs run as tasks
 * on background executors, and session edits are posted as events to the store handler, so init
 * and then login should come before message or session work.
 */
package com.valletro.chat.api;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.sdk.core.network.DeviceEventBus;
import im.sdk.core.service.AccountHolder;
import im.sdk.core.service.AllRecentSessionQueryTask;
import im.sdk.core.service.CreateSessionTask;
import im.sdk.core.service.DraftQueryTask;
import im.sdk.core.service.HistoryPullTask;
import im.sdk.core.service.MessageService;
import im.sdk.core.service.ReadMessageTask;
import im.sdk.core.service.RecentSessionQueryTask;
import im.sdk.core.service.RemotePullTask;
import im.sdk.core.service.SessionService;
import im.sdk.core.service.UnreadCountTask;
import im.sdk.core.service.UnreadGroupSyncTask;
import im.sdk.core.service.UnreadUserSyncTask;
import im.sdk.core.service.info.GroupInfoService;
import im.sdk.core.service.info.InfoCache;
import im.sdk.core.service.info.UserInfoDispatchTask;
import im.sdk.core.service.info.UserInfoFetchTask;
import im.sdk.core.service.info.UserInfoRefreshTask;
import im.sdk.core.service.info.UserInfoService;
import im.sdk.core.service.session.EventDispatcher;
import im.sdk.core.store.ImStore;
import im.sdk.core.store.SessionDeletedEvent;
import im.sdk.core.store.SessionDraftEvent;
import im.sdk.core.store.SessionRemovedEvent;
import im.sdk.core.store.UnreadCountChangedEvent;

import com.valletro.chat.api.converter.MessageConverter;
import com.valletro.chat.api.observer.Observer;
import com.valletro.chat.api.provider.GenericInfoProvider;
import com.valletro.chat.api.provider.GroupInfoProvider;
import com.valletro.chat.api.provider.UserInfoProvider;
import com.valletro.chat.bridge.BaseRequestBridge;
import com.valletro.chat.database.handler.DatabaseInsertHandler;
import com.valletro.chat.model.IMConfig;
import com.valletro.chat.model.IMGroupInfo;
import com.valletro.chat.model.IMMessage;
import com.valletro.chat.model.IMSession;
import com.valletro.chat.model.IMUserInfo;
import com.valletro.chat.model.MsgStatus;
import com.valletro.chat.model.SessionType;
import com.valletro.chat.model.body.AudioMsgBody;
import com.valletro.chat.model.body.EmotionMsgBody;
import com.valletro.chat.model.body.ImageMsgBody;
import com.valletro.chat.model.body.TextMsgBody;
import com.valletro.chat.model.body.TipsMsgBody;
import com.valletro.chat.model.builder.MessageBuilder;
import com.valletro.chat.proto.MiMsgProto;
import com.valletro.chat.utils.IMAppContext;
import com.valletro.chat.utils.IMExecutors;
import com.valletro.chat.utils.IMFileUtils;
import com.valletro.chat.utils.IMLogger;
import com.valletro.chat.utils.ServerClock;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * IM 对外门面（Facade），聚合了所有对外能力。
 */
public class IMClient {

    // -------------------------------------------------- 初始化与信息相关方法
    /**
     * 初始化 IM 模块。请在主流程中尽早调用。
     *
     * @param application app 唯一上下文。
     * @param bridge      请求接口。
     * @param config      IM 配置信息。
     */
    public static void init(Application application,
                            BaseRequestBridge bridge,
                            IMConfig config) {
        // application
        IMAppContext.init(application);
        // 服务器时钟
        ServerClock.init(application);
        // 请求接口
        synchronized (DeviceEventBus.class) {
            // The bridge is assigned while holding the DeviceEventBus class monitor, so the write
            // is ordered with any other code that synchronizes on that class.
            DeviceEventBus.Holder.INSTANCE.requestBridge = bridge;
        }
        // 消息接口
        MessageService messageService = MessageService.Holder.INSTANCE;
        // Routes message callbacks from the bus into the message service; this must run after the
        // bridge is set and before messages arrive, or the bus has no message callback to deliver
        // to.
        DeviceEventBus.getInstance().messageCallback = messageService.messageCallback;
        // 会话接口
        EventDispatcher sessionService = SessionService.Holder.INSTANCE;
        // Same wiring for session callbacks, taken from the session service's event dispatcher
        // rather than from the bus itself.
        DeviceEventBus.getInstance().sessionCallback = sessionService.sessionCallback;
        // app id。
        AccountHolder account = AccountHolder.Holder.INSTANCE;
        int appId = config.getAppId();
        // The app id is stored through the atomic holder; deleteSession, deleteSessionList and the
        // unread syncs check isAppIdMissing before contacting the server and only log an error
        // when it is missing.
        account.appId.getAndSet(appId);
        // db 加密 key。
        String dbEncryptKey = config.getDbEncryptKey();
        // The encryption key is persisted under mx_db_encrypt_key so loginInternal can read it
        // back when it opens the per-user database; when the account preferences are null the key
        // is not stored at all.
        SharedPreferences preferences = account.preferences;
        if (preferences != null) {
            preferences.edit().putString("mx_db_encrypt_key", dbEncryptKey).apply();
        }
        // 群组信息缓存个数
        GroupInfoService groupInfoService = GroupInfoService.Holder.INSTANCE;
        int memoryGroupMaxCacheCount = config.getMemoryGroupMaxCacheCount();
        // The group cache size is set while holding the group service's monitor.
        synchronized (groupInfoService) {
            groupInfoService.infoCache.setMemoryMaxCacheCount(memoryGroupMaxCacheCount);
        }
        // 是否禁用群组信息缓存。
        boolean disableGroupInfoCache = config.isDisableGroupInfoCache();
        // The disabled flag is written while holding the service monitor and then the cache
        // monitor, in that order; code that takes both locks should keep the same order to avoid
        // deadlock.
        synchronized (groupInfoService) {
            InfoCache<IMGroupInfo> groupInfoCache = groupInfoService.infoCache;
            synchronized (groupInfoCache) {
                groupInfoCache.disabled = disableGroupInfoCache;
            }
        }
        // The user service exposes setters for the same two settings, so no explicit locking
        // appears here, unlike the group cache above.
        UserInfoService userInfoService = UserInfoService.Holder.INSTANCE;
        // 用户缓存个数
        userInfoService.setMemoryMaxCacheCount(config.getMemoryUserMaxCacheCount());
        // 是否禁用用户缓存。
        userInfoService.disableInfoCache(config.isDisableUserInfoCache());
        // 打印日志。
        IMLogger.setPrintLog(config.isPrintLog());
    }

    // -------------------------------------------------- 账号相关方法

    /**
     * 登陆IM系统。
     *
     * @param userId 用户ID
     */
    public static void login(long userId) {
        // The login id is persisted under mx_login_user_id before the database is opened; logout
        // overwrites the same key with -1L, and the login checks in this class compare the login
        // id with -1L.
        SharedPreferences preferences = AccountHolder.Holder.INSTANCE.preferences;
        if (preferences != null) {
            preferences.edit().putLong("mx_login_user_id", userId).apply();
        }
        // The preference write goes through apply, which is asynchronous, while the database
        // switch below runs on the calling thread.
        IMClient.loginInternal(userId);
    }

    /**
     * 打开当前用户的数据库并清理信息缓存。
     *
     * @param userId 用户ID
     */
    private static void loginInternal(long userId) {
        // The release, open and notify sequence runs under the ImStore class lock, so two
        // concurrent calls to loginInternal cannot interleave between closing the old database and
        // publishing the new one.
        synchronized (ImStore.class) {
            // Any database left open is released first; the null check that follows then decides
            // whether a fresh database is opened for userId.
            ImStore.releaseDatabase();
            ImStore store = ImStore.Holder.INSTANCE;
            if (store.database == null) {
                SharedPreferences preferences = AccountHolder.Holder.INSTANCE.preferences;
                // The encryption key written by init is read back from the same preference key
                // used there, and the database is opened for the given userId.
                store.database = ImStore.openDatabase(userId,
                        preferences != null ? preferences.getString("mx_db_encrypt_key", "") : "");
            }
            // Listeners are notified only after the database field has been assigned, still inside
            // the lock.
            ImStore.notifyDatabaseOpened();
        }
        // Stale entries in the user and group info caches are cleared after the switch, outside
        // the store lock; unlike logout, fresh entries are kept.
        UserInfoService.Holder.INSTANCE.userInfoService.clearStaleData();
        GroupInfoService.Holder.INSTANCE.infoCache.clearStaleData();
    }

    /**
     * 退出登陆IM系统。
     */
    public static void logout() {
        SharedPreferences preferences = AccountHolder.Holder.INSTANCE.preferences;
        if (preferences != null) {
            // -1L is the value that means no user is logged in; every login check in this class
            // compares with it.
            preferences.edit().putLong("mx_login_user_id", -1L).apply();
        }
        ImStore.releaseDatabase();
        // Both memory caches are emptied entirely, not just their stale entries as at login, so
        // info cached for the previous account is not served to the next.
        UserInfoService.Holder.INSTANCE.userInfoService.getMemoryCache().evictAll();
        GroupInfoService.Holder.INSTANCE.infoCache.getMemoryCache().evictAll();
    }

    /**
     * 初始化用户信息提供者。
     *
     * @param provider 用户信息提供者。
     */
    public static void initUserInfoProvider(@NonNull UserInfoProvider provider) {
        // getAndSet replaces any earlier provider atomically and the old one is discarded;
        // getUserInfo reads this provider whenever it has to fetch a user that is not in memory.
        UserInfoService.Holder.INSTANCE.userInfoService.infoProvider.getAndSet(provider);
    }

    /**
     * 初始化群组信息提供者。
     *
     * @param provider 群组信息提供者。
     */
    public static void initGroupInfoProvider(@NonNull GroupInfoProvider provider) {
        // Group counterpart of initUserInfoProvider; a second call replaces the first provider.
        GroupInfoService.Holder.INSTANCE.infoCache.infoProvider.getAndSet(provider);
    }

    /**
     * 设置 db 操作回调接口（插入一些自定义会话和消息内容）。
     *
     * @param handler db 操作回调。
     */
    public static void setDatabaseInsertHandler(@Nullable DatabaseInsertHandler handler){
        // A static field on the store; the signature allows null.
        ImStore.dbInsertHandler = handler;
    }

    /**
     * 刷新群组信息到本地缓存。
     *
     * @param data 群组信息。
     */
    public static void refreshGroupInfo(@NonNull IMGroupInfo data){
        // Delegates to the group cache, which decides how memory and storage are updated.
        GroupInfoService.Holder.INSTANCE.infoCache.syncInfoToCache(data);
    }

    /**
     * 刷新用户信息到本地缓存。
     *
     * @param data 要刷新的数据。
     */
    public static void refreshUserInfo(@NonNull IMUserInfo data) {
        // Single-item counterpart of refreshUserInfoList, delegated to the user cache.
        UserInfoService.Holder.INSTANCE.userInfoService.syncInfoToCache(data);
    }

    /**
     * 刷新用户信息到内存缓存，只处理有变化的数据，并通知观察者。
     *
     * @param data 要刷新的数据列表。
     */
    public static void refreshUserInfoList(@Nullable List<IMUserInfo> data) {
        // Only entries that differ from the memory cache are kept. For example, with [null, A
        // equal to the cached A, B not cached], the null is skipped, A is skipped by equals, and
        // only B is put into the memory cache and added to changed.
        InfoCache<IMUserInfo> cache = UserInfoService.Holder.INSTANCE.userInfoService;
        if (data != null && data.size() != 0) {
            ArrayList<IMUserInfo> changed = new ArrayList<>();
            for (IMUserInfo info : data) {
                if (info == null) {
                    continue;
                }
                IMUserInfo cached = cache.getMemoryCache().get(info.getKey());
                if (cached != null && cached.equals(info)) {
                    continue;
                }
                cache.getMemoryCache().put(info.getKey(), info);
                changed.add(info);
            }
            // The changed list is saved and posted even when it ends up empty, for example when
            // every entry matched the cache; a null or empty input skips both.
            cache.infoStore.saveInfoList(changed);
            // Observers are told on the UI thread, after the save has been issued on the calling
            // thread.
            IMExecutors.runOnUiThread(new UserInfoRefreshTask(cache, changed));
        }
    }

    /**
     * 主动获取用户信息（会优先从内存中查询，没有的话异步加载）。
     *
     * @param uuid     用户id。
     * @param observer 结果回调。
     */
    public static void getUserInfo(long uuid, @Nullable Observer<IMUserInfo> observer) {
        // With a null observer nothing happens at all, not even a background load that would warm
        // the cache.
        InfoCache<IMUserInfo> cache = UserInfoService.Holder.INSTANCE.userInfoService;
        if (observer != null) {
            IMUserInfo info = cache.getInfoInMemory(uuid);
            if (info != null) {
                // A memory hit is still delivered through the UI thread instead of being returned
                // directly on the caller's thread.
                IMExecutors.runOnUiThread(new UserInfoDispatchTask(cache, observer, info));
            } else {
                // The provider registered through initUserInfoProvider is read here and handed to
                // the fetch task.
                GenericInfoProvider infoProvider = (GenericInfoProvider) cache.infoProvider.get();
                // loadingKeys dedupes concurrent requests: while a uuid is being fetched, further
                // observers are parked in pendingObservers instead of starting a second fetch.
                if (cache.loadingKeys.contains(uuid)) {
                    // 正在加载中，登记回调等待结果
                    Set observers = (Set) cache.pendingObservers.get(uuid);
                    if (observers == null) {
                        // A copy-on-write set can be iterated while other threads add observers to
                        // it.
                        observers = new CopyOnWriteArraySet<>();
                    }
                    observers.add(observer);
                    // The set is put back even when it already existed, which also stores the
                    // freshly created one.
                    cache.pendingObservers.put(uuid, observers);
                } else {
                    // The key is marked as loading before the task is submitted, so a second call
                    // arriving meanwhile takes the waiting branch.
                    cache.loadingKeys.add(uuid);
                    IMExecutors.executeUser(new UserInfoFetchTask(cache, uuid, observer, infoProvider));
                }
            }
        }
    }

    /**
     * 获取用户信息(从内存中查询)。
     *
     * @param uuid 用户id。
     */
    public static IMUserInfo getUserInfoInMemory(long uuid) {
        // Returns only what is in memory at this moment; nothing is loaded on a miss.
        return UserInfoService.Holder.INSTANCE.userInfoService.getInfoInMemory(uuid);
    }

    /**
     * 获取缓存内的所有用户信息（从内存中查询）。
     */
    public static List<IMUserInfo> getMemoryCachedUserInfoList() {
        // A null snapshot yields a new empty list rather than null, so callers can iterate the
        // result directly.
        Map<Long, IMUserInfo> userInfoMap = UserInfoService.Holder.INSTANCE.userInfoService.getMemoryCache().snapshot();
        if (userInfoMap == null){
            return new ArrayList<>();
        }else {
            List<IMUserInfo> result = new ArrayList<>();
            // Each value is looked up by key and nulls are dropped, so the list can be shorter
            // than the map; its order follows the map's key iteration.
            for (long uuid: userInfoMap.keySet()){
                IMUserInfo data = userInfoMap.get(uuid);
                if (data != null){
                    result.add(data);
                }
            }
            return result;
        }
    }

    // ********************************************************** 信息变动观察者接口

    /**
     * 添加用户信息回调。
     *
     * @param observer 信息回调通知。
     */
    public static void addUserInfoObserver(Observer<List<IMUserInfo>> observer) {
        InfoCache<IMUserInfo> cache = UserInfoService.Holder.INSTANCE.userInfoService;
        if (observer != null) {
            // Every add and remove method in this observer section ignores a null observer, so
            // callers may pass one without a check.
            cache.infoObservers.add(observer);
        }
    }

    /**
     * 移除用户信息回调。
     *
     * @param observer 信息回调通知。
     */
    public static void removeUserInfoObserver(Observer<List<IMUserInfo>> observer) {
        InfoCache<IMUserInfo> cache = UserInfoService.Holder.INSTANCE.userInfoService;
        if (observer != null) {
            cache.infoObservers.remove(observer);
        }
    }

    /**
     * 添加用户信息更新回调。
     *
     * @param observer 信息回调通知。
     */
    public static void addUserInfoUpdateObserver(Observer<IMUserInfo> observer) {
        InfoCache<IMUserInfo> cache = UserInfoService.Holder.INSTANCE.userInfoService;
        if (observer != null) {
            // Update observers are a separate set from infoObservers and receive single IMUserInfo
            // values instead of lists.
            cache.updateObservers.add(observer);
        }
    }

    /**
     * 移除用户信息更新。
     *
     * @param observer 信息回调通知。
     */
    public static void removeUserInfoUpdateObserver(Observer<IMUserInfo> observer) {
        InfoCache<IMUserInfo> cache = UserInfoService.Holder.INSTANCE.userInfoService;
        if (observer != null) {
            cache.updateObservers.remove(observer);
        }
    }

    /**
     * 监听返回的新消息，包括文本、音频、表情等各种类型消息。
     *
     * @param observer 回调对象。
     */
    public static void addNewMessageObserver(@Nullable Observer<List<IMMessage>> observer) {
        MessageService messageService = MessageService.Holder.INSTANCE;
        if (observer != null) {
            // Registers in the message service's new-message set; the callback receives a list of
            // IMMessage values.
            messageService.newMessageObservers.add(observer);
        }
    }

    /**
     * 移除新消息监听。
     *
     * @param observer 回调对象。
     */
    public static void removeNewMessageObserver(@Nullable Observer<List<IMMessage>> observer) {
        MessageService messageService = MessageService.Holder.INSTANCE;
        if (observer != null) {
            messageService.newMessageObservers.remove(observer);
        }
    }

    /**
     * 添加消息发送回调。
     *
     * @param observer 回调对象。
     */
    public static void addMessageSendObserver(@Nullable Observer<IMMessage> observer) {
        MessageService messageService = MessageService.Holder.INSTANCE;
        if (observer != null) {
            // Send observers receive single IMMessage values, separate from the new-message set.
            messageService.messageSendObservers.add(observer);
        }
    }

    /**
     * 移除消息发送回调。
     *
     * @param observer 回调对象。
     */
    public static void removeMessageSendObserver(@Nullable Observer<IMMessage> observer) {
        MessageService messageService = MessageService.Holder.INSTANCE;
        if (observer != null) {
            messageService.messageSendObservers.remove(observer);
        }
    }

    /**
     * 添加总的未读消息数量变动回调。
     *
     * @param observer 未读消息变动回调。
     */
    public static void addTotalUnreadCountObserver(@Nullable Observer<Integer> observer) {
        EventDispatcher sessionService = SessionService.Holder.INSTANCE;
        if (observer != null) {
            // Right after registering, an UnreadCountChangedEvent is posted to the store handler;
            // if there is no handler yet, nothing is posted.
            sessionService.totalUnreadObservers.add(observer);
            if (ImStore.getHandler() != null) {
                ImStore.getHandler().post(new UnreadCountChangedEvent());
            }
        }
    }

    /**
     * 移除总的未读消息数量变动回调。
     *
     * @param observer 未读消息变动回调。
     */
    public static void removeTotalUnreadCountObserver(@Nullable Observer<Integer> observer) {
        EventDispatcher sessionService = SessionService.Holder.INSTANCE;
        if (observer != null) {
            sessionService.totalUnreadObservers.remove(observer);
        }
    }

    /**
     * 添加最近联系人列表更新回调（新增）。
     *
     * @param observer 回调对象。
     */
    public static void addRecentSessionAddObserver(@Nullable Observer<List<IMSession>> observer) {
        EventDispatcher sessionService = SessionService.Holder.INSTANCE;
        if (observer != null) {
            // Added observers are a separate set from changedObservers and deletedObservers in the
            // session dispatcher.
            sessionService.addedObservers.add(observer);
        }
    }

    /**
     * 移除最近联系人列表更新回调（新增）。
     *
     * @param observer 回调对象。
     */
    public static void removeRecentSessionAddObserver(@Nullable Observer<List<IMSession>> observer) {
        EventDispatcher sessionService = SessionService.Holder.INSTANCE;
        if (observer != null) {
            sessionService.addedObservers.remove(observer);
        }
    }

    /**
     * 添加最近联系人列表更新回调（增、删、改）。
     *
     * @param observer 回调对象。
     */
    public static void addRecentSessionChangedObserver(@Nullable Observer<List<IMSession>> observer) {
        EventDispatcher sessionService = SessionService.Holder.INSTANCE;
        // The observer is logged before the null check, so a null observer is still logged.
        IMLogger.d("HomeConversationFragment addRecentSessionChangedObserver observer:%s", observer);
        if (observer != null) {
            // Changed observers are registered in a set separate from the added and deleted ones.
            sessionService.changedObservers.add(observer);
        }
    }

    /**
     * 移除最近联系人列表更新回调（增、删、改）。
     *
     * @param observer 回调对象。
     */
    public static void removeRecentSessionChangedObserver(@Nullable Observer<List<IMSession>> observer) {
        EventDispatcher sessionService = SessionService.Holder.INSTANCE;
        if (observer != null) {
            sessionService.changedObservers.remove(observer);
        }
    }

    /**
     * 添加最近联系人列表更新回调（删除）。
     *
     * @param observer 回调对象。
     */
    public static void addRecentSessionDeletedObserver(@Nullable Observer<List<IMSession>> observer) {
        EventDispatcher sessionService = SessionService.Holder.INSTANCE;
        if (observer != null) {
            // Deleted observers are registered in a set separate from the added and changed ones.
            sessionService.deletedObservers.add(observer);
        }
    }

    /**
     * 移除最近联系人列表更新回调（删除）。
     *
     * @param observer 回调对象。
     */
    public static void removeRecentSessionDeletedObserver(@Nullable Observer<List<IMSession>> observer) {
        EventDispatcher sessionService = SessionService.Holder.INSTANCE;
        if (observer != null) {
            sessionService.deletedObservers.remove(observer);
        }
    }

    // ******************************************************************* 设置消息转换器

    /**
     * 设置消息转换器。
     *
     * @param converter 消息转换器。
     */
    public static void setMessageConverter(MessageConverter converter){
        // Replaces the converter used by the message service; there is no null check, so null is
        // stored as given.
        MessageService.Holder.INSTANCE.converter = converter;
    }

    // -------------------------------------------------- 会话相关方法

    /**
     * 标记消息已读。
     *
     * @param uid 对方的uid
     */
    public static void markReadMessage(long uid) {
        MessageService messageService = MessageService.Holder.INSTANCE;
        // Runs on the user executor, the same one getUserInfo uses for fetches, with
        // MsgStatus.READ as the status passed to the task.
        IMExecutors.executeUser(new ReadMessageTask(messageService, uid, MsgStatus.READ));
    }

    /**
     * 清理未读数，不发送已读ack到服务器
     *
     * @param uid 对方的uid
     */
    public static void resetUnreadCount(long uid) {
        // Only the unread count is reset; no read ack is sent.
        SessionService.Holder.INSTANCE.resetUnreadCount(uid);
    }

    /**
     * 清理未读数，非群聊会话同时发送已读ack到服务器
     *
     * @param uid  对方的uid
     * @param type 会话类型
     */
    public static void resetUnreadCountAndSendReadAck(long uid, @NonNull SessionType type) {
        // Group sessions skip the read ack; every other SessionType sends it before the reset.
        if (type != SessionType.GROUP) {
            MessageService.Holder.INSTANCE.sendReadAck(uid);
        }
        SessionService.Holder.INSTANCE.resetUnreadCount(uid);
    }

    /**
     * 获取最近联系人列表所有用户未读信息
     */
    public static void syncUnreadRecentSession() {
        // Of the flags passed in these four overloads, the first is true only when an observer is
        // taken, the second is that observer or null, and the third is true only for the All
        // variants.
        SessionService.Holder.INSTANCE.syncRecentSession(false, null, false);
    }

    /**
     * 获取最近联系人列表所有用户未读信息
     *
     * @param liveData    回调
     */
    public static void syncUnreadRecentSession(Observer<Boolean> liveData) {
        // Passes the observer on with the first flag set to true.
        SessionService.Holder.INSTANCE.syncRecentSession(true, liveData, false);
    }

    /**
     * 获取所有联系人列表所有用户未读信息
     */
    public static void syncAllRecentSession() {
        // Same call as syncUnreadRecentSession with the third flag set to true.
        SessionService.Holder.INSTANCE.syncRecentSession(false, null, true);
    }

    /**
     * 获取所有联系人列表所有用户未读信息
     *
     * @param liveData 回调
     */
    public static void syncAllRecentSession(Observer<Boolean> liveData) {
        // Combines the observer form with the third flag set to true.
        SessionService.Holder.INSTANCE.syncRecentSession(true, liveData, true);
    }

    /**
     * 异步查询会话。
     */
    public static void queryAllRecentSession() {
        SessionService sessionService = SessionService.Holder.INSTANCE;
        // Runs on the general executor, unlike markReadMessage, which uses the user executor.
        IMExecutors.execute(new AllRecentSessionQueryTask(sessionService));
    }

    /**
     * 异步查询时间段内的会话信息
     *
     * @param fromTime 开始查询的时间
     * @param size     查询的条数
     */
    public static void queryRecentSession(long id, Date fromTime, int size, Observer<List<IMSession>> liveData) {
        SessionService sessionService = SessionService.Holder.INSTANCE;
        // id is forwarded unchanged to the task along with fromTime and size; liveData is handed
        // to the task for the result.
        IMExecutors.execute(new RecentSessionQueryTask(sessionService, id, fromTime, size, liveData));
    }

    /**
     * 异步查询未读数
     *
     * @param tos 排除掉的会话id。
     */
    public static void queryUnreadCountExcept(@Nullable Observer<Integer> liveData, long... tos) {
        SessionService sessionService = SessionService.Holder.INSTANCE;
        if (liveData != null) {
            // Without an observer no query runs. tos arrives as the varargs array, which is empty,
            // not null, when no ids are given.
            IMExecutors.execute(new UnreadCountTask(sessionService, liveData, tos));
        }
    }

    /**
     * 创建或者加载已经已经存在的会话信息
     *
     * @param uid  会话uid
     * @param type 会话类型
     */
    public static void createOrExistSession(long uid, SessionType type) {
        SessionService sessionService = SessionService.Holder.INSTANCE;
        // Runs on the general executor; the creation and lookup happen in the task.
        IMExecutors.execute(new CreateSessionTask(sessionService, uid, type));
    }

    /**
     * 更新会话草稿，草稿为空时清除草稿时间。
     */
    public static void updateDraft(long targetId, @NonNull SessionType type, @Nullable String draft) {
        // -1L is rejected as a target before any work is done.
        if (targetId == -1L) {
            return;
        }
        // An empty or null draft stores a null date, clearing the draft time; non-empty text is
        // stamped with server time. For example, draft "" gives date null, while "hi" gives
        // ServerClock.now().
        Date date = TextUtils.isEmpty(draft) ? null : ServerClock.now();
        if (ImStore.getHandler() != null) {
            // The update is posted to the store handler; with no handler it is dropped without a
            // log line.
            ImStore.getHandler().post(new SessionDraftEvent(targetId, draft, date, type));
        }
    }

    /**
     * 异步查询会话草稿。
     */
    public static void queryDraft(long targetId, @Nullable Observer<String> liveData) {
        // -1L returns without calling the observer at all.
        if (targetId == -1L) {
            return;
        }
        SessionService sessionService = SessionService.Holder.INSTANCE;
        if (liveData != null) {
            // Without an observer no query runs.
            IMExecutors.execute(new DraftQueryTask(sessionService, targetId, liveData));
        }
    }

    /**
     * 删除会话信息
     *
     * @param uid 会话uid
     */
    public static void deleteSession(long uid) {
        // -1L is rejected before any event or request.
        if (uid == -1L) {
            return;
        }
        EventDispatcher sessionService = SessionService.Holder.INSTANCE;
        // The local deletion event is posted first, before any server request.
        if (ImStore.getHandler() != null) {
            ImStore.getHandler().post(new SessionDeletedEvent(uid));
        }
        // Server deletion needs both the app id and a logged-in user; if either is missing only an
        // error is logged, and the local events are still posted.
        if (sessionService.isAppIdMissing()) {
            IMLogger.e("SessionService syncSessionList() error:please init app id.");
        } else {
            long loginUserId = AccountHolder.Holder.INSTANCE.getLoginUserId();
            if (loginUserId == -1L) {
                IMLogger.e("SessionService syncSessionList() login user id is empty.");
            } else {
                // Ids are sent as decimal strings: guid is the login user and peerGuid the deleted
                // session's uid, so uid 42 becomes "42".
                MiMsgProto.DeleteConversationReq req = MiMsgProto.DeleteConversationReq.newBuilder()
                        .setAppid(sessionService.getAppId())
                        .setGuid(String.valueOf(loginUserId)).setPeerGuid(String.valueOf(uid)).build();
                DeviceEventBus.getInstance().deleteConversation(req);
            }
        }
        if (ImStore.getHandler() != null) {
            // SessionRemovedEvent is posted last, after the server branch has run, whatever that
            // branch did.
            ImStore.getHandler().post(new SessionRemovedEvent(uid));
        }
    }

    /**
     * 批量删除会话信息
     *
     * @param uids 会话uid集合。
     */
    public static void deleteSessionList(List<Long> uids) {
        // A null list returns at once; an empty list still runs and, when logged in, sends a
        // request with no target guids.
        if (uids == null) {
            return;
        }
        EventDispatcher sessionService = SessionService.Holder.INSTANCE;
        for (Long uid : uids) {
            // Unboxing throws NullPointerException if the list holds a null element, before any
            // event for later elements is posted.
            long longValue = uid;
            // The handler is read again on each iteration; when it is null that uid's event is
            // skipped and the loop goes on.
            if (ImStore.getHandler() == null) {
                continue;
            }
            ImStore.getHandler().post(new SessionDeletedEvent(longValue));
        }
        if (sessionService.isAppIdMissing()) {
            IMLogger.e("SessionService syncSessionList() error:please init app id.");
        } else {
            long loginUserId = AccountHolder.Holder.INSTANCE.getLoginUserId();
            if (loginUserId == -1L) {
                IMLogger.e("SessionService syncSessionList() login user id is empty.");
            } else {
                // Each uid becomes a decimal string in input order; duplicates are kept.
                ArrayList<String> targetGuids = new ArrayList<>(uids.size());
                for (Long uid : uids) {
                    targetGuids.add(String.valueOf(uid));
                }
                MiMsgProto.MultiDeleteConversationReq req = MiMsgProto.MultiDeleteConversationReq.newBuilder()
                        .setAppid(sessionService.getAppId()).setGuid(String.valueOf(loginUserId))
                        .addAllTargetGuid(targetGuids).build();
                // One batch request covers all uids, unlike deleteSession's single-peer request.
                DeviceEventBus.getInstance().multiDeleteConversation(req);
            }
        }
        // Removal events go out only after the batch request, keeping deleteSession's order of
        // delete event, request, removal event.
        for (Long uid : uids) {
            long longValue = uid;
            if (ImStore.getHandler() == null) {
                continue;
            }
            ImStore.getHandler().post(new SessionRemovedEvent(longValue));
        }
    }

    // -------------------------------------------------- 消息相关方法

    /**
     * 同步单聊的未读消息
     *
     * @param uid 对方的uid
     */
    public static void syncUnreadUserMessages(long uid) {
        MessageService messageService = MessageService.Holder.INSTANCE;
        long loginUserId = AccountHolder.Holder.INSTANCE.getLoginUserId();
        // When the login id or uid is -1L nothing happens, not even a log line;
        // syncUnreadGroupMessages logs that case.
        if (loginUserId != -1L && uid != -1L) {
            if (messageService.isAppIdMissing()) {
                IMLogger.e("MessageService syncUnreadUserMessages() error:please init app id.");
            } else {
                // Runs on the general executor with both the peer uid and the login id.
                IMExecutors.execute(new UnreadUserSyncTask(messageService, uid, loginUserId));
            }
        }
    }

    /**
     * 同步群消息的未读消息
     *
     * @param gid 群id
     */
    public static void syncUnreadGroupMessages(long gid) {
        MessageService messageService = MessageService.Holder.INSTANCE;
        long loginUserId = AccountHolder.Holder.INSTANCE.getLoginUserId();
        // Both the login id and the group id must differ from -1L.
        if (loginUserId != -1L && gid != -1L) {
            if (messageService.isAppIdMissing()) {
                IMLogger.e("MessageService syncUnreadGroupMessages() error:please init app id.");
            } else {
                // Runs on the general executor with the group id and the login id.
                IMExecutors.execute(new UnreadGroupSyncTask(messageService, gid, loginUserId));
            }
        } else {
            // Only an error is logged; no task is run.
            IMLogger.e("MessageService syncUnreadGroupMessages() login user id or targetUid is Empty.");
        }
    }

    /**
     * 异步拉取更多历史消息。card 为 -1 时直接回调空列表。
     *
     * @param card      会话标识，用户单聊为对端用户id，群聊为当前群id。
     * @param oldest    最旧消息发送时间。
     * @param groupId   群id。
     * @param size      最大拉取数量。
     * @param observer  结果回调。
     */
    public static void pullMessageHistory(long card, Date oldest, long groupId, int size, Observer<List<IMMessage>> observer){
        MessageService messageService = MessageService.Holder.INSTANCE;
        // For card -1L the observer, if any, is called on the caller's thread with a new empty
        // list, and no task runs.
        if (card == -1L) {
            if (observer != null) {
                observer.onObserve(new ArrayList<>());
            }
        } else {
            // In the task constructor oldest comes before card, unlike in this method's own
            // parameter list.
            IMExecutors.execute(new HistoryPullTask(messageService, oldest, card, groupId, size, observer));
        }
    }

    /**
     * 从远程拉取更多历史消息。未登录时直接回调空列表。
     *
     * @param remoteTime    拉取的时间点。
     * @param groupId       群id。
     * @param size          拉取数量。
     * @param observer      可选回调。
     */
    public static void pullMessageHistoryRemote(long remoteTime, long groupId, int size, Observer<List<IMMessage>> observer){
        MessageService messageService = MessageService.Holder.INSTANCE;
        long loginUserId = AccountHolder.Holder.INSTANCE.getLoginUserId();
        // Without a login the observer, if any, gets an empty list on the caller's thread;
        // otherwise the login id is passed so the task pulls for the current user.
        if (loginUserId == -1L) {
            IMLogger.e("MessageService pullMessageHistory() login user id or targetUid is Empty.");
            if (observer != null) {
                observer.onObserve(new ArrayList<>());
            }
        } else {
            IMExecutors.execute(new RemotePullTask(messageService, loginUserId, remoteTime, groupId, size, observer));
        }
    }

    /**
     * 发送单聊文字消息
     *
     * @param text 文字内容
     * @param uid  对方的uid
     */
    public static void sendTextUserMessage(long uid, String text) {
        MessageService messageService = MessageService.Holder.INSTANCE;
        // The sender id is read from the account holder at call time, not passed in.
        long myUid = AccountHolder.Holder.INSTANCE.getLoginUserId();
        messageService.sendUserMessage(
                MessageBuilder.createTextMessage(myUid,
                        uid,
                        new TextMsgBody.Builder()
                                .setText(text)
                                .build()
                )
        );
    }

    /**
     * 发送 tips 消息（发送给服务器）。
     *
     * @param text 文字内容
     * @param uid  对方的uid
     */
    public static void sendTipsUserMessage(long uid, String text) {
        MessageService messageService = MessageService.Holder.INSTANCE;
        long myUid = AccountHolder.Holder.INSTANCE.getLoginUserId();
        // Built like a text message but with a TipsMsgBody, and sent to the server.
        messageService.sendUserMessage(
                MessageBuilder.createTipsMessage(myUid,
                        uid,
                        new TipsMsgBody.Builder()
                                .setTips(text)
                                .build()
                )
        );
    }

    /**
     * 发送 tips 消息（仅本地插入，不发送给服务器）。
     *
     * @param text 文字内容
     * @param uid  对方的uid
     */
    public static void sendTipsUserMessageLocalOnly(long uid, String text) {
        long myUid = AccountHolder.Holder.INSTANCE.getLoginUserId();
        IMMessage msg = MessageBuilder.createTipsMessage(myUid,
                uid,
                new TipsMsgBody.Builder()
                        .setTips(text)
                        .build()
        );
        // Marked SUCCESS before insertion because this message never passes through a server send
        // that could update its status.
        msg.setStatus(MsgStatus.SUCCESS);
        // Goes through the public local-only sender, so no request is made.
        sendUserMessageLocalOnly(msg);
    }

    /**
     * 发送 单聊 音频消息
     *
     * @param path     语音文件路径或者url
     * @param duration 时长
     * @param uid      对方的uid
     */
    public static void sendAudioUserMessage(long uid, String path, int duration) {
        MessageService messageService = MessageService.Holder.INSTANCE;
        long myUid = AccountHolder.Holder.INSTANCE.getLoginUserId();
        // An empty or null path only logs an error; no message is built.
        if (TextUtils.isEmpty(path)) {
            IMLogger.e("MessageService sendAudioUserMessage() error: file or url is empty.");
        } else {
            AudioMsgBody.Builder builder = new AudioMsgBody.Builder().setUrl(path).setDuration(duration);
            String mimeType;
            boolean needUpload;
            if (messageService.isRemoteUrl(path)) {
                mimeType = "";
                needUpload = false;
            } else {
                builder.setLocalPath(path);
                mimeType = IMFileUtils.getFileMimeType(path, "audio/*");
                needUpload = true;
            }
            // The path is passed on both in the body and as the file argument.
            messageService.sendFileMessage(MessageBuilder.createAudioMessage(myUid, uid, builder.build()),
                    myUid, mimeType, path, needUpload);
        }
    }

    /**
     * 发送 单聊 图片
     *
     * @param path   图片路径或者url
     * @param weight 宽
     * @param height 高
     * @param uid    对方的uid
     */
    public static void sendImageUserMessage(long uid, String path, int weight, int height) {
        MessageService messageService = MessageService.Holder.INSTANCE;
        long myUid = AccountHolder.Holder.INSTANCE.getLoginUserId();
        if (TextUtils.isEmpty(path)) {
            IMLogger.e("MessageService sendImageUserMessage() error: file or url is empty.");
        } else {
            String fileMimeType = IMFileUtils.getFileMimeType(path, "image/*");
            ImageMsgBody.Builder builder = new ImageMsgBody.Builder().setUrl(path).setMimeType(fileMimeType)
                    .setWidth(weight).setHeight(height);
            boolean needUpload;
            // Only a non-remote path is set as localPath and flagged for upload.
            if (messageService.isRemoteUrl(path)) {
                needUpload = false;
            } else {
                builder.setLocalPath(path);
                needUpload = true;
            }
            // weight was passed to setWidth above, so it carries the width.
            messageService.sendFileMessage(MessageBuilder.createImageMessage(myUid, uid, builder.build()),
                    myUid, fileMimeType, path, needUpload);
        }
    }

    /**
     * 发送 单聊 表情信息
     *
     * @param path   表情资源路径或者url
     * @param weight 宽
     * @param height 高
     * @param uid    对方的uid
     */
    public static void sendEmotionUserMessage(long uid, String path, int weight, int height) {
        MessageService messageService = MessageService.Holder.INSTANCE;
        long myUid = AccountHolder.Holder.INSTANCE.getLoginUserId();
        if (TextUtils.isEmpty(path)) {
            IMLogger.e("MessageService sendEmotionUserMessage() error: file or url is empty.");
        } else {
            // Same flow as sendImageUserMessage but builds an EmotionMsgBody and an emotion
            // message.
            String fileMimeType = IMFileUtils.getFileMimeType(path, "image/*");
            EmotionMsgBody.Builder builder = new EmotionMsgBody.Builder().setUrl(path).setMimeType(fileMimeType)
                    .setWidth(weight).setHeight(height);
            boolean needUpload;
            // Remote URLs are not uploaded; local paths become localPath and need upload.
            if (messageService.isRemoteUrl(path)) {
                needUpload = false;
            } else {
                builder.setLocalPath(path);
                needUpload = true;
            }
            messageService.sendFileMessage(MessageBuilder.createEmotionMessage(myUid, uid, builder.build()),
                    myUid, fileMimeType, path, needUpload);
        }
    }

    /**
     * 重发消息，会更新发送时间和状态
     *
     * @param message 消息对象
     */
    public static void resendMessage(@Nullable IMMessage message) {
        // A null message returns at once with nothing changed.
        if (message == null) {
            return;
        }
        MessageService messageService = MessageService.Holder.INSTANCE;
        // Status and send time are reset before the body type is checked, so a message of any
        // other type is left marked SENDING with a new time but is not sent.
        message.setStatus(MsgStatus.SENDING);
        message.setSendTime(ServerClock.now());
        // 按消息体类型重发：音频、图片需要带上文件信息，其余类型直接发送
        int ordinal = message.getBodyType().ordinal();
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 5) {
                    if (ordinal != 7) {
                        return;
                    }
                    messageService.sendUserMessage(message);
                    return;
                }
            } else {
                try {
                    // The cast, the mime lookup and the send all sit inside the try, so a body of
                    // another class is caught and logged instead of thrown.
                    String url = ((AudioMsgBody) message.getBody()).getUrl();
                    String fileMimeType = IMFileUtils.getFileMimeType(url, "audio/*");
                    // Upload is needed exactly when the stored URL is not remote; the sender
                    // passed is the message's own fromUid, not the current login id.
                    messageService.sendFileMessage(message, message.getFromUid(), fileMimeType, url,
                            !messageService.isRemoteUrl(url));
                } catch (Exception e) {
                    IMLogger.e("MessageService resend audio message error:%s", e.toString());
                }
                return;
            }
            try {
                // Reached only for ordinal 5, since ordinal 3 returns above; any failure here is
                // logged and the method returns.
                String url = ((ImageMsgBody) message.getBody()).getUrl();
                String fileMimeType = IMFileUtils.getFileMimeType(url, "image/*");
                messageService.sendFileMessage(message, message.getFromUid(), fileMimeType, url,
                        !messageService.isRemoteUrl(url));
                return;
            } catch (Exception e) {
                IMLogger.e("MessageService resend image message error:%s", e.toString());
                return;
            }
        }
        // Reached only for ordinal 2.
        messageService.sendUserMessage(message);
    }

    /**
     * 发送单聊消息到服务器
     *
     * @param message 单向消息
     */
    public static void sendUserMessage(@Nullable IMMessage message) {
        // Delegates directly, with no null check here.
        MessageService.Holder.INSTANCE.sendUserMessage(message);
    }

    /**
     * 发送消息，不会发送到服务器
     *
     * @param message 消息对象
     */
    public static void sendUserMessageLocalOnly(@Nullable IMMessage message) {
        // Delegates directly; the message is not sent to the server.
        MessageService.Holder.INSTANCE.sendUserMessageLocalOnly(message);
    }

    /**
     * 发送群消息
     *
     * @param message 消息对象。
     */
    public static void sendGroupMessage(@Nullable IMMessage message) {
        // Delegates directly, with no null check here.
        MessageService.Holder.INSTANCE.sendGroupMessage(message);
    }

    /**
     * 发送群消息
     *
     * @param text 消息内容
     */
    public static void sendTextGroupMessage(long myUid, long gId, String text) {
        // The sender id is a parameter here instead of the login id, and gId takes the receiver
        // slot of createTextMessage.
        MessageService messageService = MessageService.Holder.INSTANCE;
        messageService.sendGroupMessage(
                MessageBuilder.createTextMessage(myUid,
                        gId,
                        new TextMsgBody.Builder()
                                .setText(text)
                                .build()
                )
        );
    }

    /**
     * 通知服务器消息已读
     *
     * @param uid 对方的uid
     */
    public static void sendReadUserMessageAck(long uid) {
        // Sends the same ack as resetUnreadCountAndSendReadAck, without touching the unread count.
        MessageService.Holder.INSTANCE.sendReadAck(uid);
    }

}
