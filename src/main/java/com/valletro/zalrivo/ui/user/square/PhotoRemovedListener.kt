/*
 * Updates the view model's lists when the layout removes a photo, with cleanup chosen by source:
 * http photos are recorded as removed remote photos and their key is deleted, local photos missing
 * from originalPhotoList are deleted as keys by path, and original local photos are only added to
 * removedOriginalPhotos.
 */
package com.valletro.zalrivo.ui.user.square

import android.text.TextUtils

class PhotoRemovedListener(private val activity: SquareEditActivity) :
        SquareEditPictureLayout.OnItemRemovedListener {
    override fun onItemRemoved(url: String, pos: Int) {
        val model = activity.viewModelOf()
        if (model.photoList.isEmpty()) return

        if (pos < 0 || pos >= model.photoList.size) return

        val path = model.photoList[pos]
        // Nothing is removed unless the path at pos equals url, so a stale position cannot drop a
        // different photo.
        if (path == url) {
            model.photoList.removeAt(pos)
            if (url.startsWith("http")) {
                model.removedRemotePhotos.add(path)
                val key = model.getPhotoKey(path)
                if (!TextUtils.isEmpty(key)) {
                    model.photoKeyList.remove(key)
                    SquareEditViewModel.deleteQiniuKeys(listOf(key))
                    model.photoInfoMap.remove(key)
                }
                model.remotePhotoList.remove(path)
            } else if (!model.originalPhotoList.contains(path)) {
                SquareEditViewModel.deleteQiniuKeys(listOf(path))
                if (model.photoInfoMap.containsKey(path)) model.photoInfoMap.remove(path)
                model.photoKeyList.remove(path)
            } else model.removedOriginalPhotos.add(path)

            if (model.croppedPhotoList.contains(path)) model.croppedPhotoList.remove(path)

            if (model.editedPhotoList.contains(path)) model.editedPhotoList.remove(path)
        }
    }
}
