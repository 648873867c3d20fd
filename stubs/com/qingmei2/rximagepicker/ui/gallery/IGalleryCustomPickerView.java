// Replacement for RxImagePicker's gallery picker view (not served): a picker screen that shows
// itself in an activity's container and hands the picked items out through pickImage's stream.
package com.qingmei2.rximagepicker.ui.gallery;

import androidx.fragment.app.FragmentActivity;

import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker.ui.ICustomPickerConfiguration;

import io.reactivex.Observable;

public interface IGalleryCustomPickerView {
    void display(FragmentActivity fragmentActivity, int viewContainer, ICustomPickerConfiguration configuration);

    Observable<Result> pickImage();
}
