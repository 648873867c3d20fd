/*
 * Loads the device's external-storage images on a background thread and groups them into folder
 * buckets for a photo picker. doInBackground first reads the mini-thumbnail table into
 * thumbnailPathMap, then walks every image newest-modified first, filing each into bucketMap by
 * bucket id with its thumbnail path or, failing that, its own path. It then returns a list whose
 * head is a synthetic all-photos bucket holding every item, followed by the folder buckets.
 * onPostExecute hands that list to callback on the main thread. Callers set context,
 * contentResolver and callback before execute and pass a Boolean force flag as the first argument.
 */
package com.valletro.zalrivo.account.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.valletro.zalrivo.account.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhotoUpAlbumHelper extends AsyncTask<Object, Object, Object> {
    final String tag = getClass().getSimpleName();
    public Context context;
    public ContentResolver contentResolver;

    /**
     * Maps an image id, as a decimal string, to its mini-thumbnail file path; keys are built so
     * they match the String _id read from the media table.
     */
    HashMap<String, String> thumbnailPathMap = new HashMap<String, String>();
    List<HashMap<String, String>> itemMaps = new ArrayList<HashMap<String, String>>();
    // bucketId -> PhotoUpImageBucket
    HashMap<String, PhotoUpImageBucket> bucketMap = new HashMap<String, PhotoUpImageBucket>();

    public OnAlbumLoadedListener callback;
    /**
     * Set once the media query has run, so a later unforced run skips querying and only rebuilds
     * the list from bucketMap.
     */
    boolean loaded = false;

    public interface OnAlbumLoadedListener {
        void onAlbumLoaded(List<PhotoUpImageBucket> imageBuckets);
    }

    public static PhotoUpAlbumHelper newInstance() {
        PhotoUpAlbumHelper b = new PhotoUpAlbumHelper();
        return b;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        // objects[0] must be a Boolean; a missing argument or another type fails here before any
        // query.
        boolean isForce = (boolean) objects[0];
        if (isForce || (!isForce && !loaded)) {
            String[] thumbnails = {
                    MediaStore.Images.Thumbnails._ID,
                    MediaStore.Images.Thumbnails.IMAGE_ID,
                    MediaStore.Images.Thumbnails.DATA
            };
            Cursor cursorThumb = MediaStore.Images.Thumbnails.queryMiniThumbnails(
                    contentResolver,
                    MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Thumbnails.MINI_KIND,
                    thumbnails);
            if (cursorThumb.moveToFirst()) {
                int thumbImageIdIndex = cursorThumb.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
                int thumbImagePathIndex = cursorThumb.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
                do {
                    int imageId = cursorThumb.getInt(thumbImageIdIndex);
                    String path = cursorThumb.getString(thumbImagePathIndex);
                    thumbnailPathMap.put("" + imageId, path);
                } while (cursorThumb.moveToNext());
            }
            cursorThumb.close();

            String[] photos = {
                    MediaStore.Images.Media._ID
                    , MediaStore.Images.Media.BUCKET_ID
                    , MediaStore.Images.Media.PICASA_ID
                    , MediaStore.Images.Media.DATA
                    , MediaStore.Images.Media.DISPLAY_NAME
                    , MediaStore.Images.Media.TITLE
                    , MediaStore.Images.Media.SIZE
                    , MediaStore.Images.Media.BUCKET_DISPLAY_NAME
            };

            // Sorting by DATE_MODIFIED descending keeps each bucket's items newest first within a
            // folder.
            Cursor cur = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    photos, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            try {
            if (cur.moveToFirst()) {
                int photoIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int photoNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int bucketIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                do {
                    // Takes the file name between the last slash and the last dot, e.g. "/a/b/
                    // IMG.jpg" gives " IMG". A path with no dot after the last slash keeps the
                    // whole file name.
                    String photoPath = cur.getString(photoPathIndex);
                    int nameStart = photoPath.lastIndexOf("/") + 1;
                    int nameEnd = photoPath.lastIndexOf(".");
                    if (nameEnd < nameStart) {
                        nameEnd = photoPath.length();
                    }
                    String substring = photoPath.substring(nameStart, nameEnd);
                    // Names that are empty or only spaces are logged and skipped; continue in a
                    // do-while still runs moveToNext, so the loop advances.
                    if (substring.replaceAll(" ", "").length() <= 0) {
                        Log.d(tag, "出现了异常图片的地址：" + "cur.getString(photoPathIndex)=" + cur.getString(photoPathIndex));
                        continue;
                    }
                    String _id = cur.getString(photoIdIndex);
                    String path = cur.getString(photoPathIndex);
                    String bucketName = cur.getString(photoNameIndex);
                    String bucketId = cur.getString(bucketIdIndex);

                    // The first image of a bucket id creates the bucket and takes its name from
                    // that row's BUCKET_DISPLAY_NAME.
                    PhotoUpImageBucket bucket = bucketMap.get(bucketId);
                    if (bucket == null) {
                        bucket = new PhotoUpImageBucket();
                        bucketMap.put(bucketId, bucket);
                        bucket.items = new ArrayList<PhotoUpImageBucket.PhotoUpImageItem>();
                        bucket.name = bucketName;
                    }
                    // count rises together with items.add below, so for folder buckets it stays
                    // equal to items.size(); the merge loop relies on that.
                    bucket.count++;
                    PhotoUpImageBucket.PhotoUpImageItem imageItem = new PhotoUpImageBucket.PhotoUpImageItem();
                    imageItem.imageId = _id;
                    imageItem.path = path;
                    // Images without a mini thumbnail fall back to the full image path.
                    imageItem.thumbnailPath = thumbnailPathMap.containsKey(_id) ? thumbnailPathMap.get(_id) : path;
                    bucket.items.add(imageItem);
                } while (cur.moveToNext());
            }
            } finally {
                cur.close();
            }
            loaded = true;
        }

        List<PhotoUpImageBucket> tmpList = new ArrayList<PhotoUpImageBucket>();
        Iterator<Map.Entry<String, PhotoUpImageBucket>> itr = bucketMap.entrySet().iterator();

        // The all-photos bucket is built fresh on each run and sits at index 0.
        PhotoUpImageBucket imageBucket = new PhotoUpImageBucket();
        imageBucket.name = context.getResources().getString(R.string.all_photos);
        imageBucket.items = new ArrayList<PhotoUpImageBucket.PhotoUpImageItem>();
        imageBucket.count = 0;
        tmpList.add(imageBucket);
        while (itr.hasNext()) {
            Map.Entry<String, PhotoUpImageBucket> entry = itr.next();
            tmpList.add(entry.getValue());
            // Inserting at index count appends, since count tracks the items added so far: folders
            // of 3 and 2 images give inserts at 0 then 3, ending with count 5. Folder order
            // follows HashMap iteration, not dates.
            tmpList.get(0).items.addAll(tmpList.get(0).count, entry.getValue().items);
            tmpList.get(0).count += entry.getValue().count;
        }
        return tmpList;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Runs on the main thread; a null callback throws here.
        callback.onAlbumLoaded((List<PhotoUpImageBucket>) o);
    }
}
