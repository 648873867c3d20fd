package com.valletro.zalrivo.account.user.viewmodel

import android.content.Context

import com.valletro.zalrivo.account.user.data.Location
import com.xiaomi.gamecenter.sdk.aed
import com.xiaomi.gamecenter.sdk.arm
import com.xiaomi.gamecenter.sdk.aro

class LocationsOnSubscribe(private val context: Context) : aro<List<Location>> {

    /**
     * A null result emits nothing, so subscribers get neither a value nor an error.
     */
    override fun subscribe(emitter: arm<List<Location>>) {
        try {
            val locations = aed.a(context)
                locations?.let { emitter.a(it) }
        } catch (e: Exception) {
            // Any loading exception is forwarded to the emitter instead of being thrown.
            emitter.a(e)
        }
    }
}
