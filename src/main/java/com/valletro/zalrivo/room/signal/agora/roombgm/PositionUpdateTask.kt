/*
 * Runnable that forwards each run to updateCurPosition on the PlayTask it was built with.
 */
package com.valletro.zalrivo.room.signal.agora.roombgm

/**
 * 播放位置更新任务
 */
class PositionUpdateTask(
    private val task: RoomBgmManager.PlayTask
) : Runnable {

    override fun run() {
        task.updateCurPosition()
    }
}
