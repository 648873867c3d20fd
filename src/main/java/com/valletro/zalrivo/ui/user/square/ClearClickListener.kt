/*
 * Click handler that marks the content as changed, then clears the draft.
 */
package com.valletro.zalrivo.ui.user.square

import android.view.View

class ClearClickListener(private val activity: SquareEditActivity) : (View) -> Unit {
    override fun invoke(p1: View) {
        activity.setContentChanged(true)
        activity.clearDraft()
    }
}
