/*
 * Click handler that starts certification for the held activity; the clicked view is unused.
 */
package com.valletro.zalrivo.ui.auth

import com.valletro.zalrivo.me.activity.RealNameAuthActivity
import android.view.View

class StartCertifyClickAction(private val activity: RealNameAuthActivity) : (View) -> Unit {
	override fun invoke(view: View) {
		RealNameAuthActivity.startCertify(activity)
	}
}
