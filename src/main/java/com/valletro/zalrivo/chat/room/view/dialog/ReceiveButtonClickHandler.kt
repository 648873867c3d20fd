/*
 * Click handler that claims the fragment's selected preferential by its id.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import android.view.View
import com.valletro.zalrivo.common.base.ToastUtils

class ReceiveButtonClickHandler(
    val fragment: ReceiveCatalogueRoomFragment
) : (View) -> Unit {

    override fun invoke(v: View) {
        // apply returns its non-null receiver, so the toast runs only when no preferential is
        // selected.
        ReceiveCatalogueRoomFragment.getState(fragment).selectedPreferential?.apply {
            ReceiveCatalogueRoomFragment.receivePrize(
                fragment,
                id
            )
        } ?: ToastUtils.showToast("您没有选择任何奖品")
    }
}
