/*
 * Handles living-certification callbacks by switching to the UI thread to hide the activity's
 * loading indicator; init errors also show their message as a toast.
 */
package com.valletro.zalrivo.ui.auth

import com.valletro.zalrivo.me.activity.RealNameAuthActivity
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.livingcertification.LivingCertification

class LivingCertifyCallback(private val activity: RealNameAuthActivity) :
		LivingCertification.CertifyCallback {
	/**
	 * Every result argument is ignored here; only the loading state is cleared.
	 */
	override fun onResult(
		pass: String?, partnerId: String?, data: String?, sign: String?, close: Boolean
	) {
		activity.runOnUiThread {
			activity.hideLoading()
		}
	}

	override fun onInitError(msg: String?) {
		activity.runOnUiThread {
			activity.hideLoading()
			ToastUtils.showToast(msg)
		}
	}
}
