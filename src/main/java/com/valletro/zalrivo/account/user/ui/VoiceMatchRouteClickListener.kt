package com.valletro.zalrivo.account.user.ui

import android.view.View
import com.xiaomi.gamecenter.sdk.mn

/**
 * Stateless, so one shared instance serves every click.
 */
internal object VoiceMatchRouteClickListener : (View) -> Unit {
    override fun invoke(p1: View) {
        mn.a()
        // Route string must match the registered voice match destination.
        mn.a("/app/voicematchrouter").navigation()
    }
}
