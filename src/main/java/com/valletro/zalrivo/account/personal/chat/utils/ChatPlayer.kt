/*
 * Plays chat voice clips through one of two engines, each created on first use: an ExoPlayer
 * wrapper or an audio tracker. Start, error and finish events go to one listener on the main
 * thread. play picks the engine from the key's extension. DownloadAndPlayCallback picks it after a
 * download, but only while currentState is still DOWNLOAD. urlPathMap ties each key to its url, so
 * engine callbacks that carry only the path can hand the url back through onPlayerLoading.
 */
package com.valletro.zalrivo.account.personal.chat.utils

import android.text.TextUtils
import com.valletro.zalrivo.common.AppExecutors
import com.valletro.zalrivo.common.player.exo.AphExoPlayer
import com.valletro.zalrivo.common.utils.FileUtils
import com.valletro.zalrivo.im.audio.AphAudioTracker
import com.valletro.zalrivo.im.mxaudio.MXAudioException
import com.valletro.zalrivo.im.mxaudio.MXAudioTracker
import com.xiaomi.gamecenter.sdk.IAphPlayer
import com.xiaomi.gamecenter.sdk.OnPlayerEventListener
import com.xiaomi.gamecenter.sdk.DownloadCallback2
import java.io.File
import timber.log.Timber

class ChatPlayer {
    @JvmField
    var chatPlayerListener: OnChatPlayerListener ?=null
    private var aphPlayer: AphExoPlayer ?= null
    private var audioTracker: AphAudioTracker ?=null

    @JvmField
    var currentState : Int = IDLE

    // maps the path handed to a player to the url it was loaded from
    private val urlPathMap :MutableMap<String ?,String?> by lazy {
        // A later play of the same key overwrites its url, and no entry is removed here.
        mutableMapOf<String?, String?>()
    }

    private val mediaPlayerExtSet : Set<String> by lazy {
        // Matched case-sensitively, so only all-lower or all-upper extensions select the ExoPlayer
        // in play; "Mp3" goes to the audio tracker.
        setOf("wav","WAV","mp3","MP3","ogg","OGG")
    }

    /**
     * On success it posts to the main thread and plays key, not the downloaded path. The path only
     * decides the engine by its extension. A stop during the download leaves the state at STOP, so
     * the late success does nothing.
     */
    class DownloadAndPlayCallback(private val player: ChatPlayer,
                                          private val key :String ?,
                                          private val url : String?) : DownloadCallback2 {

        override fun onSuccess(path: String) {
            AppExecutors.postToMain(object :Runnable{
                override fun run() {
                    if (player.currentState == DOWNLOAD){
                        if ("spx" == player.getExtension(path)) {//spx格式的文件需要用audioManager播放
                            player.playWithAudioManager(key,url)
                        }else{
                            // Here any extension other than spx, including one outside
                            // mediaPlayerExtSet, goes to the ExoPlayer, unlike in play.
                            player.playWithAphPlayer(key,url)
                        }
                    }
                }
            })
        }

        override fun onFailure() {
            Timber.e("ChatPlayer download failed url:%s", url)
            // Runs on the thread that reports the failure, not posted to the main thread; setting
            // STOP also blocks any later success.
            player.stop()
        }
    }

    interface OnChatPlayerListener{

        fun onPlayerStart()

        fun onPlayerLoading(url:String?)

        fun onPlayerError()
    }

    /**
     * Created once and reused, so the event listener is attached only on the first call.
     */
    private fun ensureAphPlayer() {
        if (aphPlayer == null) {
            aphPlayer = AphExoPlayer()
            aphPlayer!!.setPlayerListener(object : OnPlayerEventListener {
                override fun onPrepared(player: IAphPlayer) {

                }

                override fun onBuffering(player: IAphPlayer) {

                }

                override fun onStarted(player: IAphPlayer) {
                    AppExecutors.postToMain(object :Runnable{
                        override fun run() {
                            chatPlayerListener?.run {
                                player.getDataSource()
                                onPlayerStart()
                            }
                        }
                    })
                }

                override fun onProgressUpdate(player: IAphPlayer, position: Long, duration: Long) {

                }

                // Both a stop and a natural completion go through doStopPlayCallback, which hands
                // the clip's url back via onPlayerLoading; only completion also sets STOP itself.
                override fun onStopped(player: IAphPlayer, ended: Boolean) {
                    doStopPlayCallback(player.getDataSource().toString())
                }

                override fun onCompleted(player: IAphPlayer) {
                    currentState = STOP
                    // The data source's string form must equal the key given to play for the url
                    // lookup to succeed; otherwise the listener gets onPlayerError.
                    doStopPlayCallback(player.getDataSource().toString())
                }

                override fun onError(player: IAphPlayer, throwable: Throwable) {
                    AppExecutors.postToMain(object :Runnable{
                        override fun run() {
                            chatPlayerListener?.run {
                                onPlayerError()
                            }
                        }
                    })
                    Timber.e("ChatPlayer play exception:%s", throwable.toString())
                }
            })
        }
    }

