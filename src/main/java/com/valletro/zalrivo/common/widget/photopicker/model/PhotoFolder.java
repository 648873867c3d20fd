package com.valletro.zalrivo.common.widget.photopicker.model;

import java.util.List;

/**
 * A folder of the picker: its name, its directory and the photos (or videos) in it, as
 * PhotoPickerPresenter groups them and PhotoPickView shows them.
 */
public class PhotoFolder {
    private String name;
    private String dirPath;
    private List<Photo> photoList;

    public void setName(String name) {
        this.name = name;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }
}
