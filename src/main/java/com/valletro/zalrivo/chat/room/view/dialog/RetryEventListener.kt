/*
 * Wires the refresh button inside the retry view to a RetryClickListener built from this listener,
 * which holds the fragment.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import android.view.View
import com.valletro.zalrivo.chat.R
import xiaomi.publicview.loadingandretry.OnLoadingAndRetryListener

class RetryEventListener(val fragment: ReceiveCatalogueRoomFragment) :
    OnLoadingAndRetryListener() {

    override fun setRetryEvent(retryView: View?) {
        // A null retry view leaves nothing to wire.
        if (retryView == null) {
            return
        }
        val button = retryView.findViewById<View>(R.id.refresh_btn)
        button.setOnClickListener(RetryClickListener(this))
    }
}
