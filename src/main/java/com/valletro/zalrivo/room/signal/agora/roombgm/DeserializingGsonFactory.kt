/*
 * Each call builds a new Gson that reads Uri values through
 * RoomBgmItemGsonAdapter.UriDeserializer.
 */
package com.valletro.zalrivo.room.signal.agora.roombgm

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * 注册了 Uri 反序列化器的 Gson 工厂
 */
object DeserializingGsonFactory : () -> Gson {

    override fun invoke(): Gson {
        // Because a fresh builder is used per call, callers that want one shared Gson must keep
        // the result.
        return GsonBuilder()
            .registerTypeAdapter(
                Uri::class.java,
                RoomBgmItemGsonAdapter.UriDeserializer()
            )
            .create()
    }
}
