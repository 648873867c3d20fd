package com.valletro.zalrivo.pay.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.valletro.zalrivo.common.base.BaseCompatActivity

/**
 * Payment screen stand-in for a nobility purchase. No payment command is named in the tree, so
 * it always ends unpaid: it returns RESULT_CANCELED at once.
 */
class PayActivity : BaseCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        private const val REQUEST_CODE_PAY = 19

        @JvmStatic
        fun launch(activity: Activity, data: PayIntentData) {
            val intent = Intent(activity, PayActivity::class.java)
            intent.putExtra("params_nobility", data.nobilityProduct)
            activity.startActivityForResult(intent, REQUEST_CODE_PAY)
        }
    }
}
