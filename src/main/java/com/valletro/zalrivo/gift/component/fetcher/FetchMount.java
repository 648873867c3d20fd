/*
 * Fetches a mount animation from a url passed to fetch; load has an empty body, and the work
 * happens in fetch. fetch passes the url through an RxJava stream onto BackgroundExecutor's
 * scheduler and checks that the derived paths stay under the anim directory. It then either
 * reports an already extracted animation or downloads with FileDownloader. A finished zip is
 * extracted in a second stream, and the first recognised animation file inside is reported. All
 * subscriptions and the task's pause action live in disposables, which cancelLoad clears.
 */
package com.valletro.zalrivo.gift.component.fetcher;

import android.util.Log;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.ZipUtils;
import com.valletro.zalrivo.gift.component.AnimationRes;
import com.xiaomi.gamecenter.sdk.AnimationLoader;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import com.liulishuo.filedownloader.BaseDownloadTask;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

public class FetchMount implements AnimationLoader {

    /**
     * Shared by fetch's streams and the download's pause action. cancelLoad clears it, and it
     * stays usable for later fetch calls.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Ignores both arguments and never invokes the callback; fetch is the method that loads.
     */
    @Override
    public void load(Object animationPack, LoadCallback callback) {

    }

    /**
     * No empty check comes before the stream. An empty url is still rejected at the path check:
     * getDownloadFile("") resolves to the anim directory itself, which isInAnimDir does not treat
     * as inside.
     */
    public void fetch(final String url, final LoadCallback callback) {
        disposables.add(
                Observable
                        .create(new ObservableOnSubscribe<String>() {
                            // Emitting on the io executor and observing on BackgroundExecutor's
                            // scheduler moves the checks and the download setup off the caller's
                            // thread.
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                emitter.onNext(url);
                                emitter.onComplete();
                            }
                        })
                        .subscribeOn(Schedulers.from(AppExecutors.ioExecutor))
                        .observeOn(BackgroundExecutor.scheduler())
                        .subscribe(new io.reactivex.functions.Consumer<String>() {
                            @Override
                            public void accept(String url) throws Exception {
                                // A url whose ".." segments climb out of anim fails here. For
                                // example, "x/../../y" canonicalises to filesDir/y.
                                if (!isInAnimDir(getDownloadFile(url)) || !isInAnimDir(getUnzipDir(url))) {
                                    callback.onFailure(new IllegalArgumentException("resource Url is invalid"));
                                    return;
                                }
                                // The test is the suffix "zip" with no dot. An existing extraction
                                // directory with a .webp, .gif or .svga child is delivered without
                                // downloading.
                                if (url.endsWith("zip")) {
                                    File unzipDir = getUnzipDir(url);
                                    if (unzipDir.exists()) {
                                        Log.d("SimpleGiftResFetcher", "existed:" + unzipDir.getPath());
                                        File animFile = findAnimFile(unzipDir);
                                        if (animFile != null && animFile.exists()) {
                                            callback.onSuccess(new AnimationRes(animFile, 1));
                                            return;
                                        }
                                    }
                                    // No usable extraction exists at this point, so an old archive
                                    // is removed before the new download writes to the same path.
                                    File zipFile = getDownloadFile(url);
                                    if (zipFile.exists()) {
                                        zipFile.delete();
                                    }
                                }
                                final File file = getDownloadFile(url);
                                FileDownloader.setup(AppContextProvider.getContext());
                                FileDownloader.getImpl();
                                // The task is started only after the action that pauses it has
                                // been added to disposables.
                                final BaseDownloadTask downloadTask = FileDownloader.getImpl().create(url).setPath(file.getPath()).setListener(new FileDownloadListener() {
                                    @Override
                                    public void completed(BaseDownloadTask task) {
                                        Log.d("SimpleGiftResFetcher", "download completed");
                                        // A non-zip file is delivered directly. A zip is extracted
                                        // in a second io-executor stream, and its errors,
                                        // including exceptions from ZipUtils.unzip, go to the
                                        // failure callback.
                                        if (task != null) {
                                            if (!file.exists()) {
                                                Log.e("SimpleGiftResFetcher", "unpack file is null");
                                                return;
                                            }

                                            if (!url.endsWith("zip")) {
                                                callback.onSuccess(new AnimationRes(file, 1));
                                                return;
                                            }

                                            disposables.add(
                                                    Observable.create(new ObservableOnSubscribe<String>() {
                                                        @java.lang.Override
                                                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                                            unzipDownloaded(url, file, emitter);
                                                        }
                                                    }).subscribeOn(Schedulers.from(AppExecutors.ioExecutor))
                                                            .observeOn(BackgroundExecutor.scheduler())
                                                            .subscribe(new io.reactivex.functions.Consumer<String>() {
                                                                @java.lang.Override
                                                                public void accept(String filePath) throws Exception {
                                                                    deliverUnzipResult(callback, filePath);
                                                                }
                                                            }, new io.reactivex.functions.Consumer<Throwable>() {
                                                                @java.lang.Override
                                                                public void accept(Throwable e) throws Exception {
                                                                    callback.onFailure(e);
                                                                }
                                                            })
                                            );
                                        }
                                    }

                                    @java.lang.Override
                                    public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                    }

                                    @java.lang.Override
                                    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                    }

                                    @java.lang.Override
                                    public void warn(BaseDownloadTask task) {

                                    }

                                    @java.lang.Override
                                    public void error(BaseDownloadTask task, Throwable e) {
                                        // Only download errors are forwarded; the other listener
                                        // events are ignored.
                                        Log.e("SimpleGiftResFetcher", "download error: " + e);
                                        callback.onFailure(e);
                                    }

                                    @java.lang.Override
                                    public void paused(BaseDownloadTask task, int currentCount, int totalBytes) {

                                    }
                                });
                                // cancelLoad clears disposables, which runs this action and pauses
                                // the task.
                                disposables.add(Disposables.fromAction(new io.reactivex.functions.Action() {
                                    @Override
                                    public void run() throws Exception {
                                        downloadTask.pause();
                                    }
                                }));
                                downloadTask.start();
                            }
                        })
        );
    }

    @java.lang.Override
    public void cancelLoad() {
        // clear disposes every stored subscription, runs the pause action, and leaves the
        // container reusable. Exceptions are printed, not rethrown.
        if (disposables != null) {
            try {
                disposables.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Checks direct children only and returns the first .webp, .gif or .svga file in listFiles
     * order. It returns null when nothing matches or the path is not a readable directory.
     */
    private static File findAnimFile(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }

        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".svga")) {
                return file;
            }
        }
        return null;
    }

    // 解压
    private void unzipDownloaded(String url, File file, ObservableEmitter<String> emitter) throws Exception {
        // Exceptions from ZipUtils.unzip escape subscribe, and Observable.create turns them into
        // onError for the consumer in fetch.
        Timber.d("taskEnd 1");
        final File unzipDir = getUnzipDir(url);
        ZipUtils.unzip(file.getPath(), unzipDir.getPath());
        // Only schedules deletion for normal VM exit. The next fetch of the url that finds no
        // usable extraction deletes the archive before downloading.
        file.deleteOnExit();
        if (unzipDir.exists()) {
            emitter.onNext(unzipDir.getPath());
        } else {
            // "" makes deliverUnzipResult report a failure.
            emitter.onNext("");
        }
    }

    // 解压结果分发出去
    private void deliverUnzipResult(LoadCallback callback, String filePath) throws Exception {
        // filePath is the extraction directory or "". A directory with no recognised animation
        // file fails with the message below.
        Timber.d("taskEnd 2");
        // An empty path is reported as a failure.
        if (filePath.isEmpty()) {
            callback.onFailure(new IllegalArgumentException("unzip failed, dir is missing"));
        } else {
            // download success
            Timber.d("download finished: " + filePath);
            File animFile = findAnimFile(new File(filePath));
            if (animFile != null && animFile.exists()) {
                callback.onSuccess(new AnimationRes(animFile, 1));
            } else {
                callback.onFailure(new IllegalArgumentException("animFile is null," + "animFile is not exists"));
            }
        }
    }

    /**
     * Uses the last slash-separated segment with ".zip" removed: "a/b/horse.zip" gives anim/horse.
     * split drops trailing empty segments, so "a/horse.zip/" gives the same directory.
     */
    private static File getUnzipDir(String url) {
        File rootCache = AppContextProvider.getContext().getFilesDir();
        String[] splitUrl = url.split("/");
        return new File(rootCache, "anim/" + splitUrl[splitUrl.length - 1].replace(".zip", ""));
    }

    /**
     * Keeps the whole url as a relative path, so "a/b/horse.zip" is downloaded to
     * anim/a/b/horse.zip.
     */
    private static File getDownloadFile(String url) {
        File rootCache = AppContextProvider.getContext().getFilesDir();
        return new File(rootCache, "anim/" + url);
    }

    /**
     * A path counts as inside when its canonical path starts with anim's canonical path plus a
     * separator. anim itself and a sibling such as animX do not count, and canonicalisation may
     * throw IOException.
     */
    private static boolean isInAnimDir(File target) throws IOException {
        File base = new File(AppContextProvider.getContext().getFilesDir(), "anim");
        String basePath = base.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }

}