    private fun ensureAudioManager(){
        if (audioTracker == null){
            audioTracker = AphAudioTracker()
            audioTracker!!.setCallback(object :MXAudioTracker.PlaybackCallback{
                override fun onStart(filePath: String) {
                    AppExecutors.postToMain(object :Runnable{
                        override fun run() {
                            chatPlayerListener?.run {
                                onPlayerStart()
                            }
                        }
                    })
                }

                override fun onProgress(filePath: String) {
                    doStopPlayCallback(filePath)
                }

                override fun onError(mxAudioException: MXAudioException) {
                    AppExecutors.postToMain(object :Runnable{
                        override fun run() {
                            chatPlayerListener?.run {
                                onPlayerError()
                            }
                            Timber.e("ChatPlayer play error:code=%d,exception=%s",
                                    mxAudioException.code,
                                    mxAudioException.message)
                        }
                    })
                }
            })
        }
    }

    /**
     * Example: "a/b.mp3" yields "mp3" and the ExoPlayer, while "a/b.spx" or a key without an
     * extension goes to the tracker.
     */
    fun play(key : String?,url : String?) {
        if (mediaPlayerExtSet.contains(getExtension(key))){
            playWithAphPlayer(key,url)
        }else{
            playWithAudioManager(key,url)
        }
    }

    private fun playWithAphPlayer(key : String ?,url : String ?) {
        ensureAphPlayer()
        // Recorded before playback starts so that a stop or completion event can already find the
        // url.
        urlPathMap.put(key,url)
        aphPlayer?.run {
            play(key)
        }
        Timber.i("ChatPlayer playWithAphPlayer url:%s",url)
    }

    private fun playWithAudioManager(key : String ?,url: String?){
        ensureAudioManager()
        urlPathMap.put(key,url)
        audioTracker?.run {
            startTracking(key)
        }
        Timber.i("ChatPlayer playWithAudioManager url:%s",url)
    }

    fun stop() {
        // False when stop already ran or the ExoPlayer reported completion, since both leave the
        // state at STOP.
        val pending = currentState != STOP
        currentState = STOP
        // The ExoPlayer is stopped while it plays or its clip is still preparing or buffering, but
        // not once the clip has ended, as that stop would be reported as the end of a replay of
        // the same clip. The audio tracker is stopped unconditionally whenever it exists.
        if (aphPlayer!=null && (aphPlayer!!.isPlaying() || pending)){
            aphPlayer?.run {
                stop()
            }
        }
        audioTracker?.run {
            stop()
        }
    }

    /**
     * A non-null key is resolved on the main thread: a known key reports onPlayerLoading with its
     * url, an unknown one reports onPlayerError. A null key reports the error at once on the
     * calling thread.
     */
    private fun doStopPlayCallback(key: String?){
        if (key!=null) {
            AppExecutors.postToMain(object : Runnable {
                override fun run() {
                    if (urlPathMap.containsKey(key)) {
                        chatPlayerListener?.onPlayerLoading(urlPathMap[key])
                    } else {
                        chatPlayerListener?.onPlayerError()
                        Timber.e("ChatPlayer play error:%s", key)
                    }
                }
            })
        }else{
            chatPlayerListener?.onPlayerError()
            Timber.e("ChatPlayer play error:%s", key)
        }
    }

    /**
     * A dot counts only if it follows the last separator, e.g. "/a.b/c" gives "" while "/a/c.spx"
     * gives "spx". Null or empty input gives "".
     */
    private fun getExtension(url: String?): String {
        if (TextUtils.isEmpty(url)){
            return ""
        }
        if (url!!.startsWith("file://")){
            return FileUtils.getFileExtension(url)
        }
        val dotIndex = url.lastIndexOf('.')
        val separatorIndex = url.lastIndexOf(File.separator)
        val str = if (dotIndex != -1 && separatorIndex < dotIndex) url.substring(
            dotIndex + 1
        ) else ""
        return str
    }

    companion object {
        /**
         * IDLE is the initial value of currentState.
         */
        const val IDLE : Int  = 0
        const val DOWNLOAD : Int  = 1
        const val STOP : Int  = 2
    }

}
