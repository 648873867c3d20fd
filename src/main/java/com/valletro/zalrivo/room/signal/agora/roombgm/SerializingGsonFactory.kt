/*
 * Each call builds a new Gson that writes Uri values through RoomBgmItemGsonAdapter.UriSerializer,
 * the reverse of DeserializingGsonFactory.
 */
package com.valletro.zalrivo.room.signal.agora.roombgm

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * 注册了 Uri 序列化器的 Gson 工厂
 */
object SerializingGsonFactory : () -> Gson {

    override fun invoke(): Gson {
        return GsonBuilder()
            .registerTypeAdapter(
                Uri::class.java,
                RoomBgmItemGsonAdapter.UriSerializer()
            )
            .create()
    }
}
