/*
 * Navigates to the voice match route through ARouter on any click, ignoring the clicked view.
 */
package com.valletro.zalrivo.account.user.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

internal object VoiceMatchRouteClickListener : (View) -> Unit {
    override fun invoke(p1: View) {
        ARouter.getInstance()
        ARouter.getInstance().build("/app/voicematchrouter").navigation()
    }
}
