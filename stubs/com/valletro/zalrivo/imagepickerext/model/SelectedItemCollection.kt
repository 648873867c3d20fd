// Stand-in for the image picker extension library (not served): the picked items, in the order
// picked, kept across a screen's recreation; at most SelectionSpec's maxSelectable.
package com.valletro.zalrivo.imagepickerext.model

import android.content.Context
import android.os.Bundle
import com.valletro.zalrivo.imagepickerext.entity.Item
import com.valletro.zalrivo.imagepickerext.entity.SelectionSpec

class SelectedItemCollection(context: Context) {
    private val items = LinkedHashSet<Item>()
    private var collectionType = 0

    /** Items picked before the picker opened: they start out picked. */
    var defaultSelection: List<Item>? = null
        set(value) {
            field = value
            value?.let { items.addAll(it) }
        }

    fun onCreate(bundle: Bundle?) {
        bundle?.getParcelableArrayList<Item>(STATE_SELECTION)?.let { items.addAll(it) }
        collectionType = bundle?.getInt(STATE_COLLECTION_TYPE, 0) ?: 0
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList(STATE_SELECTION, ArrayList(items))
        outState.putInt(STATE_COLLECTION_TYPE, collectionType)
    }

    val dataWithBundle: Bundle
        get() = Bundle().also { onSaveInstanceState(it) }

    fun add(item: Item): Boolean = items.add(item)

    fun remove(item: Item): Boolean = items.remove(item)

    fun overwrite(items: ArrayList<Item>, collectionType: Int) {
        this.items.clear()
        this.items.addAll(items)
        this.collectionType = collectionType
    }

    fun asList(): MutableList<Item> = ArrayList(items)

    fun isSelected(item: Item): Boolean = items.contains(item)

    fun count(): Int = items.size

    fun maxSelectableReached(): Boolean = items.size >= SelectionSpec.instance.maxSelectable

    companion object {
        const val STATE_SELECTION = "state_selection"
        const val STATE_COLLECTION_TYPE = "state_collection_type"
    }
}
