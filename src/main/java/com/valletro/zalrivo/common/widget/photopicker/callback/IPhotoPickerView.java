/*
 * View callbacks for a picker: one receives string-keyed PhotoFolder data, the other shows an
 * empty state.
 */
package com.valletro.zalrivo.common.widget.photopicker.callback;

import com.valletro.zalrivo.common.widget.photopicker.model.PhotoFolder;

import java.util.Map;

public interface IPhotoPickerView {
    void setPhotoData(Map<String, PhotoFolder> photos);

    void showEmptyView(int folderSize);
}
