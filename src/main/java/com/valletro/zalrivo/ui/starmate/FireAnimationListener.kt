/*
 * Closes the activity when the bloom animation begins; the end callback does nothing.
 */
package com.valletro.zalrivo.ui.starmate

import me.samlss.bloom.listener.BloomListener

internal class FireAnimationListener(private val activity: StarMateZoneActivity) : BloomListener {
    override fun onBegin() {
        activity.finish()
    }

    override fun onEnd() {
    }

}
