package com.valletro.zalrivo.common.widget

import android.view.View

/** Told when a view of a StatefulLayout's state page (empty, error, ...) is clicked to retry. */
interface OnStatefulRefreshListener {
    fun onRefresh(layout: StatefulLayout, view: View, state: Int)
}
