/*
 * Supplies a fresh ProductListAdapter on every invocation, as a function that takes no arguments.
 */
package com.valletro.zalrivo.chat.room.view.dialog

import com.valletro.zalrivo.pay.ui.adapter.ProductListAdapter

internal object ProductAdapterFactory : () -> ProductListAdapter {
    override fun invoke(): ProductListAdapter {
        return ProductListAdapter()
    }
}
