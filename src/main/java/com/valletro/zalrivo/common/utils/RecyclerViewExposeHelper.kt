package com.valletro.zalrivo.common.utils

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * Exposure of a list's items: an item counts as shown once at least half of it is on screen, checked
 * when the list is laid out and when a scroll stops. onItemExpose reports each shown item (with
 * once, each position only until the list's data is replaced); onExposeEvent reports the furthest
 * position shown so far whenever it grows. The helper lets go of the list when its owner is destroyed.
 */
object RecyclerViewExposeHelper {

    interface ExposeListener {
        fun onItemExpose(view: View, position: Int)

        fun onExposeEvent(maxIndex: Int)
    }

    fun attach(owner: LifecycleOwner, recyclerView: RecyclerView, once: Boolean, listener: ExposeListener) {
        val exposer = Exposer(recyclerView, once, listener)
        recyclerView.addOnScrollListener(exposer)
        recyclerView.addOnLayoutChangeListener(exposer)
        owner.lifecycle.addObserver(exposer)
    }

    private class Exposer(
        private val recyclerView: RecyclerView,
        private val once: Boolean,
        private val listener: ExposeListener
    ) : RecyclerView.OnScrollListener(), View.OnLayoutChangeListener, LifecycleEventObserver {
        private val exposed = HashSet<Int>()
        private var maxIndex = -1
        private var observed: RecyclerView.Adapter<*>? = null
        private val dataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                exposed.clear()
                maxIndex = -1
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                check()
            }
        }

        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            check()
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                recyclerView.removeOnScrollListener(this)
                recyclerView.removeOnLayoutChangeListener(this)
                observed?.unregisterAdapterDataObserver(dataObserver)
                observed = null
                source.lifecycle.removeObserver(this)
            }
        }

        private fun check() {
            val adapter = recyclerView.adapter ?: return
            if (adapter !== observed) {
                observed?.unregisterAdapterDataObserver(dataObserver)
                adapter.registerAdapterDataObserver(dataObserver)
                observed = adapter
                exposed.clear()
                maxIndex = -1
            }
            val rect = Rect()
            val lastMax = maxIndex
            for (i in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(i)
                val position = recyclerView.getChildAdapterPosition(child)
                if (position == RecyclerView.NO_POSITION || child.height == 0
                    || !child.getLocalVisibleRect(rect) || rect.height() * 2 < child.height) {
                    continue
                }
                if (!once || exposed.add(position)) {
                    listener.onItemExpose(child, position)
                }
                maxIndex = maxOf(maxIndex, position)
            }
            if (maxIndex > lastMax) {
                listener.onExposeEvent(maxIndex)
            }
        }
    }
}
