/*
 * Passes a submitted fee, multiplied by 100 (5 becomes 500), to the product adapter, and refreshes
 * the recharge button only when the result is non-null.
 */
package com.valletro.zalrivo.chat.room.view.dialog

class FeeValueSubmitListener internal constructor(internal val factory: InputFeeDialogFactory) : InputFeeValueDialog.OnClickSubmitListener {
    override fun sendMessageListener(value: Long) {
        factory.fragment.productListAdapter.updateFreeValue(value * 100)?.let {
            factory.fragment.updateRechargeButton(it)
        }
    }
}
