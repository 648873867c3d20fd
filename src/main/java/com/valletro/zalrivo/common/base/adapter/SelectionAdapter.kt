/*
 * Ties a quick adapter to a SelectionTracker that uses the adapter itself as its selection
 * predicate. The predicate lets every key change state but allows only one selection at a time.
 * Item rebinds whose first payload is "Selection-Changed" go to onSelectionChanged instead of a
 * full bind.
 */
package com.valletro.zalrivo.common.base.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valletro.zalrivo.common.utils.rvselection.SelectionTracker
import com.xiaomi.gamecenter.sdk.KeyProvider
import com.xiaomi.gamecenter.sdk.SelectionPredicate

abstract class SelectionAdapter<T, VH : BaseViewHolder, KEY> @JvmOverloads constructor(layoutResId: Int, data: MutableList<T>? = null) :
    BaseQuickAdapter<T, VH>(layoutResId, data), SelectionPredicate<KEY> {

    /**
     * Built on first access, named after the runtime subclass, with keys from createKeyProvider.
     */
    val selectionTracker by lazy {
        val name = this.javaClass.name
        // 尽量给一个自定义key
        SelectionTracker.Builder<KEY>(name, this, createKeyProvider())
            .withSelectionPredicate(this).build()
    }

    override fun canSetState(key: KEY?, position: Int, nextState: Boolean) = true

    override fun canSelectMultiple() = false

    abstract fun createKeyProvider(): KeyProvider<KEY>

    override fun convert(holder: VH, item: T, payloads: List<Any>) {
        if (payloads[0] == "Selection-Changed") {
            val position = holder.adapterPosition
            // Reads the selection state by adapter position, so the subclass only has to redraw
            // its selection UI.
            val selected = selectionTracker.isSelected(holder.adapterPosition)
            //这里可以自己做选择后的ui展示
            onSelectionChanged(holder, position, selected)
        } else {
            super.convert(holder, item, payloads)
        }
    }

    abstract fun onSelectionChanged(holder: VH, position: Int, isSelected: Boolean)
}
