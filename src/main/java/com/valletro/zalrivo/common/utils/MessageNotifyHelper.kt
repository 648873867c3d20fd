/*
 * Keeps the app's message-notification switches in an in-memory model and mirrors them into shared
 * preferences under fixed keys. Each setter updates the model and then persists the value, while
 * each is-getter reads only the model. So the getters reflect stored values only after get() has
 * run, and until then every switch reports true. The system-level permission check is separate and
 * does not consult these switches.
 */
package com.valletro.zalrivo.common.utils

import androidx.core.app.NotificationManagerCompat
import com.valletro.zalrivo.common.data.share.SharedPreferenceUtils

object MessageNotifyHelper {

    /**
     * The model changes before the write, so is-getters return the new value at once; get() reads
     * the same key back later.
     */
    fun setVoiceOpen(isOpen: Boolean) {
        settingModel.voiceOpen = isOpen
        SharedPreferenceUtils.put(AppContextProvider.getAppContext(), "notify_voice", isOpen)
    }

    fun setVibrateOpen(isOpen: Boolean) {
        this.settingModel.vibrateOpen = isOpen
        SharedPreferenceUtils.put(AppContextProvider.getAppContext(), "notify_vibrate", isOpen)
    }

    fun setChatNewsOpen(isOpen: Boolean) {
        this.settingModel.chatNewsOpen = isOpen
        SharedPreferenceUtils.put(AppContextProvider.getAppContext(), "notify_chat_news", isOpen)
    }

    fun setLikeNewsOpen(isOpen: Boolean) {
        this.settingModel.likeNewsOpen = isOpen
        SharedPreferenceUtils.put(AppContextProvider.getAppContext(), "notify_like_news", isOpen)
    }

    fun setOtherNewsOpen(isOpen: Boolean) {
        this.settingModel.otherNewsOpen = isOpen
        SharedPreferenceUtils.put(AppContextProvider.getAppContext(), "notify_other_news", isOpen)
    }

    fun setNewsContentOpen(isOpen: Boolean) {
        this.settingModel.newsContentOpen = isOpen
        SharedPreferenceUtils.put(AppContextProvider.getAppContext(), "notify_news_content", isOpen)
    }

    fun isVoiceOpen() = settingModel.voiceOpen

    fun isVibrateOpen() = settingModel.vibrateOpen

    /**
     * receiveNewsOpen has no setter here; it changes only when get() reads "notify_receive_news".
     */
    fun isReceiveNewsOpen() = settingModel.receiveNewsOpen

    fun isChatNewsOpen() = settingModel.chatNewsOpen

    fun isLikeNewsOpen() = settingModel.likeNewsOpen

    fun isOtherNewsOpen() = settingModel.otherNewsOpen

    fun isNewsContentOpen() = settingModel.newsContentOpen

    // Whether the app may post notifications at all (system setting)
    fun systemNotifyEnable(): Boolean {
        // Queries the platform's per-app notification state on every call, so the in-app switches
        // can all be true while this returns false.
        val from = NotificationManagerCompat.from(AppContextProvider.getAppContext())
        return from.areNotificationsEnabled()
    }

    // Loads the saved settings into the in-memory model, defaulting to enabled
    fun get() {
        // Each key falls back to true when absent; the as Boolean cast throws if the value stored
        // under a key is not a Boolean.
        settingModel.voiceOpen = SharedPreferenceUtils.get(AppContextProvider.getAppContext(), "notify_voice", true) as Boolean
        settingModel.vibrateOpen = SharedPreferenceUtils.get(AppContextProvider.getAppContext(), "notify_vibrate", true) as Boolean
        settingModel.receiveNewsOpen = SharedPreferenceUtils.get(AppContextProvider.getAppContext(), "notify_receive_news", true) as Boolean
        settingModel.chatNewsOpen = SharedPreferenceUtils.get(AppContextProvider.getAppContext(), "notify_chat_news", true) as Boolean
        settingModel.likeNewsOpen = SharedPreferenceUtils.get(AppContextProvider.getAppContext(), "notify_like_news", true) as Boolean
        settingModel.otherNewsOpen = SharedPreferenceUtils.get(AppContextProvider.getAppContext(), "notify_other_news", true) as Boolean
        settingModel.newsContentOpen = SharedPreferenceUtils.get(AppContextProvider.getAppContext(), "notify_news_content", true) as Boolean
    }

    private val settingModel = SettingModel()

    /**
     * A plain mutable holder whose seven flags all start true, matching the fallbacks get() uses.
     */
    class SettingModel {
        var voiceOpen = true
        var vibrateOpen = true
        var receiveNewsOpen = true

        var chatNewsOpen = true
        var likeNewsOpen = true
        var otherNewsOpen = true
        var newsContentOpen = true
    }
}
