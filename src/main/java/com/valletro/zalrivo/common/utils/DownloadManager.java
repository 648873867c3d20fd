/*
 * Downloads a URL into a "voices" folder under the app's files directory, naming the file with the
 * disk cache's name generator, and reports the outcome to either of two callback types. The static
 * methods on the outer class forward to the single Companion instance. A download hands the URL
 * and target path to the FileDownloader library. On completion the listener calls the callbacks
 * and then registers the file with the disk cache's usage tracking through touchFile, as
 * getDownloadFilePath also does.
 */
package com.valletro.zalrivo.common.utils;

import android.content.Context;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.xiaomi.gamecenter.sdk.AppDiskCache;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.xiaomi.gamecenter.sdk.DownloadCallback;
import com.xiaomi.gamecenter.sdk.DownloadCallback2;
import com.liulishuo.filedownloader.BaseDownloadTask;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import timber.log.Timber;

/**
 * 文件下载到本地的管理类
 */
public final class DownloadManager {
    /**
     * The only instance. The marker constructor exists solely so this field can be initialised
     * through the private constructor.
     */
    public static final Companion Companion = new Companion(null);

    public static final void download(String downloadUrl, DownloadCallback callback) {
        Companion.download(downloadUrl, callback);
    }

    public static final boolean isUrlCached(String downloadUrl) {
        return Companion.isUrlCached(downloadUrl);
    }

    public static final String getDownloadFilePath(String downloadUrl) {
        return Companion.getDownloadFilePath(downloadUrl);
    }

    public static final String getCacheFilePath(String downloadUrl) {
        return Companion.getCacheFilePath(downloadUrl);
    }

    public static final class Companion {
        public final boolean isUrlCached(String downloadUrl) {
            Intrinsics.checkParameterIsNotNull(downloadUrl, "downloadUrl");
            File file = new File(getCacheFilePath(downloadUrl));
            // Only existence as a regular file is checked, so a directory at that path counts as
            // not cached.
            if (!file.exists() || !file.isFile()) {
                return false;
            }
            return true;
        }

        public final String getDownloadFilePath(String downloadUrl) {
            Intrinsics.checkParameterIsNotNull(downloadUrl, "downloadUrl");
            String path = getCacheFilePath(downloadUrl);
            // touchFile records the access with the disk cache's usage tracking before the path is
            // returned. If the file does not exist yet, touchFile does nothing.
            touchFile(path);
            return path;
        }

        private Companion() {
        }

        /**
         * download, isUrlCached and getDownloadFilePath all derive their path here. They therefore
         * look at the same location for a URL as long as the generator returns the same name for
         * it.
         */
        public static String getCacheFilePath(String downloadUrl) {
            Intrinsics.checkParameterIsNotNull(downloadUrl, "downloadUrl");
            Context context = AppContextProvider.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "appContext");
            File file = context.getFilesDir();
            AppDiskCache diskCache = AppDiskCache.Holder.INSTANCE;
            Intrinsics.checkExpressionValueIsNotNull(diskCache, "FileCacheManager.getInstance()");
            // Concatenating a File uses its toString, which is its path.
            return file + "/voices/" + diskCache.getFileNameGenerator().generateName(downloadUrl);
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void download(String downloadUrl, DownloadCallback callback) {
            Intrinsics.checkParameterIsNotNull(downloadUrl, "downloadUrl");
            download(getCacheFilePath(downloadUrl), downloadUrl, callback);
        }

        private void download(String destPath, String downloadUrl, DownloadCallback callback) {
            Intrinsics.checkParameterIsNotNull(destPath, "destPath");
            Intrinsics.checkParameterIsNotNull(downloadUrl, "downloadUrl");
            download(destPath, downloadUrl, callback, null);
        }

        public final void download(String destPath, String downloadUrl, DownloadCallback2 callback2) {
            Intrinsics.checkParameterIsNotNull(destPath, "destPath");
            Intrinsics.checkParameterIsNotNull(downloadUrl, "downloadUrl");
            download(destPath, downloadUrl, null, callback2);
        }

        /**
         * Either callback may be null, and each event notifies whichever ones are non-null.
         * FileDownloader.setup runs on every call, before the task is created and started.
         */
        private static void download(String destPath, String downloadUrl, final DownloadCallback callback, final DownloadCallback2 callback2) {
            FileDownloader.setup(AppContextProvider.getContext());
            FileDownloader.getImpl();


            FileDownloader.getImpl().create(downloadUrl).setPath(destPath).setListener((FileDownloadListener) new FileDownloadListener() {
                @Override
                public final void warn(BaseDownloadTask task) {
                    Timber.d("download warn.." + (task != null ? task.getPath() : null));
                }

                @Override
                public final void completed(BaseDownloadTask task) {
                    Timber.d("download completed.." + (task != null ? task.getPath() : null));
                    Timber.d("DownloadManager completed...size:%s",
                            Long.valueOf(task != null ? task.isLargeFile() ? task.getLargeFileTotalBytes() : task.getSmallFileTotalBytes() : 0L));
                    String path;
                    // Falls back to an empty path when the task or its path is null, so the
                    // callbacks never receive null.
                    if (task == null || (path = task.getPath()) == null) {
                        path = "";
                    }
                    if (callback != null) {
                        callback.onSuccess(path);
                    }
                    if (callback2 != null) {
                        callback2.onSuccess(path);
                    }
                    String touchPath;
                    if (task == null || (touchPath = task.getPath()) == null) {
                        touchPath = "";
                    }
                    // Usage tracking runs after both callbacks have returned.
                    touchFile(touchPath);
                }

                @Override
                public final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    Timber.d("download pending.." + (task != null ? task.getPath() : null));
                    Timber.d("DownloadManager pending ..totalSize:%d", Integer.valueOf(totalBytes));
                }

                @Override
                public final void error(BaseDownloadTask task, Throwable e) {
                    Timber.d("download error.." + (task != null ? task.getPath() : null)
                            + ",e:" + (e != null ? e.getMessage() : null));
                    // A failed download only notifies the callbacks; nothing is touched or removed
                    // on disk here.
                    if (callback != null) {
                        callback.onFailure();
                    }
                    if (callback2 != null) {
                        callback2.onFailure();
                    }
                }

                @Override
                public final void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    // The ratio is only logged; for example, 512 of 2048 bytes logs 0.25.
                    Timber.d("download progress.." + soFarBytes * 1.0F / totalBytes);
                }

                @Override
                public final void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    Timber.d("download paused.." + (task != null ? task.getPath() : null));
                }
            }).start();
        }

        /**
         * A path that does not exist is ignored. Any exception from the cache tracker is printed
         * and swallowed, so callers never see it.
         */
        public static void touchFile(String path) {
            Intrinsics.checkParameterIsNotNull(path, "path");
            try {
                File file = new File(path);
                if (file.exists()) {
                    AppDiskCache diskCache = AppDiskCache.Holder.INSTANCE;
                    Intrinsics.checkExpressionValueIsNotNull(diskCache, "FileCacheManager.getInstance()");
                    diskCache.getDiskUsage().handle(file);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

}
