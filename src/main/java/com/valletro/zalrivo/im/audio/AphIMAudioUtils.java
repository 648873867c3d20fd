/*
 * Builds file paths inside an audio folder of the app cache, using the external cache when
 * external storage is mounted and the internal cache otherwise; each call creates the folder if it
 * is missing.
 */
package com.valletro.zalrivo.im.audio;

import android.os.Environment;

import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.FileUtils;

import java.io.File;
import java.util.UUID;

public class AphIMAudioUtils {

    private static String getCacheDirectory() {
        String cacheDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = AppContextProvider.getContext().getExternalCacheDir() + "/audio";
        } else {
            cacheDir = AppContextProvider.getContext().getCacheDir() + "/audio";
        }
        FileUtils.ensureDirectory(cacheDir);
        return cacheDir;
    }

    public static String getPlayCachePath() {
        // The same path on every call, so all trackers share one play cache.
        return getCacheDirectory() + "/" + "MLPlayCache";
    }

    public static String createRecordFilePath() {
        // A 36-character UUID minus its four dashes leaves 32 hex characters, so each recording
        // gets a distinct name.
        String fileName = UUID.randomUUID().toString().replace("-", "");
        fileName += ".spx";
        return getCacheDirectory() + File.separator + fileName;
    }
}
