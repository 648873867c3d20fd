package com.valletro.zalrivo.chat.room.view.dialog

import android.view.View

/**
 * The prize catalogue's retry button: loads the prizes again.
 */
class RetryClickListener(private val listener: RetryEventListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        ReceiveCatalogueRoomFragment.loadData(listener.fragment)
    }
}
