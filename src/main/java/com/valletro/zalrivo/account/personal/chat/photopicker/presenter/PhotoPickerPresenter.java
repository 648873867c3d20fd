/*
 * Scans the device media store on a background thread for JPEG and PNG images or for videos,
 * grouping the hits by parent directory into PhotoFolder entries. Each result map also holds one
 * extra entry keyed by the caller's all-media name that collects every item found, sharing the
 * same Photo objects with the per-directory entries. loadPhotos picks the scan; the task's
 * onPostExecute then hands the map to callback.setPhotoData, or calls callback.a with 1 for images
 * or 2 for videos when no map comes back. allFolderName is stored before the task starts because
 * both scans read it on the worker thread.
 */
package com.valletro.zalrivo.account.personal.chat.photopicker.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.valletro.zalrivo.account.personal.chat.photopicker.model.Photo;
import com.valletro.zalrivo.account.personal.chat.photopicker.model.PhotoFolder;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.xiaomi.gamecenter.sdk.yy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoPickerPresenter {

    private Context context;
    private yy callback;
    private String allFolderName;

    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes; images whose size column exceeds this are skipped.
     */
    final private int maxFileSize = 200 * 1024 * 1024;

    public PhotoPickerPresenter(Context context, yy callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Type 1 starts the image scan and any other value the video scan; each call starts a new
     * task, so two quick calls run two scans that both report to the callback.
     */
    public final void loadPhotos(String allFolder, int type) {
        allFolderName = allFolder;
        if (type == 1) {
            new ImageLoadTask().execute();
        } else {
            new VideoLoadTask().execute();
        }
    }

    final class ImageLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            // A HashMap leaves the order of folders undefined; photos inside each folder keep the
            // query's order.
            Map<String, PhotoFolder> imageFolderMap = new HashMap<>();
            // 添加所有图片
            PhotoFolder photoFolder = new PhotoFolder();
            photoFolder.name = allFolderName;
            photoFolder.path = allFolderName;
            photoFolder.photos = new ArrayList<>();
            imageFolderMap.put(allFolderName, photoFolder);

            Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = context.getContentResolver();

            // Only the two MIME types are queried, newest modification first, so every folder list
            // begins with its newest image.
            Cursor cursor = contentResolver.query(queryUri, null,
                    MediaStore.Images.Media.MIME_TYPE + " in(?, ?)",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");

            int recordIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int sizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);

            if (cursor.moveToFirst()) {
                do {
                    // Inside a do-while, continue jumps to moveToNext, so the next row is still
                    // read.
                    if (cursor.getInt(sizeIndex) > maxFileSize) {
                        continue;
                    }

                    String path = cursor.getString(recordIndex);
                    File file = new File(path);
                    File parentFile = file.getParentFile();

                    // A path without a parent directory is left out of every folder, including the
                    // all-media entry.
                    if (parentFile != null) {
                        String folderPath = parentFile.getAbsolutePath();
                        if (imageFolderMap.containsKey(folderPath)) {
                            Photo photo = new Photo(path);
                            imageFolderMap.get(folderPath).photos.add(photo);
                            imageFolderMap.get(allFolderName).photos.add(photo);
                        } else {
                            PhotoFolder folder = new PhotoFolder();
                            List<Photo> photos = new ArrayList<>();
                            Photo photo = new Photo(path);
                            photos.add(photo);
                            folder.photos = photos;
                            folder.path = folderPath;
                            // The folder name is the text after the last separator, e.g.
                            // "/sdcard/DCIM/Camera" gives "Camera".
                            folder.name = folderPath.substring(folderPath.lastIndexOf(File.separator) + 1, folderPath.length());
                            imageFolderMap.put(folderPath, folder);
                            imageFolderMap.get(allFolderName).photos.add(photo);
                        }
                    }

                } while (cursor.moveToNext());
            }

            cursor.close();

            // The map always holds the all-media entry, so only a map with some other folder counts
            // as found.
            if (imageFolderMap != null && imageFolderMap.size() > 1) {
                return imageFolderMap;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            Map<String, PhotoFolder> folderMap = (Map<String, PhotoFolder>) o;
            if (folderMap != null) {
                callback.setPhotoData(folderMap);
            } else {
                callback.a(1);
            }
        }
    }

    final class VideoLoadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            Map<String, PhotoFolder> videoFolderMap = scanVideos();
            // scanVideos returns null only when no resolver was available or the query returned no
            // rows, so only then is callback.a(2) reached.
            if (videoFolderMap != null && videoFolderMap.size() > 0) {
                return videoFolderMap;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            Map<String, PhotoFolder> folderMap = (Map<String, PhotoFolder>) o;
            if (folderMap != null) {
                callback.setPhotoData(folderMap);
            } else {
                callback.a(2);
            }
        }
    }

    /**
     * Returns null without a resolver or when the query returns no rows; otherwise it returns the
     * map even if every row was skipped, leaving the all-media entry with an empty list.
     */
    private Map<String, PhotoFolder> scanVideos() {

        Map<String, PhotoFolder> videoFolderMap = new HashMap<>();
        // 添加所有视频
        PhotoFolder photoFolder = new PhotoFolder();
        photoFolder.name = allFolderName;
        photoFolder.path = allFolderName;
        photoFolder.photos = new ArrayList<>();
        videoFolderMap.put(allFolderName, photoFolder);

        Cursor cursor = null;
        // Uses the application context's resolver, unlike the image scan, which uses the
        // presenter's context.
        ContentResolver contentResolver = AppContextProvider.getAppContext().getContentResolver();
        if (contentResolver != null) {
            final String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.MINI_THUMB_MAGIC,
                    MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_TAKEN};
            // Keeps videos up to 3,600,000 ms, one hour, sorted newest taken first.
            final String[] durationWhere = {"3600000"};
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    "duration <=? ", durationWhere, "datetaken DESC");
        }

        if ((cursor != null) && cursor.moveToFirst()) {
            // getColumnIndexOrThrow throws if a column is absent; all three are in the projection
            // above.
            final int durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            final int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            final int takenIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN);

            do {
                final int duration = cursor.getInt(durationIndex);
                // 视频时长低于 1s 视为无效视频
                if (duration < 1000) {
                    continue;
                }
                // Opening each file weeds out entries the retriever cannot read; the retriever is
                // released right after.
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                try {
                    retr.setDataSource(cursor.getString(pathIndex));
                } catch (IllegalArgumentException ex) {
                    LogInfo.log(ex.toString());
                    continue;
                } finally {
                    try {
                        retr.release();
                    } catch (Exception ex) {
                        LogInfo.log(ex.toString());
                    }
                }

                String path = cursor.getString(pathIndex);
                File file = new File(path);
                File parentFile = file.getParentFile();

                if (parentFile != null) {
                    String folderPath = parentFile.getAbsolutePath();
                    if (videoFolderMap.containsKey(folderPath)) {
                        Photo photo = new Photo(path);
                        // Duration and date taken are copied onto the Photo; PhotoAdapter shows a
                        // length badge for any duration above zero.
                        long takenTime = cursor.getLong(takenIndex);
                        photo.duration = duration;
                        photo.dateTaken = takenTime;

                        videoFolderMap.get(folderPath).photos.add(photo);
                        videoFolderMap.get(allFolderName).photos.add(photo);
                    } else {
                        PhotoFolder folder = new PhotoFolder();
                        List<Photo> photos = new ArrayList<>();
                        Photo photo = new Photo(path);
                        long takenTime = cursor.getLong(takenIndex);
                        photo.duration = duration;
                        photo.dateTaken = takenTime;
                        photos.add(photo);
                        folder.photos = photos;
                        folder.path = folderPath;
                        folder.name = folderPath.substring(folderPath.lastIndexOf(File.separator) + 1, folderPath.length());
                        videoFolderMap.put(folderPath, folder);
                        videoFolderMap.get(allFolderName).photos.add(photo);
                    }
                }

            } while (cursor.moveToNext());
            // The cursor is open here, and closing it before returning releases it.
            if (cursor != null) {
                cursor.close();
            }

            return videoFolderMap;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }
}
