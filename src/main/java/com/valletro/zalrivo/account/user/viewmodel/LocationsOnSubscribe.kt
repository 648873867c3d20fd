/*
 * Reads the hometown list from LocationManager when getLocations' Single is subscribed, which
 * there happens on an io thread.
 */
package com.valletro.zalrivo.account.user.viewmodel

import android.content.Context

import com.valletro.zalrivo.account.user.data.Location
import com.xiaomi.gamecenter.sdk.LocationManager
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class LocationsOnSubscribe(private val context: Context) : SingleOnSubscribe<List<Location>> {

    /**
     * A null result is reported to subscribers as an error.
     */
    override fun subscribe(emitter: SingleEmitter<List<Location>>) {
        // Exceptions from the read are caught and passed to onError, so they end at the
        // subscriber's error consumer instead of escaping subscribe.
        try {
            val locations = LocationManager.getLocations(context)
                locations?.let { emitter.onSuccess(it) }
                    ?: emitter.onError(IllegalStateException("Location list is null"))
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
