package com.valletro.zalrivo.common.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;

/**
 * Files and folders of the app's caches, records and pictures. Paths may be plain or "file://"
 * addresses. Callers use several names for one step; each hands on to the one that does it.
 */
public final class FileUtils {

    private FileUtils() {
    }

    private static File toFile(String path) {
        if (path != null && path.startsWith("file://")) {
            path = Uri.parse(path).getPath();
        }
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean exists(String path) {
        return exists(toFile(path));
    }

    /** Makes the folder and its parents; true when it is there afterwards. */
    public static boolean createDir(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean createOrExistsDir(String path) {
        return createDir(toFile(path));
    }

    public static boolean ensureDirectory(String path) {
        return createOrExistsDir(path);
    }

    /** Makes the (empty) file and its folder unless the file is there; true when it is there afterwards. */
    public static boolean createFileIfNeeded(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        try {
            return createDir(file.getParentFile()) && file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean createOrExistsFile(File file) {
        return createFileIfNeeded(file);
    }

    /** Deletes a file, or a folder with all it holds; true when it is gone. */
    public static boolean deleteFile(String path) {
        File file = toFile(path);
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            clearDir(file.getPath());
        }
        return !file.exists() || file.delete();
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    /** Deletes everything inside the folder and keeps the folder. */
    public static void clearDir(String path) {
        File dir = toFile(path);
        File[] children = dir != null ? dir.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getPath());
            }
        }
    }

    /** The part of the name after its last dot ("" when there is none). */
    public static String getFileExtension(String path) {
        File file = toFile(path);
        String name = file != null ? file.getName() : "";
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The MIME type its extension names, or "application/octet-stream". */
    public static String getFileMimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(path).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }
}
