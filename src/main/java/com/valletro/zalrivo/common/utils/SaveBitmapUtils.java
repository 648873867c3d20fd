/*
 * Saves a bitmap as a JPEG file and registers it in the shared media store so it is listed among
 * the device's images. saveBitmap removes any media row pointing at the target path, writes the
 * file at quality 50, then inserts a row describing it and returns that row's content Uri. It
 * returns null when the bitmap is null, the write fails or the insert returns nothing.
 */
package com.valletro.zalrivo.common.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBitmapUtils {

  public static Uri saveBitmap(Context context, Bitmap bitmap, File dir, String name) {
    if (bitmap == null) {
      return null;
    }
    final int quality = 50;

    Uri insertedUri = null;
    if (!FileUtils.exists(dir)) {
      FileUtils.createDir(dir);
    }
    File thumbFile = new File(dir, name + ".jpg");
    // Each save starts with no media row pointing at this path, so saving the same name again does
    // not keep the row for the old file.
    deleteMediaEntry(context, thumbFile);
    try {
      thumbFile.createNewFile();
      FileOutputStream out = new FileOutputStream(thumbFile);
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
      out.close();
    } catch (IOException ignored) {
      // On a write failure the partial file is removed and thumbFile is nulled, which routes
      // control to the else branch and a null result.
      ignored.printStackTrace();
      thumbFile.delete();
      thumbFile = null;
    }
    if (thumbFile != null && thumbFile.exists()) {
      final int imageWidth = bitmap.getWidth();
      final int imageHeight = bitmap.getHeight();
      ContentValues values;
      ContentResolver cr = context.getContentResolver();
      // DATE_TAKEN is stored in milliseconds, while DATE_ADDED and DATE_MODIFIED take seconds, so
      // 5,500 ms becomes 5.
      final long lastModifiedDate = thumbFile.lastModified();
      final long modifiedSeconds = lastModifiedDate / 1000;

      final String mimeType = "image/jpeg";
      values = new ContentValues();
      {
        values.put(MediaStore.Images.ImageColumns.TITLE, name);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "");
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.ImageColumns.WIDTH, imageWidth);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, imageHeight);
        values.put(MediaStore.Images.ImageColumns.SIZE, thumbFile.length());
        values.put(MediaStore.Images.ImageColumns.DATA, thumbFile.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, lastModifiedDate);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, modifiedSeconds);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, modifiedSeconds);
      }
      insertedUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      if (insertedUri == null) {
        return null;
      }
      // The returned mini thumbnail is not kept and is recycled at once; only the Uri reaches the
      // caller.
      Bitmap thumbnail = MediaStore.Images.Thumbnails.getThumbnail(cr, ContentUris.parseId(insertedUri),
              MediaStore.Images.Thumbnails.MINI_KIND, null);
      if (thumbnail != null) {
        thumbnail.recycle();
      }
    } else {
      insertedUri = null;
    }
    return insertedUri;
  }

  private static int deleteMediaEntry(Context context, File file) {
    // Deletes media rows whose DATA column equals the file's absolute path and returns how many
    // were removed; any exception is swallowed and yields 0.
    int deletedRow = 0;
    ContentResolver cr = context.getContentResolver();
    try {
      deletedRow = cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
              MediaStore.Images.Media.DATA + "=?",
              new String[]{file.getAbsolutePath()});
    } catch (Exception e) {
    }
    return deletedRow;
  }
}
