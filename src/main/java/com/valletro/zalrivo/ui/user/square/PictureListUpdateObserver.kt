/*
 * On a successful result, refreshes the picture layout with the current picture list and then with
 * the pending and failed URL sets. A failed result is ignored, and unlike the crop and pick
 * observers, this one never touches the loading indicator.
 */
package com.valletro.zalrivo.ui.user.square

import androidx.lifecycle.Observer

import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.viewmodel.DataResult

class PictureListUpdateObserver(private val activity: SquareEditActivity) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val result = t as DataResult<*>
        if (result.success) {
            activity.findViewById<SquareEditPictureLayout>(R.id.pictureLayout)
                .setData(SquareEditActivity.viewModelOf(activity).pictureList())
            activity.findViewById<SquareEditPictureLayout>(R.id.pictureLayout)
                .setFailedList(
                    SquareEditActivity.viewModelOf(activity).pendingPictureUrls().toList(),
                    SquareEditActivity.viewModelOf(activity).failedPictureUrls().toList()
                )
        }
    }
}
