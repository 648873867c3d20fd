/*
 * Declares the camera and gallery entry points that the RxImagePicker source annotations route to
 * this module's own screens; each returns the picked results as d<Result>.
 */
package com.valletro.common.imagepicker;

import android.content.Context;

import com.valletro.common.imagepicker.ui.AphCameraFragment;
import com.valletro.common.imagepicker.ui.AphImagePickerActivity;
import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker.entity.sources.Camera;
import com.qingmei2.rximagepicker.entity.sources.Gallery;
import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration;

import x.a.d;

public interface AbsImagePicker {

    @Camera(componentClazz = AphCameraFragment.class)
    d<Result> openCamera(Context context);

    /**
     * openAsFragment = false opens the gallery as AphImagePickerActivity rather than as an
     * embedded fragment.
     */
    @Gallery(componentClazz = AphImagePickerActivity.class, openAsFragment = false)
    d<Result> openGallery(Context context, ICustomPickerConfiguration configuration);
}
