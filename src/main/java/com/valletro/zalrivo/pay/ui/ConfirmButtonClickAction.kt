/*
 * Handles taps on the confirm button: it validates through confirm() until isConfirm is set, then
 * submits through update() and records the click.
 */
package com.valletro.zalrivo.pay.ui

import android.view.View

/**
 * 立即提交按钮
 */
class ConfirmButtonClickAction(private val cashActivity: CashActivity) : (View) -> Unit {
    override fun invoke(v: View) {

        if (cashActivity.isConfirm) {
            CashActivity.update(cashActivity)
            cashActivity.trackClick("提交按钮点击", "5.39.0.1.275")
        } else {
            CashActivity.confirm(cashActivity)
        }
    }
}
