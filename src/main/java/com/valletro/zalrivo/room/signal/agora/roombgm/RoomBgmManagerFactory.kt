/*
 * Function object that creates a new RoomBgmManager on every invoke.
 */
package com.valletro.zalrivo.room.signal.agora.roombgm

/**
 * RoomBgmManager 工厂
 */
object RoomBgmManagerFactory : () -> RoomBgmManager {

    override fun invoke(): RoomBgmManager {
        return RoomBgmManager()
    }
}
