/*
 * Plain holder for one image folder: its name, items and count, plus each image's ids and paths.
 */
package com.valletro.zalrivo.account.utils;

import java.util.List;

public class PhotoUpImageBucket {
    public int count = 0;
    public String name;
    public List<PhotoUpImageItem> items;

    public static class PhotoUpImageItem {
        public String imageId;
        public String path;
        String thumbnailPath;
    }
}
