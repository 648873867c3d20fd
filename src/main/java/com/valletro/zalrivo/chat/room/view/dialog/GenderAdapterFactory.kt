/*
 * Returns a new OrderRoomAdapter on each call, so its shared instance can serve as a lazy
 * initializer.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import com.valletro.zalrivo.chat.room.view.dialog.adapter.OrderRoomAdapter

internal class GenderAdapterFactory : () -> OrderRoomAdapter {
    companion object {
        val instance = GenderAdapterFactory()

    }

    override fun invoke(): OrderRoomAdapter {
        return OrderRoomAdapter()
    }
}
