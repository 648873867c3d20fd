/*
 * Resolves the entry animation for an AnimationPack. It takes the mount action url from the pack's
 * entry effects, checks that the url's local paths stay under the anim directory, and then either
 * reuses an extracted archive or downloads the file with FileDownloader. The url passes through an
 * RxJava stream so this work leaves the caller's thread. A finished zip download starts a second
 * stream that extracts it and reports the first animation file found. Subscriptions, an empty
 * cancel token and an action that pauses the download by id all live in disposables, so cancelLoad
 * stops the streams, marks the token disposed and pauses the download together.
 */
package com.valletro.zalrivo.gift.component.fetcher;

import android.text.TextUtils;
import android.util.Log;

import com.zalrivo.model.pb.Room;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.ZipUtils;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.gift.component.AnimationRes;
import com.xiaomi.gamecenter.sdk.AnimationLoader;
import com.xiaomi.gamecenter.sdk.BackgroundExecutor;
import com.liulishuo.filedownloader.BaseDownloadTask;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

/*
 * 进场SVGA展示类
 */

public class EnterResFetcher implements AnimationLoader<AnimationPack>  {

    /**
     * cancelLoad clears this container rather than disposing it, so later loads can still add to
     * it. Clearing disposes each item it held, and that is what marks cancelToken as disposed.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void load(AnimationPack animationPack, final LoadCallback callback) {
        // A null entryEffects fails at once on the calling thread. animationPack itself must not
        // be null, or this line throws before the callback is reached.
        Room.UserEntryEffects item = animationPack.entryEffects;
        if (item == null) {
            callback.onFailure(new IllegalArgumentException("entryAnimation is null"));
            return;
        }

        final String url;
        // If the mount info or its action url is missing, the url becomes "". The empty check
        // below then rejects it with the same error as an empty url.
        if (item.hasMountInfo() && item.getMountInfo().hasMountActionUrl()) {
            url = item.getMountInfo().getMountActionUrl();
        } else {
            url = "";
        }

        if (TextUtils.isEmpty(url)) {
            callback.onFailure(new IllegalArgumentException("resource Url is null"));
            return;
        }

        // The one-item stream moves the work off the calling thread: the url is emitted on the io
        // executor, and the consumer runs on BackgroundExecutor's scheduler.
        disposables.add(
                Observable
                .create(new ObservableOnSubscribe<String>() {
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
                        // Rejects a url whose download or extraction path resolves outside anim.
                        // For example, "a/../../b" canonicalises to filesDir/b, a sibling of anim.
                        if (!isInAnimDir(getDownloadFile(url)) || !isInAnimDir(getUnzipDir(url))) {
                            callback.onFailure(new IllegalArgumentException("resource Url is invalid"));
                            return;
                        }
                        // For a zip url, an existing extraction that holds a .webp, .gif or .svga
                        // file is returned without downloading; otherwise a stale archive at the
                        // download path is deleted first. Non-zip urls are downloaded every time.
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
                            File zipFile = getDownloadFile(url);
                            if (zipFile.exists()) {
                                zipFile.delete();
                            }
                        }
                        final File file = getDownloadFile(url);
                        // The token starts undisposed and holds no resource. Clearing disposables
                        // disposes it, and completed checks it, so a download that finishes after
                        // cancelLoad is neither extracted nor delivered.
                        final Disposable cancelToken = Disposables.empty();
                        disposables.add(cancelToken);
                        FileDownloader.setup(AppContextProvider.getContext());
                        FileDownloader.getImpl();
                        // start() returns the download id, which the pause action below uses. The
                        // task is started before that action is added to disposables.
                        final int downloadId = FileDownloader.getImpl().create(url).setPath(file.getPath()).setListener(new FileDownloadListener() {
                            @Override
                            public void completed(BaseDownloadTask task) {
                                Log.d("SimpleGiftResFetcher", "download completed");
                                if (task != null && !cancelToken.isDisposed()) {
                                    if (!file.exists()) {
                                        Log.e("SimpleGiftResFetcher", "unpack file is null");
                                        return;
                                    }

                                    // A non-zip file is delivered as is. A zip is extracted in
                                    // another io-executor stream, and that stream's errors,
                                    // including those thrown by ZipUtils.unzip, reach the failure
                                    // callback.
                                    if (!url.endsWith("zip")) {
                                        callback.onSuccess(new AnimationRes(file, 1));
                                        return;
                                    }

                                    disposables.add(
                                            Observable
                                                    .create(new ObservableOnSubscribe<String>() {
                                                        @Override
                                                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                                            unzipDownloaded(url, file, emitter);
                                                        }
                                                    })
                                                    .subscribeOn(Schedulers.from(AppExecutors.ioExecutor))
                                                    .observeOn(BackgroundExecutor.scheduler())
                                                    .subscribe(new io.reactivex.functions.Consumer<String>() {
                                                        @Override
                                                        public void accept(String filePath) throws Exception {
                                                            deliverUnzipResult(callback, filePath);
                                                        }
                                                    }, new io.reactivex.functions.Consumer<Throwable>() {
                                                        @Override
                                                        public void accept(Throwable e) throws Exception {
                                                            callback.onFailure(e);
                                                        }
                                                    })
                                    );
                                }
                            }

                            @Override
                            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            }

                            @Override
                            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                            }

                            @Override
                            public void warn(BaseDownloadTask task) {

                            }

                            @Override
                            public void error(BaseDownloadTask task, Throwable e) {
                                // Download errors are passed to the callback. The pending,
                                // progress, warn and paused events are ignored.
                                Log.e("SimpleGiftResFetcher", "download error: " + e);
                                callback.onFailure(e);
                            }

                            @Override
                            public void paused(BaseDownloadTask task, int currentCount, int totalBytes) {

                            }
                        }).start();
                        // Pauses by id through FileDownloader.getImpl() rather than through a task
                        // object. This runs when cancelLoad clears the container.
                        disposables.add(Disposables.fromAction(new io.reactivex.functions.Action() {
                            @Override
                            public void run() throws Exception {
                                FileDownloader.getImpl().pause(downloadId);
                            }
                        }));
                    }
                })
        );
    }

    @Override
    public void cancelLoad() {
        // clear disposes the stored subscriptions, the token and the pause action, and keeps the
        // container reusable. Exceptions from disposal are printed, not rethrown.
        if (disposables != null) {
            try {
                disposables.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 遍历出动画的类型：webp,svga,gif
    private static File findAnimFile(File dir) {
        // Scans only the direct children and returns the first .webp, .gif or .svga name in
        // listFiles order. null means either no match or a path that is not a readable directory.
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
        // Runs inside the extraction stream's subscribe, so an exception from ZipUtils.unzip
        // becomes onError for the error consumer set in load.
        Timber.d("taskEnd 1");
        final File unzipDir = getUnzipDir(url);
        ZipUtils.unzip(file.getPath(), unzipDir.getPath());
        // The archive is only marked for removal at normal VM exit. The next load of the same url
        // that finds no usable extraction deletes it before downloading again.
        file.deleteOnExit();
        if (unzipDir.exists()) {
            emitter.onNext(unzipDir.getPath());
        } else {
            // "" marks a failed extraction; deliverUnzipResult reports it as a failure.
            emitter.onNext("");
        }
    }

    // 解压结果分发出去
    private void deliverUnzipResult(LoadCallback callback, String filePath) throws Exception {
        // filePath is the extraction directory or "" from unzipDownloaded. An existing directory
        // with no recognised animation file also fails.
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
                callback.onFailure(new IllegalArgumentException("zip failed,file is null"));
            }
        }
    }

    /**
     * Uses the last slash-separated segment with ".zip" removed: "a/b/car.zip" gives anim/car
     * under getFilesDir(). Every ".zip" occurrence is removed, so "car.zip.zip" also gives
     * anim/car.
     */
    private static File getUnzipDir(String url) {
        File rootCache = AppContextProvider.getContext().getFilesDir();
        String[] splitUrl = url.split("/");
        return new File(rootCache, "anim/" + splitUrl[splitUrl.length - 1].replace(".zip", ""));
    }

    /**
     * The full url becomes a relative path under anim, so "a/b/car.zip" is stored at
     * anim/a/b/car.zip.
     */
    private static File getDownloadFile(String url) {
        File rootCache = AppContextProvider.getContext().getFilesDir();
        return new File(rootCache, "anim/" + url);
    }

    /**
     * A path counts as inside when its canonical path starts with anim's canonical path plus a
     * separator, so anim itself and a sibling such as animX both fail. getCanonicalPath may throw
     * IOException.
     */
    private static boolean isInAnimDir(File target) throws IOException {
        File base = new File(AppContextProvider.getContext().getFilesDir(), "anim");
        String basePath = base.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }
}
