package com.valletro.zalrivo.pay.ui

import com.zalrivo.model.pb.Nobility
import java.io.Serializable

/** What the payment screen is asked to pay for. */
class PayIntentData(val nobilityProduct: Nobility.NobilityProduct) : Serializable {

    companion object {
        @JvmStatic
        fun nobilityPayIntentData(product: Nobility.NobilityProduct) = PayIntentData(product)
    }
}
