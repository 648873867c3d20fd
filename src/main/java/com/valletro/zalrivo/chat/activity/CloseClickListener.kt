/*
 * Click handler that finishes the given activity, ignoring which view was tapped.
 */
package com.valletro.zalrivo.chat.activity

import android.view.View

class CloseClickListener(private val activity: CreateSocialRoomActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.finish()
    }
}
