package com.valletro.zalrivo.ui.user.square

import androidx.lifecycle.Observer

import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.viewmodel.DataResult
import com.xiaomi.gamecenter.sdk.avw

class PictureListUpdateObserver(private val activity: SquareEditActivity) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val result = t as DataResult<*>
        // A failed update is ignored silently, with no toast and no loading change.
        if (result.success) {
            activity.findViewById<SquareEditPictureLayout>(R.id.pictureLayout)
                .setData(SquareEditActivity.viewModelOf(activity).pictureList())
            // Both lists are re-sent after setData so the pending and failed markers apply to the
            // refreshed pictures.
            activity.findViewById<SquareEditPictureLayout>(R.id.pictureLayout)
                .setFailedList(
                    avw.k(SquareEditActivity.viewModelOf(activity).pendingPictureUrls()),
                    avw.k(SquareEditActivity.viewModelOf(activity).failedPictureUrls())
                )
        }
    }
}
