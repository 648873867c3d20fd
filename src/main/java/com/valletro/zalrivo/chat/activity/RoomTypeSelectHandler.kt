/*
 * Forwards each adapter selection event to the activity, which refreshes its room type selection.
 */
package com.valletro.zalrivo.chat.activity

import com.valletro.zalrivo.chat.adapter.RoomTypeAdapter

class RoomTypeSelectHandler(private val observer: RoomTypeListObserver) :
    RoomTypeAdapter.SelectionCallback {
    override fun onSelected() {
        observer.activity.refreshRoomTypeSelection()
    }

}
