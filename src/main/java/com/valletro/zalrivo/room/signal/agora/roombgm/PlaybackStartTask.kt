/*
 * Shared Runnable that calls play(true, false) on the RoomBgmManager singleton when run.
 */
package com.valletro.zalrivo.room.signal.agora.roombgm

/**
 * 播放开始任务
 */
object PlaybackStartTask : Runnable {

    override fun run() {
        RoomBgmManager.getInstance().play(true, false)
    }
}
