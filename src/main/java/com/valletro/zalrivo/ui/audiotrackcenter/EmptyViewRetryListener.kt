package com.valletro.zalrivo.ui.audiotrackcenter

import android.view.View

/** The followed list's empty view (and, as ErrorViewRetryListener, its error view): a tap loads the list again. */
open class EmptyViewRetryListener(private val fragment: AudioTrackAttentionFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.refresh()
    }
}
