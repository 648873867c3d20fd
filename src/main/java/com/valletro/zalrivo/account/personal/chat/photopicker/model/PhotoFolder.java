/*
 * Holds one folder's name, path and photos, plus the flag shown as selected.
 */
package com.valletro.zalrivo.account.personal.chat.photopicker.model;

import java.io.Serializable;
import java.util.List;

public class PhotoFolder implements Serializable {

    public String name;
    public String path;
    public List<Photo> photos;
    public boolean selected;
}
