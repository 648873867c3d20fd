package com.xiaomi.gamecenter.sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.valletro.zalrivo.common.utils.AppContextProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files behind the pictures the image picker hands back: a file address is its file; anything else
 * (a content address) is copied into a folder of the app's cache.
 */
public final class UriFileUtils {
    private UriFileUtils() {
    }

    /** The file a file address names, when it exists; null for other addresses. */
    public static File getFile(Uri uri) {
        if (!ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getPath() == null) {
            return null;
        }
        File file = new File(uri.getPath());
        return file.isFile() ? file : null;
    }

    /** Copies what the address holds into dir of the app's cache; null when it can't be read. */
    public static File copyToFile(Uri uri, String dir) {
        Context context = AppContextProvider.getAppContext();
        File folder = new File(context.getCacheDir(), dir);
        folder.mkdirs();
        String name = uri.getLastPathSegment();
        File file = new File(folder, System.currentTimeMillis() + "_" + (name == null ? "" : new File(name).getName()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                file.delete();
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }
}
