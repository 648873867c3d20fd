/*
 * Click handler that restarts certification on the held activity, ignoring the clicked view.
 */
package com.valletro.zalrivo.ui.auth

import com.valletro.zalrivo.me.activity.RealNameAuthActivity
import android.view.View

class RetryCertifyClickAction(private val activity: RealNameAuthActivity) : (View) -> Unit {
	override fun invoke(it: View) {
		RealNameAuthActivity.startCertify(activity)
	}
}
