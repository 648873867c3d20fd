/*
 * Loads the background animation of a marquee message into a playable local file for the
 * AnimationLoader callback. load checks the pack, then passes the URL through an io-executor
 * Observable back to the main thread. There handleDownload keeps the target paths under the app's
 * files/anim directory and reuses an unpacked zip that still holds a .webp, .gif or .svga file;
 * otherwise it starts a FileDownloader task. On completion a plain file is reported directly,
 * while a zip is unzipped on the io executor and its directory searched by onUnzipped.
 * mDisposables and mDownloadId are shared with cancelLoad, which pauses the last started download
 * and clears pending subscriptions.
 */
package com.valletro.zalrivo.gift.component.fetcher;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.data.model.marquee.MarqueeMessage;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.ZipUtils;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.gift.component.AnimationRes;
import com.xiaomi.gamecenter.sdk.AnimationLoader;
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

public class MarqueeResFetcher implements AnimationLoader {
    /**
     * Holds the Rx subscriptions this fetcher starts, both the initial dispatch and each unzip, so
     * cancelLoad can clear them together.
     */
    public CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Id of the most recently started download; a later load overwrites it, so cancelLoad pauses
     * only the latest task.
     */
    private int mDownloadId;

    @Override
    public final void load(Object pack, final LoadCallback callback) {
        // pack must be an AnimationPack, or this cast throws ClassCastException.
        AnimationPack animationPack = (AnimationPack) pack;
        MarqueeMessage mMarqueeMessage = animationPack.marquee;
        if (mMarqueeMessage == null) {
            callback.onFailure(new IllegalArgumentException("marqueeMessage is null"));
            return;
        }
        final String resourceUrl = mMarqueeMessage.getBackground();
        if (TextUtils.isEmpty(resourceUrl)) {
            callback.onFailure(new IllegalArgumentException("resource Url is null"));
            return;
        }
        // The URL is emitted on the io executor but observed on the main thread, so
        // handleDownload, with its canonical path checks and file probes, runs on the main thread.
        mDisposables.add(Observable.create((ObservableOnSubscribe<String>) emitter -> sendUrl(resourceUrl, emitter))
                .subscribeOn(Schedulers.from(AppExecutors.ioExecutor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> handleDownload(resourceUrl, callback, s))
        );

    }

    /**
     * Emits the path once and completes; it only carries the URL from one scheduler to the other.
     */
    private static void sendUrl(String path, ObservableEmitter<String> e) throws Exception {
        e.onNext(path);
        e.onComplete();
    }

    private void handleDownload(String resourceUrl, final LoadCallback callback, String s) throws Exception {
        if (!isInsideAnimDir(getDownloadFile(resourceUrl)) || !isInsideAnimDir(getUnzipDir(resourceUrl))) {
            callback.onFailure(new IllegalArgumentException("resource Url is invalid"));
            return;
        }
        // Only zip URLs get a cache lookup: an unpacked directory with a playable file is reused,
        // and otherwise a leftover archive at the download path is deleted so the download starts
        // fresh.
        if (resourceUrl.endsWith("zip")) {
            File outputDir = getUnzipDir(resourceUrl);
            if (outputDir.exists()) {
                File animFile = findAnimFile(outputDir);
                Log.d("MarqueeResFetcher", "existed:" + outputDir.getPath());
                // An existing directory without a playable file falls through to a new download.
                if (animFile != null && animFile.exists()) {
                    callback.onSuccess(new AnimationRes(animFile, 1));
                    return;
                }
            }
            File unpackFile = getDownloadFile(resourceUrl);
            if (unpackFile.exists()) {
                unpackFile.delete();
            }
        }
        final File unpackFile = getDownloadFile(resourceUrl);
        FileDownloader.setup(AppContextProvider.getContext());
        mDownloadId = FileDownloader.getImpl()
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
                        // Download failures go straight to the caller's onFailure with the
                        // library's throwable.
                        Log.e("MarqueeResFetcher", "download error: " + throwable);
                        callback.onFailure(throwable);
                    }

                    @Override
                    public void completed(BaseDownloadTask task) {
                        Log.d("MarqueeResFetcher", "download completed");
                        if (task != null) {
                            if (!unpackFile.exists()) {
                                Log.e("MarqueeResFetcher", "unpack file is null");
                                return;
                            }
                            // A non-zip download is the animation file itself and is reported
                            // without unpacking.
                            if (!resourceUrl.endsWith("zip")) {
                                callback.onSuccess(new AnimationRes(unpackFile, 1));
                                return;
                            }
                            // Unzipping runs on the io executor; its result path, or an exception
                            // from ZipUtils, comes back on the main thread to onUnzipped or to
                            // onFailure.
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

    @Override
    public final void cancelLoad() {
        // Disposing the composite stops pending subscriptions; the download task that is already
        // running is paused here.
        FileDownloader.getImpl().pause(mDownloadId);
        if (mDisposables != null) {
            try {
                mDisposables.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first entry, in listFiles order, whose name ends in .webp, .gif or .svga,
     * searching only the top level; an unreadable directory or no match gives null.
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
     * Extracts the archive into the URL-derived directory and emits that directory, or an empty
     * string when it does not exist afterwards; the archive itself is only scheduled for deletion
     * when the JVM exits normally.
     */
    private void unzipFile(String url, File pack, ObservableEmitter<String> e) throws Exception {
        Timber.d("taskEnd 1");
        File dir = getUnzipDir(url);
        ZipUtils.unzip(pack.getPath(), dir.getPath());
        pack.deleteOnExit();
        if (dir.exists()) {
            e.onNext(dir.getPath());
        } else {
            e.onNext("");
        }
    }

    private void onUnzipped(LoadCallback callback, String s) throws Exception {
        Timber.d("taskEnd 2");
        // An empty path, from a failed unzip, is reported as a failure.
        if (!s.isEmpty()) {
            Timber.d("download finished: " + s);
            File dir = new File(s);
            // A directory that unzipped but holds no .webp, .gif or .svga entry is a failure too.
            File animFile = findAnimFile(dir);
            if (animFile == null || !animFile.exists()) {
                callback.onFailure(new IllegalArgumentException("zip failed,file is null"));
            } else {
                callback.onSuccess(new AnimationRes(animFile, 1));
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
     * Puts the whole URL, not just its last segment, under files/anim, so the archive path follows
     * the URL's structure.
     */
    private static File getDownloadFile(String url) {
        Context appCtx = AppContextProvider.getContext();
        File appFileDir = appCtx.getFilesDir();
        File outFile = new File(appFileDir, "anim/" + url);
        return outFile;
    }

    /**
     * The candidate is canonicalized so .. and symbolic links resolve first; the trailing
     * separator in the prefix makes files/anim itself fail and keeps a sibling such as files/animX
     * from passing.
     */
    private static boolean isInsideAnimDir(File file) throws IOException {
        File base = new File(AppContextProvider.getContext().getFilesDir(), "anim").getCanonicalFile();
        return file.getCanonicalPath().startsWith(base.getPath() + File.separator);
    }
}
