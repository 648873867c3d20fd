/*
 * Supplies a fresh CatalogueListAdapter on every invocation, as a function that takes no
 * arguments.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import com.valletro.zalrivo.pay.ui.adapter.CatalogueListAdapter

internal object CatalogueAdapterFactory : () -> CatalogueListAdapter {
    override fun invoke(): CatalogueListAdapter {
        return CatalogueListAdapter()
    }
}
