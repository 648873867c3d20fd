/*
 * Handles the result of adding a photo to the photo wall. A successful URL already on the wall is
 * refused with a toast, otherwise it is added for the profile user. A failure shows the result's
 * message.
 */
package com.valletro.zalrivo.account.user.ui

import androidx.lifecycle.Observer
import com.valletro.zalrivo.common.base.viewmodel.DataResult

internal class PhotoAddRequestObserver(private val activity: EditUserInfoActivity) :
    Observer<DataResult<String>?> {
    override fun onChanged(value: DataResult<String>?) {
        value?.let { result ->
            activity.hideLoading()
            if (result.isSuccess) {
                // Duplicates are detected by exact URL string match.
                val exists = activity.getPhotoWallFragment()!!.photos.any {
                    it.photoUrl ==
                            result.data as String
                }
                if (exists) {
                    activity.toast("照片重复")
                    return
                }
                activity.getPhotoWallViewModel()!!.addPhoto(activity.getProfileUserId(),
                    result.data!!)
                return
            }
            activity.toast(result.message)
        }
    }
}
