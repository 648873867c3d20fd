/*
 * Keeps the generic type MutableList<RoomBgmItem> so Gson can rebuild a typed list.
 */
package com.valletro.zalrivo.room.signal.agora.roombgm

import com.google.gson.reflect.TypeToken

class RoomBgmItemListTypeToken : TypeToken<MutableList<RoomBgmItem>>()
