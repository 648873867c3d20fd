/*
 * Turns an animation URL into a local playable file, reusing earlier downloads where it can.
 * fetchZipRes passes the URL through the io executor to the main thread. There handleDownload
 * keeps the target paths inside files/anim and returns the animation from a cached unzip directory
 * or a previously downloaded plain file; otherwise it calls downloadZip. Once FileDownloader
 * completes, unzipFile runs on the io executor and either passes a non-zip file through or
 * extracts the archive, and onUnzipped turns the emitted path into an AnimationRes or a failure on
 * the caller's LoadCallback.
 */
package com.valletro.zalrivo.gift.component.fetcher;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.ZipUtils;
import com.valletro.zalrivo.gift.component.AnimationRes;
import com.xiaomi.gamecenter.sdk.AnimationLoader.LoadCallback;
import com.liulishuo.filedownloader.BaseDownloadTask;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

public class ZipUrlResFetcher {
    /**
     * Collects the dispatch and unzip subscriptions so an owner can clear them together.
     */
    public CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * An empty or null URL fails at once on the caller's thread; anything else is answered
     * asynchronously through callback.
     */
    public final void fetchZipRes(final String entryAnimation, final LoadCallback callback) {
        if (TextUtils.isEmpty(entryAnimation)) {
            callback.onFailure(new IllegalArgumentException("entryAnimation is null"));
            return;
        }
        if (TextUtils.isEmpty(entryAnimation)) {
            callback.onFailure(new IllegalArgumentException("resource Url is null"));
            return;
        }
        // Observed on the main thread, so handleDownload and its file checks run there.
        mDisposables.add(Observable.create((ObservableOnSubscribe<String>) emitter -> sendUrl(entryAnimation, emitter))
                .subscribeOn(Schedulers.from(AppExecutors.ioExecutor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> handleDownload(entryAnimation, callback, s))
        );

    }

    private static void sendUrl(String path, ObservableEmitter<String> e) throws Exception {
        e.onNext(path);
        e.onComplete();
    }

    private void handleDownload(final String resourceUrl, final LoadCallback callback, String s) throws Exception {
        // Both the download file and the unzip directory must resolve below files/anim before
        // anything is read, deleted or downloaded.
        if (!isInsideAnimDir(getDownloadFile(resourceUrl)) || !isInsideAnimDir(getUnzipDir(resourceUrl))) {
            callback.onFailure(new IllegalArgumentException("resource Url is invalid"));
            return;
        }
        // A zip URL reuses its unpacked directory when it holds a playable file; otherwise any
        // leftover archive is removed and the archive is fetched again.
        if (resourceUrl.endsWith("zip")) {
            File outputDir = getUnzipDir(resourceUrl);
            if (outputDir.exists()) {
                File animFile = findAnimFile(outputDir);
                if (animFile != null && animFile.exists()) {
                    callback.onSuccess(new AnimationRes(animFile, 1));
                    return;
                }
            }
            File unpackFile = getDownloadFile(resourceUrl);
            if (unpackFile.exists()) {
                unpackFile.delete();
            }
            downloadZip(getDownloadFile(resourceUrl), resourceUrl, callback);
        } else {
            final File animFile = getDownloadFile(resourceUrl);
            if (animFile.exists() && animFile.isFile()) {
                callback.onSuccess(new AnimationRes(animFile, 1));
                return;
            }
            // Plain files take the same download path; unzipFile later passes them through
            // untouched.
            downloadZip(animFile, resourceUrl, callback);
        }
    }

    /**
     * Returns the first top-level entry, in listFiles order, ending in .webp, .gif or .svga; an
     * unreadable directory or no match gives null.
     */
    private static File findAnimFile(File outputDir) {
        File[] files = outputDir.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".svga")) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * Downloads resourceUrl to unpackFile and, on completion, hands the file to unzipFile on the
     * io executor; download errors reach callback.onFailure directly, while unzip exceptions reach
     * it through the subscriber's error handler.
     */
    private void downloadZip(final File unpackFile, final String resourceUrl, final LoadCallback callback) {
        FileDownloader.setup(AppContextProvider.getContext());
        FileDownloader.getImpl()
                .create(resourceUrl)
                .setPath(unpackFile.getPath())
                .setListener(new FileDownloadListener() {
                    @Override
                    public void pending(BaseDownloadTask downloadTask, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void paused(BaseDownloadTask downloadTask, int i, int totalBytes) {

                    }

                    @Override
                    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    public void error(BaseDownloadTask downloadTask, Throwable throwable) {
                        Log.e("ZipUrlResFetcher", "download error: " + throwable);
                        callback.onFailure(throwable);
                    }

                    @Override
                    public void completed(BaseDownloadTask task) {
                        Log.d("ZipUrlResFetcher", "download completed");
                        if (task != null) {
                            if (!unpackFile.exists()) {
                                Log.e("ZipUrlResFetcher", "unpack file is null");
                                return;
                            }
                            mDisposables.add(Observable.create((ObservableOnSubscribe<String>) emitter -> unzipFile(resourceUrl, unpackFile, emitter))
                                    .subscribeOn(Schedulers.from(AppExecutors.ioExecutor))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(path -> onUnzipped(callback, path), throwable -> callback.onFailure(throwable))
                            );
                        }
                    }

                    @Override
                    public void warn(BaseDownloadTask downloadTask) {

                    }
                })
                .start();
    }


    private void unzipFile(String url, File pack, ObservableEmitter<String> e) throws Exception {
        Timber.d("taskEnd 1");
        // a downloaded file that is not a zip is used as it is
        if ((TextUtils.isEmpty(url) || !url.endsWith("zip")) && pack != null && pack.exists() && pack.isFile()) {
            e.onNext(pack.getPath());
            e.onComplete();
        } else {
            // Zip archives extract into the directory named after the URL's last segment; the
            // emitted path is that directory, or an empty string when it is absent after
            // extraction.
            File dir = getUnzipDir(url);
            ZipUtils.unzip(pack.getPath(), dir.getPath());
            // The archive stays on disk until the JVM exits normally; a later fetch that needs it
            // again deletes it first in handleDownload.
            pack.deleteOnExit();
            if (dir.exists()) {
                e.onNext(dir.getPath());
                e.onComplete();
            } else {
                e.onNext("");
                e.onComplete();
            }
        }
    }

    /**
     * The emitted path is either a plain file, used directly, or an unzip directory, which is
     * searched for a playable file. An empty path is reported as a failure.
     */
    private void onUnzipped(LoadCallback callback, String s) throws Exception {
        Timber.d("taskEnd 2");
        if (!s.isEmpty()) {
            Timber.d("download finished: " + s);
            File dir = new File(s);
            // An emitted path that no longer exists is also reported as a failure.
            if (dir.exists()) {
                if (dir.isFile()) {
                    callback.onSuccess(new AnimationRes(dir, 1));
                } else {
                    File animFile = findAnimFile(new File(s));
                    if (animFile == null || !animFile.exists()) {
                        callback.onFailure(new IllegalArgumentException("zip failed,file is null"));
                    } else {
                        callback.onSuccess(new AnimationRes(animFile, 1));
                    }
                }
            } else {
                callback.onFailure(new IllegalArgumentException("zip failed,file is null"));
            }

        } else {
            callback.onFailure(new IllegalArgumentException("unzip failed, dir is missing"));
        }
    }

    private static File getUnzipDir(String url) {
        Context appCtx = AppContextProvider.getContext();
        File appFileDir = appCtx.getFilesDir();
        String[] items = url.split("/");
        int leng = items.length;
        String targetName = items[leng - 1].replace(".zip", "");
        File outFile = new File(appFileDir, "anim/" + targetName);
        return outFile;
    }

    /**
     * Keeps the last segment unchanged, so fx.zip downloads to files/anim/fx.zip, beside its unzip
     * directory files/anim/fx.
     */
    private static File getDownloadFile(String url) {
        Context appCtx = AppContextProvider.getContext();
        File appFileDir = appCtx.getFilesDir();
        String[] items = url.split("/");
        int leng = items.length;
        String targetName = items[leng - 1];
        File outFile = new File(appFileDir, "anim/" + targetName);
        return outFile;
    }

    /**
     * Canonicalizes the candidate so .. and symbolic links are resolved, then requires the anim
     * base plus a separator as the prefix; files/anim itself and files/animX both fail.
     */
    private static boolean isInsideAnimDir(File file) throws IOException {
        File base = new File(AppContextProvider.getContext().getFilesDir(), "anim").getCanonicalFile();
        return file.getCanonicalPath().startsWith(base.getPath() + File.separator);
    }
}
