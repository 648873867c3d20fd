/*
 * On any emission, clears the view model and the saved draft, then finishes the activity.
 */
package com.valletro.zalrivo.ui.user.square

import androidx.lifecycle.Observer

class ExitObserver(private val activity: SquareEditActivity) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        SquareEditActivity.viewModelOf(activity).clear()
        SquareEditActivity.clearDraftOf(activity)
        activity.finish()
    }

}
