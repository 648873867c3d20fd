/*
 * Declares the two picture sources for the RxImagePicker library, camera capture and a gallery
 * screen, each returning an Observable of picked results.
 */
package com.valletro.zalrivo.common.imagepicker;

import android.content.Context;

import com.valletro.zalrivo.common.imagepicker.ui.AphImagePickerActivity;
import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker.entity.sources.Camera;
import com.qingmei2.rximagepicker.entity.sources.Gallery;
import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration;

import io.reactivex.Observable;

public interface AbsImagePicker {

    @Camera
    Observable<Result> openCamera(Context context);

    /**
     * Opens AphImagePickerActivity as a full activity, configured by the passed configuration.
     */
    @Gallery(componentClazz = AphImagePickerActivity.class, openAsFragment = false)
    Observable<Result> openGallery(Context context, ICustomPickerConfiguration config);
}
