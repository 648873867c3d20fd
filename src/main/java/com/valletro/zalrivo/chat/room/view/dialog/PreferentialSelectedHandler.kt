/*
 * Wraps the fragment's selectPreferential as a function value, so any Recharge.Preferential it is
 * invoked with is handed to that fragment.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import com.zalrivo.model.pb.Recharge

class PreferentialSelectedHandler(
    val fragment: ReceiveCatalogueRoomFragment
) : (Recharge.Preferential) -> Unit {

    override fun invoke(preferential: Recharge.Preferential) {
        ReceiveCatalogueRoomFragment.selectPreferential(
            fragment,
            preferential
        )
    }
}
