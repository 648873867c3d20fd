/*
 * Reacts to a crop result by first dismissing the loading indicator, then either redrawing the
 * picture layout from the view model's picture list or showing an error toast.
 */
package com.valletro.zalrivo.ui.user.square

import androidx.lifecycle.Observer

import com.valletro.zalrivo.R
import com.valletro.zalrivo.common.base.viewmodel.DataResult

class CropResultObserver(private val activity: SquareEditActivity) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val result = t as DataResult<*>
        activity.hideLoading()
        if (result.success) {
            activity.findViewById<SquareEditPictureLayout>(R.id.pictureLayout)
                .setData(SquareEditActivity.viewModelOf(activity).pictureList())
        } else {
            activity.toast("裁剪出错")
        }
    }
}
