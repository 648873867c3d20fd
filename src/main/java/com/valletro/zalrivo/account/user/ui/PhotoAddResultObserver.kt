/*
 * Handles an uploaded photo that replaces an existing entry on the photo wall. After the same URL
 * duplicate check, it rebuilds the wall's list with the entry at the view model's operationIndex
 * swapped for a new photo. It then sends the whole list to updatePhoto. An out-of-range index only
 * shows a failure toast.
 */
package com.valletro.zalrivo.account.user.ui

import androidx.lifecycle.Observer
import com.zalrivo.model.pb.User
import com.valletro.zalrivo.common.base.viewmodel.DataResult

internal class PhotoAddResultObserver(private val activity: EditUserInfoActivity) :
    Observer<DataResult<String>?> {
    override fun onChanged(value: DataResult<String>?) {
        value?.let { result ->
            activity.hideLoading()
            if (result.isSuccess) {
                val exists = activity.getPhotoWallFragment()!!.photos.any {
                    it.photoUrl == result.data as String
                }
                if (exists) {
                    activity.toast("照片重复")
                    return
                }
                val newList = activity.getPhotoWallFragment()!!.photos
                // Read before the range check below, and the !! throws if the view model or its
                // index is null.
                val index = activity.getPhotoWallViewModel()?.operationIndex!!
                // Replace the photo at the edited position with the uploaded one
                if (activity.getPhotoWallFragment()!!.photos != null
                    && activity.getPhotoWallViewModel()?.operationIndex!! >= 0
                    && activity.getPhotoWallViewModel()?.operationIndex!! <
                    activity.getPhotoWallFragment()!!.photos.size
                ) {
                    // The replacement keeps the old entry's add time. With three photos and
                    // operationIndex 1, the list becomes p0, newPhoto, p2.
                    val newPhoto = User.UserPhoto.newBuilder().setPhotoStatus(0)
                        .setPhotoUrl(result.data).setAddTime(newList[index].addTime).build()
                    val actualList = mutableListOf<User.UserPhoto>()
                    // This lambda's index shadows the outer one and is compared against
                    // operationIndex again.
                    activity.getPhotoWallFragment()!!.photos.forEachIndexed { index, p ->
                        if (activity.getPhotoWallViewModel() != null && index == activity
                                .getPhotoWallViewModel()!!.operationIndex
                        ) {
                            actualList.add(newPhoto)
                        } else actualList.add(p)
                    }
                    activity.getPhotoWallViewModel()!!.updatePrevent = false
                    activity.getPhotoWallViewModel()!!.updatePhoto(activity.getProfileUserId(), actualList, false)
                } else {
                    activity.toast("上传照片失败")
                }
                return
            }
            activity.toast(result.message)
        }
    }
}
