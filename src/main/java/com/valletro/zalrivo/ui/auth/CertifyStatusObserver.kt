/*
 * Handles the result of the certify-switch check for a RealNameAuthActivity. On success it applies
 * the switch value and starts living certification if both partnerId and sign are non-null. It
 * then wires the confirm button to confirm(). On failure it logs the message and shows it as a
 * toast.
 */
package com.valletro.zalrivo.ui.auth

import com.valletro.zalrivo.me.activity.RealNameAuthActivity
import android.widget.TextView
import androidx.lifecycle.Observer
import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.xiaomi.gamecenter.sdk.ClickUtils
import timber.log.Timber

class CertifyStatusObserver<T>(
	private val activity: RealNameAuthActivity,
	private val partnerId: String?,
	private val sign: String?
) : Observer<DataResult<T>> {

	override fun onChanged(result: DataResult<T>) {
		if (result.success) {
			// On success, data must be a non-null Number, or this cast throws.
			RealNameAuthActivity.applyCertifySwitch((result.data as Number).toInt())
			partnerId?.let { id ->
				sign?.let { s ->
					RealNameAuthActivity.startLivingCertify(activity, id, s)
				}
			}
			// The confirm button is only wired up once the switch state is known
			val confirmView = activity.`_$_findCachedViewById`(R.id.tvConfirm) as TextView
			ClickUtils.setOnSingleClickListener(confirmView) {
				activity.confirm()
			}
		} else {
			Timber.e("check certify switch failure: %s", result.message)
			ToastUtils.showToast(result.message)
		}
	}
}
