/*
 * Turns picker results into file paths. Only when at least one path exists does it show loading
 * and hand the paths to the view model. The path count is logged either way.
 */
package com.valletro.zalrivo.ui.user.square

import com.valletro.zalrivo.common.imagepicker.AphImagePicker
import com.qingmei2.rximagepicker.entity.Result
import io.reactivex.functions.Consumer

import timber.log.Timber

class PickImagesResultConsumer(private val activity: SquareEditActivity) : Consumer<Any?> {
    override fun accept(it: Any?) {
        it as ArrayList<Result>
        val selectedPictureList = AphImagePicker.getFilePathList(it)
        if (selectedPictureList.size != 0) {
            activity.showLoading(false)
            SquareEditActivity.viewModelOf(activity).addPictures(selectedPictureList)
        }
        Timber.d("动态编辑-选择图片成功：size=%d", selectedPictureList.size)
    }
}
