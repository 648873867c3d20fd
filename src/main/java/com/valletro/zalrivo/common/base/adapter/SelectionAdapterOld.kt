/*
 * Base RecyclerView adapter that pairs item binding with single-choice selection, keyed by adapter
 * position. Full binds go to convert, while a partial bind whose first payload is
 * "Selection-Changed" goes to onSelectionChanged with the tracker's current state. The tracker is
 * built lazily on the first getSelectionTracker call.
 */
package com.valletro.zalrivo.common.base.adapter

import androidx.recyclerview.widget.RecyclerView

import com.valletro.zalrivo.common.utils.rvselection.IntKeyProvider
import com.valletro.zalrivo.common.utils.rvselection.SelectionTracker
import com.xiaomi.gamecenter.sdk.SelectionPredicate

abstract class SelectionAdapterOld<VH : RecyclerView.ViewHolder>
    : RecyclerView.Adapter<VH>(), SelectionPredicate<Int> {

    // Key 即 position，position永远和Item一一对应
    private val selectionTrackerDelegate = lazy {
        // The class name serves as the tracker key, and this adapter is also the selection
        // predicate.
        val key = javaClass.name
        val adapter = this
        val keyProvider = IntKeyProvider()
        SelectionTracker.Builder(key, adapter, keyProvider).withSelectionPredicate(this).build()
    }

    /**
     * Any key may change state, but only one item can be selected at a time; both answers are
     * final.
     */
    final override fun canSetState(key: Int?, position: Int, nextState: Boolean): Boolean {
        return true
    }

    final override fun canSelectMultiple(): Boolean {
        return false
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        convert(holder, position)
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            val type = payloads[0]
            // Other payload values leave the holder untouched, and empty payloads go to the
            // superclass, which does a full bind through convert.
            when (type) {
                "Selection-Changed" -> {
                    // 重新布局
                    onSelectionChanged(holder, position, getSelectionTracker().isSelected(position))
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    fun getSelectionTracker(): SelectionTracker<Int> {
        return selectionTrackerDelegate.value
    }

    abstract fun convert(holder: VH, position: Int)

    abstract fun onSelectionChanged(holder: VH, position: Int, isSelected: Boolean)
}
