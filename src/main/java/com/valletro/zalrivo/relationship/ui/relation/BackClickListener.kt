package com.valletro.zalrivo.relationship.ui.relation

import android.view.View

/**
 * Closes the relation list when the back button is clicked.
 */
class BackClickListener(private val activity: RelationListActivity) : (View) -> Unit {
    /**
     * Finishing the activity here closes the list, just like the system back key.
     */
    override fun invoke(v: View) {
            activity.finish()
    }
}
