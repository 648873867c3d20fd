/*
 * Routes a click on the bound view to the activity's exit-with-draft-check flow.
 */
package com.valletro.zalrivo.ui.user.square

import android.view.View

class ViewClickHandler(private val activity: SquareEditActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        SquareEditActivity.exitWithDraftCheck(activity)
    }
}
