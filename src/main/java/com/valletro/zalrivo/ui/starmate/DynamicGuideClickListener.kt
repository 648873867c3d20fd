/*
 * Handles a view click: logs a tracking event carrying two fixed string parameters, then has the
 * activity publish an audio track.
 */
package com.valletro.zalrivo.ui.starmate

import android.util.ArrayMap
import android.view.View
import com.valletro.zalrivo.event.AppEventTrack
import kotlin.jvm.internal.Lambda

internal class DynamicGuideClickListener(
    private val activity: StarMateZoneActivity
) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        val extraMap = ArrayMap<String, String>().also { params ->
            params["element_name"] = "动态引导点击"
            params["page_title"] = "StarMate空间"
        }
        // Tracking runs first, so the click is recorded before publishing starts.
        AppEventTrack.Companion.getInstance().trackEvent("5.7.0.1.9703", extraMap)
        StarMateZoneActivity.publishAudioTrack(activity)
    }

}
