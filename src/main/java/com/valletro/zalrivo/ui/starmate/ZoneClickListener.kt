/*
 * Click handler that only asks the owning activity to publish an audio track, logging no event.
 */
package com.valletro.zalrivo.ui.starmate

import android.view.View
import kotlin.jvm.internal.Lambda

internal class ZoneClickListener(
    private val activity: StarMateZoneActivity
) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        StarMateZoneActivity.publishAudioTrack(activity)
    }
}
