package com.valletro.zalrivo.common.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Press-to-record on a view: pressing calls onTouchDown (true: recording started, the gesture is
 * followed), moving reports whether the finger is above the view (slide up to cancel), lifting ends
 * with onTouchUp, or with onTouchCancel when lifted above the view, when the gesture is cancelled
 * or when the owner set cancelTouch. isTooShort: the owner already ended a too short recording, so
 * the gesture's end reports nothing. canTouch false ignores touches (while a recording is saved).
 */
abstract class VoiceTouchListener : View.OnTouchListener {
    @JvmField
    var canTouch = true

    @JvmField
    var cancelTouch = false

    @JvmField
    var isTooShort = false

    private var following = false
    private var movedUp = false

    abstract fun onTouchDown(): Boolean

    open fun onTouchMove(isMoveUp: Boolean) {}

    abstract fun onTouchUp()

    abstract fun onTouchCancel()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (!canTouch) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                cancelTouch = false
                isTooShort = false
                movedUp = false
                following = onTouchDown()
                return following
            }
            MotionEvent.ACTION_MOVE -> if (following) {
                val up = event.y < 0
                if (up != movedUp) {
                    movedUp = up
                    onTouchMove(up)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (following) {
                following = false
                if (!isTooShort) {
                    if (movedUp || cancelTouch || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                        onTouchCancel()
                    } else {
                        onTouchUp()
                    }
                }
            }
        }
        return following
    }
}
