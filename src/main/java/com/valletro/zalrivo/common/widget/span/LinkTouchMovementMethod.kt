/*
 * Routes touches on a TextView's text to TouchableSpan objects, and falls back to standard Touch
 * scrolling when no span takes the event. On ACTION_DOWN, getPressedSpan finds the span under the
 * finger, which is then marked pressed, selected and remembered through a weak reference.
 * ACTION_MOVE drops the span once the finger leaves it, and ACTION_UP clicks it only if it is
 * still held. Any other action clears the pressed state and the selection. Views implementing
 * ISpanTouchFix are told after each event whether a span was hit, and one lazily created instance
 * is shared through getInstance.
 */
package com.valletro.zalrivo.common.widget.span

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import java.lang.ref.WeakReference

import timber.log.Timber

class LinkTouchMovementMethod : LinkMovementMethod() {

    /**
     * Held weakly so the shared instance does not keep a span alive; it is null whenever no press
     * is in progress.
     */
    private var pressedSpanRef: WeakReference<TouchableSpan>? = null

    /**
     * Touch.onTouchEvent runs only when span handling returns false, so a press on a span is not
     * also treated as a scroll.
     */
    override fun onTouchEvent(textView: TextView, spannable: Spannable, event: MotionEvent) =
        onSpanTouchEvent(textView, spannable, event) || Touch.onTouchEvent(
            textView,
            spannable,
            event
        )

    private fun onSpanTouchEvent(view: TextView, spannable: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val pressedSpan = getPressedSpan(
                    view,
                    spannable,
                    event
                )
                pressedSpan?.let {
                    it.setPressed(true)
                    // Selecting the span's range highlights it while pressed; every later branch
                    // removes this selection.
                    Selection.setSelection(
                        spannable, spannable.getSpanStart(it),
                        spannable.getSpanEnd(it)
                    )
                    pressedSpanRef =
                        WeakReference(it)
                }
                if (view is ISpanTouchFix) {
                    view.setTouchSpanHit(pressedSpan != null)
                }
                return pressedSpan != null
            }
            MotionEvent.ACTION_MOVE -> {
                val touchedSpan = getPressedSpan(
                    view,
                    spannable,
                    event
                )
                val holdSpan = pressedSpanRef?.get()
                // Leaving the span releases it for good, so sliding back onto it before lifting
                // will not click.
                if (holdSpan != null && touchedSpan != holdSpan) {
                    holdSpan.setPressed(false)
                    pressedSpanRef = null
                    Selection.removeSelection(spannable)
                }
                if (view is ISpanTouchFix) {
                    view.setTouchSpanHit(holdSpan != null)
                }
                // holdSpan was read before clearing, so the move that leaves the span is still
                // consumed; only later moves fall through.
                return holdSpan != null
            }
            MotionEvent.ACTION_UP -> {
                val pressedSpan = pressedSpanRef?.get()
                var isHit = false
                pressedSpan?.let {
                    it.setPressed(false)
                    if (event.action == MotionEvent.ACTION_UP) {
                        it.onClick(view as View)
                    }
                    isHit = true
                }
                pressedSpanRef = null
                Selection.removeSelection(spannable)
                if (view is ISpanTouchFix) {
                    view.setTouchSpanHit(isHit)
                }
                return isHit
            }
            else -> {
                // This branch covers ACTION_CANCEL and any other action: state is reset and the
                // event falls through to Touch.
                val pressedSpan = pressedSpanRef?.get()
                pressedSpan?.setPressed(false)
                if (view is ISpanTouchFix) {
                    view.setTouchSpanHit(false)
                }
                pressedSpanRef = null
                Selection.removeSelection(spannable)
            }
        }
        return false
    }

    private fun getPressedSpan(
        view: TextView,
        spannable: Spannable,
        event: MotionEvent
    ): TouchableSpan? {
        // Converts view coordinates to layout coordinates; for example, x 50 with 10 px left
        // padding and scrollX 0 gives 40.
        var x = event.x.toInt()
        var y = event.y.toInt()
        x -= view.totalPaddingLeft
        y -= view.totalPaddingTop
        x += view.scrollX
        y += view.scrollY
        val layout: Layout = view.layout
        val line = layout.getLineForVertical(y)
        try {
            var off = layout.getOffsetForHorizontal(line, x.toFloat())
            // getOffsetForHorizontal snaps to the nearest character, so a touch left or right of
            // the line's text is forced to -1 instead of taking the edge character's offset.
            if (x < layout.getLineLeft(line)) off =
                -1 else if (x > layout.getLineRight(line)) off = -1
            val offset = off
            val spans = spannable.getSpans(offset, offset, TouchableSpan::class.java)
            // When spans overlap, only the first one returned is used.
            return spans.getOrNull(0)
        } catch (e: Exception) {
            Timber.e("getPressedSpan error:%s",e.toString())
            return null
        }
    }

    companion object {
        private val pInstance: LinkTouchMovementMethod by lazy {
            LinkTouchMovementMethod()
        }

        /**
         * Lets Java callers use getInstance without going through Companion.
         */
        @JvmStatic
        fun getInstance() = pInstance
    }
}
