/*
 * Builds the recharge product list from a product-fetch result. A fixed Product built from literal
 * values always leads the list, followed by up to five server products. The adapter selection and
 * the recharge button then point at the first server product when one exists, otherwise at the
 * fixed entry. checkChannelSelected runs after each successful update. On failure the error is
 * toasted and the dialog closed, and a null result is ignored.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import androidx.lifecycle.Observer
import com.zalrivo.model.pb.Constant
import com.valletro.zalrivo.common.base.ToastUtils
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.valletro.zalrivo.pay.data.model.Product

internal class ProductsObserver(private val fragment: RechargeFirstRoomFragment) : Observer<DataResult<*>?> {
    override fun onChanged(result: DataResult<*>?) {

        result?.let {
            if (it.success) {
                // The hard-coded entry is added before the server items, so it always sits at
                // index 0 and the list is never empty.
                val data = arrayListOf<Product>()
                data.add(
                    Product(
                        1005L,
                        "01", "coins", 0L, 0L, 0L, 0L, 0L,
                        Constant.PaymentCurrency.PC_RMB,
                        Constant.PaymentMode.PM_CASH,
                        Constant.GoodsType.GT_DIAMOND,
                        true
                    )
                )

                // Server products are added when any exist, at most the first five.
                if ((it.data as List<Product>).isNotEmpty()) {
                    data.addAll((it.data as List<Product>).take(5))
                }
                when {
                    data.size == 1 -> {
                        fragment.productListAdapter.setData(data, 0)
                        fragment.updateRechargeButton(data[0])
                    }
                    // With three server products the list holds four items, and index 1, the first
                    // server product, is selected.
                    data.size > 1 -> {
                        fragment.productListAdapter.setData(data, 1)
                        fragment.updateRechargeButton(data[1])
                    }
                }

                fragment.checkChannelSelected()

            } else {
                ToastUtils.showToast(it.errorMessage)
                fragment.dismissAllowingStateLoss()
            }
        }
    }

}
