/*
 * Scans the device media store for images or videos off the main thread and hands the result to
 * the picker view, grouped by parent directory. getDatas stores the aggregate-folder key and then
 * starts GetPhotoTask or GetVideoTask. Each task runs the matching scan in doInBackground, then in
 * onPostExecute either passes the map to setPhotoData or asks for the empty view. Both scans key
 * folders by absolute directory path and add one extra folder under mAllPhotosKey that receives
 * every accepted item, so each Photo object sits in two lists.
 */
package com.valletro.zalrivo.common.widget.photopicker.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.widget.photopicker.callback.IPhotoPickerView;
import com.valletro.zalrivo.common.widget.photopicker.model.Photo;
import com.valletro.zalrivo.common.widget.photopicker.model.PhotoFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoPickerPresenter {
    private Context mContext;
    private IPhotoPickerView mIView;
    /**
     * Upper bound in bytes: 200 * 1024 * 1024 = 209,715,200. Images whose SIZE column exceeds it
     * are left out.
     */
    private final int MAX_PHOTO_SIZE = 200 * 1024 * 1024;
    private String mAllPhotosKey;//HashMap保存的key
    private boolean isAllowGif = false;//是否加载Gif图

    /**
     * Compared against the DURATION column in milliseconds: 60 * 1000 * 60 = 3,600,000.
     */
    public static final int MAX_RECORD_TIME = 60 * 1000 * 60;//限制时长1个小时
    public static final int UPLOAD_TYPE_PICTURE = 1;
    public static final int UPLOAD_TYPE_VIDEO = 2;

    public PhotoPickerPresenter(Context mContext, IPhotoPickerView mIView, boolean allowGif) {
        this.mContext = mContext;
        this.mIView = mIView;
        this.isAllowGif = allowGif;
    }

    /**
     * The key is stored before the task starts because the background scan reads it. Any
     * uploadType other than UPLOAD_TYPE_PICTURE, not only UPLOAD_TYPE_VIDEO, starts the video
     * scan.
     */
    public void getDatas(String allPhotosKey, int uploadType) {
        mAllPhotosKey = allPhotosKey;
        if(uploadType == UPLOAD_TYPE_PICTURE) {
            new GetPhotoTask().execute();
        }else {
            new GetVideoTask().execute();
        }
    }

    /**
     * 获取视频cursor
     */
    private Cursor getVideoCursor() {
        // Uses the resolver from AppContextProvider rather than mContext. A null resolver returns
        // null, which the caller treats as no videos.
        ContentResolver cr = AppContextProvider.getContext().getContentResolver();
        if (cr == null) return null;
        String[] VIDEOS_PROJECTION = new String[] {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.VideoColumns.MINI_THUMB_MAGIC,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_TAKEN
        };
        String video_order_by = MediaStore.Video.Media.DATE_TAKEN + " DESC";//按拍摄时间降序排列
        // The duration ceiling is applied inside the query, so longer videos never reach the loop.
        // The bound is bound as the string "3600000".
        String selection = MediaStore.Video.Media.DURATION + " <=? ";
        String[] selectionArgs = new String[] {MAX_RECORD_TIME + "" };
        // Rows come back newest first by DATE_TAKEN. The cursor may be null, and closing it is the
        // caller's job.
        Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                VIDEOS_PROJECTION,
                selection,
                selectionArgs,
                video_order_by);
        return cursor;
    }

    /**
     * 扫描手机中的所有照片
     */
    private Map<String, PhotoFolder> getPhotosFromSDcard() {
        // The aggregate folder goes in before any row is read, so the returned map always has at
        // least one entry. GetPhotoTask relies on that by requiring more than one.
        Map<String, PhotoFolder> photoFolders = new HashMap<>();
        PhotoFolder allPhotoFolder = new PhotoFolder();
        allPhotoFolder.setName(mAllPhotosKey);
        allPhotoFolder.setDirPath(mAllPhotosKey);
        allPhotoFolder.setPhotoList(new ArrayList<>());
        photoFolders.put(mAllPhotosKey,allPhotoFolder);

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = mContext.getContentResolver();
        // Asks only for JPEG and PNG rows, most recently modified first. When gif is allowed, this
        // cursor is closed and replaced by a query that also admits image/gif.
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + " in(?, ?)",
                new String[] { "image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if(isAllowGif) {
            if (mCursor != null) {
                mCursor.close();
            }
            mCursor = mContentResolver.query(mImageUri, null,
                    MediaStore.Images.Media.MIME_TYPE + " in(?, ?, ?)",
                    new String[] { "image/jpeg", "image/png", "image/gif"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        }
        // Column positions are looked up once, outside the loop, since they are fixed for the
        // cursor.
        int mPhotoPathIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
        int mPhotoSizeIndex = mCursor.getColumnIndex(MediaStore.Images.Media.SIZE);
        if(mCursor.moveToFirst()) {
            do {
                long photoSize = mCursor.getInt(mPhotoSizeIndex);
                // Rows over MAX_PHOTO_SIZE are dropped before any folder is created for them.
                if (photoSize <= MAX_PHOTO_SIZE) {
                    String path = mCursor.getString(mPhotoPathIndex);
                    File file = new File(path);
                    // The parent directory's absolute path becomes the folder key; a file with no
                    // parent is skipped.
                    String fileV = file.getParentFile() == null ? null : file.getParentFile().getAbsolutePath();
                    if(fileV != null) {
                        // For a known directory, the same Photo instance is added to that folder
                        // and to the aggregate list.
                        if (photoFolders.containsKey(fileV)) {
                            Photo photo = new Photo(path);
                            photoFolders.get(fileV).getPhotoList().add(photo);
                            photoFolders.get(mAllPhotosKey).getPhotoList().add(photo);
                        } else {
                            PhotoFolder photoFolder = new PhotoFolder();
                            List<Photo> mList = new ArrayList<>();
                            Photo photo = new Photo(path);
                            mList.add(photo);
                            photoFolder.setPhotoList(mList);
                            photoFolder.setDirPath(fileV);
                            // The display name is the last path segment; for example,
                            // /storage/emulated/0/DCIM/Camera yields Camera.
                            photoFolder.setName(fileV.substring(fileV.lastIndexOf(File.separator) + 1, fileV.length()));
                            photoFolders.put(fileV, photoFolder);
                            photoFolders.get(mAllPhotosKey).getPhotoList().add(photo);
                        }
                    }
                }
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        return photoFolders;
    }

    /**
     * 扫描手机中的所有视频
     */
    private Map<String, PhotoFolder> getVideosFromSDcard() {
        Map<String, PhotoFolder> videoFolders = new HashMap<>();
        PhotoFolder allVideoFolder = new PhotoFolder();
        allVideoFolder.setName(mAllPhotosKey);
        allVideoFolder.setDirPath(mAllPhotosKey);
        allVideoFolder.setPhotoList(new ArrayList<>());
        videoFolders.put(mAllPhotosKey,allVideoFolder);
        Cursor cursor = getVideoCursor();

        // An absent cursor, or one with no rows, returns null rather than a map holding only the
        // aggregate folder, so GetVideoTask shows the empty view.
        if(cursor == null || !cursor.moveToFirst()) {
            if(cursor != null)
                cursor.close();
            return null;
        }
        int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
        int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int dateTimeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN);
        do {
            int durationTime = cursor.getInt(durationColumn);
            // Videos shorter than 1000 ms are skipped. Together with the query filter, accepted
            // durations run from 1000 to 3,600,000 ms.
            if (durationTime >= 1000) {
                // Opening the file with MediaMetadataRetriever confirms it is readable as media.
                // On IllegalArgumentException, continue skips the row; the finally block still
                // releases the retriever, and the do-while condition then advances the cursor.
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                try {
                    retr.setDataSource(cursor.getString(dataColumn));
                    //                的确是视频文件
                } catch (IllegalArgumentException e) {
                    //                不是视频文件
                    LogInfo.log(e.toString());
                    continue;
                } finally {
                    try {
                        // A release failure is only logged, so one bad file does not stop the
                        // scan.
                        retr.release();
                    } catch (Exception e) {
                        LogInfo.log(e.toString());
                    }
                }

                String path = cursor.getString(dataColumn);
                File file = new File(path);
                String fileV = file.getParentFile() == null ? null : file.getParentFile().getAbsolutePath();
                if(fileV != null) {
                    if (videoFolders.containsKey(fileV)) {
                        Photo photo = new Photo(path);
                        // Unlike the image scan, which sets only the path, the video scan copies
                        // duration and DATE_TAKEN onto the Photo.
                        long addTime = cursor.getLong(dateTimeColumn);
                        photo.setDuration(cursor.getInt(durationColumn));
                        photo.setVideoAddTime(addTime);
                        videoFolders.get(fileV).getPhotoList().add(photo);
                        videoFolders.get(mAllPhotosKey).getPhotoList().add(photo);
                    } else {
                        PhotoFolder photoFolder = new PhotoFolder();
                        List<Photo> mList = new ArrayList<>();
                        Photo photo = new Photo(path);
                        long addTime =  cursor.getLong(dateTimeColumn);
                        photo.setDuration(cursor.getInt(durationColumn));
                        photo.setVideoAddTime(addTime);
                        mList.add(photo);

                        photoFolder.setPhotoList(mList);
                        photoFolder.setDirPath(fileV);
                        photoFolder.setName(fileV.substring(fileV.lastIndexOf(File.separator) + 1, fileV.length()));
                        videoFolders.put(fileV, photoFolder);
                        videoFolders.get(mAllPhotosKey).getPhotoList().add(photo);
                    }
                }
            }
        } while (cursor.moveToNext());
        if(cursor != null)
            cursor.close();
        return videoFolders;
    }

    /**
     * Accepts any non-null map with at least one entry. If every row was filtered out, the map
     * still holds the aggregate folder and reaches setPhotoData with an empty list; only the null
     * path leads to showEmptyView(UPLOAD_TYPE_VIDEO).
     */
    class GetVideoTask extends AsyncTask<Void, Void, Map<String, PhotoFolder>> {

        @Override
        protected Map<String, PhotoFolder> doInBackground(Void... voids) {
            Map<String, PhotoFolder> map = getVideosFromSDcard();
            if(map != null && map.size() > 0) {
                return map;
            }else {
                return null;
            }
        }

        /**
         * Runs on the main thread after doInBackground, so the view callbacks here may update UI.
         */
        @Override
        protected void onPostExecute(Map<String, PhotoFolder> stringPhotoFolderMap) {
            super.onPostExecute(stringPhotoFolderMap);
            if(stringPhotoFolderMap != null) {
                mIView.setPhotoData(stringPhotoFolderMap);
            }else {
                mIView.showEmptyView(UPLOAD_TYPE_VIDEO);
            }
        }
    }

    /**
     * Requires more than one entry, meaning at least one real directory beyond the aggregate
     * folder. With no accepted image, the view gets showEmptyView(UPLOAD_TYPE_PICTURE).
     */
    class GetPhotoTask extends AsyncTask<Void, Void, Map<String, PhotoFolder>> {

        @Override
        protected Map<String, PhotoFolder> doInBackground(Void... voids) {
            Map<String, PhotoFolder> map = getPhotosFromSDcard();
            if(map != null && map.size() > 1) {
                return map;
            }else {
                return null;
            }
        }

        /**
         * Runs on the main thread, so setPhotoData and showEmptyView are called where UI changes
         * are allowed.
         */
        @Override
        protected void onPostExecute(Map<String, PhotoFolder> stringPhotoFolderMap) {
            super.onPostExecute(stringPhotoFolderMap);
            if(stringPhotoFolderMap != null) {
                mIView.setPhotoData(stringPhotoFolderMap);
            }else {
                mIView.showEmptyView(UPLOAD_TYPE_PICTURE);
            }
        }
    }
}
