/*
 * Keeps the room's background-music playlist, play mode and volume, saves all three in shared
 * preferences, and drives playback through RtcSdkManager. play, pause and stop keep track of the
 * current item and its PlayTask. On the main-thread handler, the PlayTask re-reads the mixer
 * position once a second. When the position reaches the item's duration, onFinished picks the next
 * item according to the mode and posts a restart. Playlist edits are saved and then reported to
 * the registered listeners.
 */
package com.valletro.zalrivo.room.signal.agora.roombgm

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.valletro.zalrivo.common.utils.ConfigUtil
import com.valletro.zalrivo.room.signal.agora.RtcSdkManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 房间背景音乐：播放列表（保存在本地）、播放模式、音量，通过 RtcSdkManager 混音播放。
 */
class RoomBgmManager {

    interface OnRoomBgmListener {
        fun onModeChanged(mode: RoomBgmMode)
        fun onBgmStarted(bgm: RoomBgmItem)
        fun onBgmStopped()
        fun onBgmListChanged()
        fun onBgmListUpdated()
        fun onBgmExposed(data: RoomBgmItem)
    }

    /**
     * 一首音乐的播放进度，每秒从混音读取一次；放完后按播放模式切到下一首。
     */
    inner class PlayTask(val item: RoomBgmItem) {
        /**
         * Last known position, passed to playBgm when the same item resumes; a new task starts at
         * 0.
         */
        var position = 0
        private val positionUpdate = PositionUpdateTask(this)

        fun start() {
            // Removing first keeps at most one pending poll per task, so repeated start calls
            // don't speed up polling.
            handler.removeCallbacks(positionUpdate)
            handler.postDelayed(positionUpdate, POSITION_INTERVAL_MS)
        }

        fun cancel() {
            handler.removeCallbacks(positionUpdate)
        }

        fun updateCurPosition() {
            position = RtcSdkManager.INSTANCE.roomBgmPosition
            // A duration of 0 or less never ends by position, so polling continues until the task
            // is cancelled.
            if (item.duration > 0 && position >= item.duration) {
                onFinished(this)
            } else {
                handler.postDelayed(positionUpdate, POSITION_INTERVAL_MS)
            }
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Copy-on-write, so a listener may add or remove itself inside a callback; addIfAbsent ignores
     * duplicates.
     */
    private val listeners = CopyOnWriteArrayList<OnRoomBgmListener>()
    private var playTask: PlayTask? = null

    val bgmList: MutableList<RoomBgmItem> = SynchronizedListFactory()

    var currentBgm: RoomBgmItem? = null
        private set

    var isPlaying = false
        private set

    /**
     * Every assignment is saved and announced to listeners, including the one made in load().
     */
    var mode: RoomBgmMode = RoomBgmMode.LOOP
        set(value) {
            field = value
            save()
            listeners.forEach { it.onModeChanged(value) }
        }

    var volume: Int = DEFAULT_VOLUME
        set(value) {
            field = value
            RtcSdkManager.INSTANCE.changeBgmVolume(value)
            save()
        }

    init {
        load()
    }

    fun addListener(listener: OnRoomBgmListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: OnRoomBgmListener) {
        listeners.remove(listener)
    }

    /** 播放列表中的这首音乐；它是当前暂停的那首时从暂停处继续。 */
    fun play(path: String) {
        play(path, true, true)
    }

    /** 播放当前音乐（没有时为列表第一首）。 */
    fun play(keepPosition: Boolean, notify: Boolean) {
        play(null, keepPosition, notify)
    }

    /**
     * path 为空时播放当前音乐；keepPosition 时同一首从记下的进度继续，否则从头播放；notify 时通知监听者。
     */
    fun play(path: String?, keepPosition: Boolean, notify: Boolean) {
        // With no path, the current item is used, or the first in the list if there is none. An
        // unknown path or an empty list returns without touching playback.
        val item = synchronized(bgmList) {
            if (path == null) currentBgm ?: bgmList.firstOrNull()
            else bgmList.firstOrNull { it.playPath.toString() == path }
        } ?: return
        handler.removeCallbacks(PlaybackStartTask)
        val last = playTask
        last?.cancel()
        // The previous task, and with it its stored position, is reused only when keepPosition is
        // set and the item equals the previous one by Uri; otherwise playback starts at 0.
        val task = if (keepPosition && last != null && last.item == item) last else PlayTask(item)
        val result = RtcSdkManager.INSTANCE.playBgm(item.playPath.toString(), task.position, volume)
        // Set even when playBgm fails, so a later play with no path retries this item.
        currentBgm = item
        playTask = task
        if (result < 0) {
            isPlaying = false
            if (notify) {
                listeners.forEach { it.onBgmStopped() }
            }
            return
        }
        isPlaying = true
        task.start()
        if (notify) {
            listeners.forEach {
                it.onBgmStarted(item)
                it.onBgmExposed(item)
            }
        }
    }

    fun pause() {
        val task = playTask ?: return
        task.cancel()
        // Stored before pausing so that play(path) can resume from this point.
        task.position = RtcSdkManager.INSTANCE.roomBgmPosition
        RtcSdkManager.INSTANCE.pauseBgm()
        isPlaying = false
    }

    /** 停止并忘掉当前音乐。 */
    fun stop() {
        stop(true, true)
    }

    /** reset 时忘掉当前音乐和进度，否则再播放时从停下处继续。 */
    fun stop(reset: Boolean, notify: Boolean) {
        handler.removeCallbacks(PlaybackStartTask)
        playTask?.let {
            it.cancel()
            // While paused, pause already stored the position, so it is read again only while
            // playing.
            if (isPlaying) {
                it.position = RtcSdkManager.INSTANCE.roomBgmPosition
            }
        }
        if (isPlaying) {
            RtcSdkManager.INSTANCE.stopBgm()
        }
        val wasPlaying = isPlaying
        isPlaying = false
        if (reset) {
            currentBgm = null
            playTask = null
        }
        // Stopping an item that was paused or never started sends no onBgmStopped.
        if (notify && wasPlaying) {
            listeners.forEach { it.onBgmStopped() }
        }
    }

    fun prev() {
        // With keepPosition false, the chosen item plays from the start, even when a one-item list
        // steps back to the same track.
        step(-1)?.let { play(it.playPath.toString(), false, true) }
    }

    fun next() {
        step(1)?.let { play(it.playPath.toString(), false, true) }
    }

    fun deleteBgm(item: RoomBgmItem) {
        bgmList.remove(item)
        save()
        listeners.forEach { it.onBgmListChanged() }
    }

    fun moveTop(item: RoomBgmItem) {
        synchronized(bgmList) {
            if (!bgmList.remove(item)) {
                return
            }
            bgmList.add(0, item)
        }
        save()
        listeners.forEach { it.onBgmListChanged() }
    }

    /** 选歌页返回的列表替换播放列表；当前音乐不在新列表中时停止播放。 */
    fun updateBgmList(list: List<RoomBgmItem>?) {
        synchronized(bgmList) {
            bgmList.clear()
            list?.let { bgmList.addAll(it) }
        }
        currentBgm?.let {
            // contains compares by Uri, so the current item survives when its Uri is in the new
            // list; a null list empties the playlist and stops playback.
            if (!bgmList.contains(it)) {
                stop(true, true)
            }
        }
        save()
        listeners.forEach { it.onBgmListUpdated() }
    }

    /** 列表中相对当前音乐的前一首或后一首，首尾相接；没有当前音乐时为第一首。 */
    private fun step(offset: Int): RoomBgmItem? = synchronized(bgmList) {
        if (bgmList.isEmpty()) {
            return null
        }
        // With no current item, indexOf gives -1 and the first item is chosen. Adding size keeps
        // the index non-negative: with three items, index 0 and offset -1 give (0 - 1 + 3) % 3 =
        // 2, and index 2 with offset 1 gives 0.
        val index = bgmList.indexOf(currentBgm)
        if (index < 0) bgmList[0] else bgmList[(index + offset + bgmList.size) % bgmList.size]
    }

    private fun onFinished(task: PlayTask) {
        // Identity check: a task that play or stop has since replaced is ignored.
        if (playTask !== task) {
            return
        }
        // REPEAT replays the same item; LOOP takes the next one, wrapping around, and an empty
        // list ends here.
        val next = if (mode == RoomBgmMode.REPEAT) task.item else step(1) ?: return
        currentBgm = next
        playTask = PlayTask(next)
        // play and stop remove this post while it is still pending, so a choice made in the
        // meantime wins.
        handler.post(PlaybackStartTask)
    }

    private fun preferences() =
        ConfigUtil.application?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private fun load() {
        val preferences = preferences() ?: return
        preferences.getString(KEY_LIST, null)?.let {
            val saved: List<RoomBgmItem>? = DeserializingGsonFactory().fromJson(it, RoomBgmItemListTypeToken().type)
            saved?.let { items -> bgmList.addAll(items) }
        }
        // Read before mode is assigned, because the mode setter's save() writes the current, still
        // default, volume over the stored one.
        val savedVolume = preferences.getInt(KEY_VOLUME, DEFAULT_VOLUME)
        // The stored name is matched against the enum values; a missing or unknown name falls back
        // to LOOP.
        mode = RoomBgmMode.values().firstOrNull { it.name == preferences.getString(KEY_MODE, null) } ?: RoomBgmMode.LOOP
        volume = savedVolume
    }

    private fun save() {
        val preferences = preferences() ?: return
        // Copied under the lock so that serialising runs without holding it.
        val list = synchronized(bgmList) { ArrayList(bgmList) }
        preferences.edit()
            .putString(KEY_LIST, SerializingGsonFactory().toJson(list, RoomBgmItemListTypeToken().type))
            .putString(KEY_MODE, mode.name)
            .putInt(KEY_VOLUME, volume)
            .apply()
    }

    companion object {
        private const val PREFERENCES = "room_bgm"
        private const val KEY_LIST = "bgm_list"
        private const val KEY_MODE = "bgm_mode"
        private const val KEY_VOLUME = "bgm_volume"
        private const val DEFAULT_VOLUME = 50
        private const val POSITION_INTERVAL_MS = 1000L

        /**
         * Built on first access through lazy, and shared by every getInstance caller.
         */
        private val sharedInstance: RoomBgmManager by lazy(RoomBgmManagerFactory)

        @JvmStatic
        fun getInstance(): RoomBgmManager = sharedInstance
    }
}
