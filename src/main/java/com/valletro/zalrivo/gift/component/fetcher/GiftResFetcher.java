/*
 * Loads a gift animation for an AnimationPack that carries a gift push message, and avoids racing
 * a preload of the same resource in GiftsPreDownloadService. load reads the gift's resource url. A
 * first RxJava stream then waits on the io executor until the preload service no longer reports
 * that url as current, after which fetchResource runs on BackgroundExecutor's scheduler.
 * fetchResource registers the url with the service, checks that the derived paths stay under the
 * anim directory, and reuses an existing extraction that holds an animation. Otherwise it
 * downloads the file and, for zips, extracts it in a second stream. cancelLoad clears disposables,
 * which holds these streams.
 */
package com.valletro.zalrivo.gift.component.fetcher;

import android.util.Log;

import com.zalrivo.model.pb.Gift;
import com.zalrivo.model.pb.PushMsg;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.ZipUtils;
import com.valletro.zalrivo.gift.GiftsPreDownloadService;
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

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

/*
 * 礼物展示SVGA的load
 *   总体流程：
 *   1. 检测缓存目录中是否有已解压的资源了，如果有则直接使用
 *   2. 如果没有则从服务器下载图片资源
 */
public class GiftResFetcher implements AnimationLoader {

    /**
     * Holds the waiting stream and each unzip stream. cancelLoad clears it and leaves it reusable.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void load(Object animationPack, final LoadCallback callback) {
        // animationPack must be an AnimationPack, or the cast throws. The url is read here on the
        // calling thread; its emptiness is only caught later, by the path check in fetchResource.
        final PushMsg.GiftMessage giftMessage = ((AnimationPack) animationPack).giftMessage;
        final String url = giftMessage.getGift().getResourceUrl();

        disposables.add(
                Observable
                        .create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                // Blocks this io-executor thread until the preload service stops
                                // reporting the url as current, then emits it.
                                emitUrl(url, emitter);
                            }
                        })
                        .subscribeOn(Schedulers.from(AppExecutors.ioExecutor))
                        .observeOn(BackgroundExecutor.scheduler())
                        .subscribe(new io.reactivex.functions.Consumer<String>() {
                            @Override
                            public void accept(String url) throws Exception {
                                // Runs on BackgroundExecutor's scheduler once the wait has ended.
                                fetchResource(url, callback, giftMessage, url);
                            }
                        })
        );
    }

    @Override
    public void cancelLoad() {
        // clear disposes the stored streams and keeps the container usable. Exceptions from
        // disposal are printed, not rethrown.
        if (disposables != null) {
            try {
                disposables.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 等待礼物预加载中的同一资源下载完成
    private static void emitUrl(String url, ObservableEmitter<String> emitter) throws Exception{
        // logged only records whether at least one wait happened. The log line is written once
        // after waiting, and not at all when the url was never current.
        boolean logged = false;
        while (GiftsPreDownloadService.isCurrentUrl(url)) {
            if (!logged) {
                logged = true;
            }
            // Each poll calls disableThrottle and then sleeps 50 ms. If the url is not current on
            // the first check, the loop body never runs and the url is emitted at once.
            GiftsPreDownloadService.disableThrottle();
            Thread.sleep(50);
        }
        if (logged) {
            LogInfo.logTagged("SimpleGiftResFetcher", "该礼物列表正在预加载列表中下载，等待-完成");
        }
        emitter.onNext(url);
        emitter.onComplete();
    }

    private void fetchResource(String url, LoadCallback callback, PushMsg.GiftMessage giftMessage, String url1) throws Exception {
        // The url is registered before validation, so urls that the check below rejects are
        // registered too.
        GiftsPreDownloadService.addPreloadUrl(url);
        // An empty resource url fails here, because both derived paths resolve to the anim
        // directory itself, which isInAnimDir does not treat as inside.
        if (!isInAnimDir(getDownloadFile(url)) || !isInAnimDir(getUnzipDir(url))) {
            callback.onFailure(new IllegalArgumentException("resource Url is invalid"));
            return;
        }
        // For a zip url, an existing extraction holding a .webp, .gif or .svga file is delivered
        // with no download; otherwise a stale archive is deleted so the download can write to the
        // same path.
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

        Gift.GiftInfo giftInfo = giftMessage.getGift();
        // The download re-reads the gift's resource url, which is the same value load read, and
        // writes to the path derived from url.
        if (giftInfo != null && !giftInfo.getResourceUrl().isEmpty()) {
            Timber.d("start task :" + giftInfo.getResourceUrl());
            FileDownloader.setup(AppContextProvider.getContext());
            FileDownloader.getImpl();
            FileDownloader.getImpl().create(giftMessage.getGift().getResourceUrl())
                    .setPath(file.getPath())
                    .setListener(new FileDownloadListener() {
                        @Override
                        public void completed(BaseDownloadTask task) {
                            Log.d("SimpleGiftResFetcher", "download completed");
                            // A non-zip file is delivered directly. A zip is extracted in a second
                            // io-executor stream; extraction errors are logged and passed to the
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
                                        Observable
                                                .create(new ObservableOnSubscribe<String>() {
                                                    @Override
                                                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                                        unzipDownloaded(giftMessage, file, emitter);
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
                                                    public void accept(Throwable throwable) throws Exception {
                                                        Log.e("SimpleGiftResFetcher", "unzip error: " + throwable);
                                                        callback.onFailure(throwable);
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
                            // Download errors are logged and forwarded; the other listener events
                            // are ignored.
                            Log.e("SimpleGiftResFetcher", "download error: " + e);
                            callback.onFailure(e);
                        }

                        @Override
                        public void paused(BaseDownloadTask task, int currentCount, int totalBytes) {

                        }
                    }).start();
        } else {
            Log.e("SimpleGiftResFetcher", "gift msg invalidated");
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

    /**
     * Derives the extraction directory from the gift message's resource url, which matches the url
     * the download used. Exceptions from ZipUtils.unzip become onError and reach the logging error
     * consumer.
     */
    private void unzipDownloaded(PushMsg.GiftMessage giftMessage, File file, ObservableEmitter<String> emitter) throws Exception {
        Timber.d("taskEnd 1");
        final File unzipDir = getUnzipDir(giftMessage.getGift().getResourceUrl());
        ZipUtils.unzip(file.getPath(), unzipDir.getPath());
        // Marks the archive for deletion only at normal VM exit. The next load that finds no
        // usable extraction deletes it before downloading again.
        file.deleteOnExit();
        if (unzipDir.exists()) {
            emitter.onNext(unzipDir.getPath());
        } else {
            // "" tells deliverUnzipResult that extraction left no directory.
            emitter.onNext("");
        }
    }

    /**
     * Runs on BackgroundExecutor's scheduler. An existing directory without a .webp, .gif or .svga
     * child is also reported as a failure.
     */
    private void deliverUnzipResult(LoadCallback callback, String filePath) throws Exception {
        Timber.d("taskEnd 2");
        // An empty path means no extraction directory, and it is reported as a failure.
        if (filePath.isEmpty()) {
            callback.onFailure(new IllegalArgumentException("unzip failed, dir is missing"));
        } else {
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
     * Uses the last slash-separated segment with ".zip" removed: "a/b/rose.zip" gives anim/rose
     * under getFilesDir(). Every ".zip" occurrence is removed, so "rose.zip.zip" gives anim/rose
     * too.
     */
    private static File getUnzipDir(String url) {
        File rootCache = AppContextProvider.getContext().getFilesDir();
        String[] splitUrl = url.split("/");
        return new File(rootCache, "anim/" + splitUrl[splitUrl.length - 1].replace(".zip", ""));
    }

    /**
     * The whole url becomes a relative path under anim, so "a/b/rose.zip" is stored at
     * anim/a/b/rose.zip.
     */
    private static File getDownloadFile(String url) {
        File rootCache = AppContextProvider.getContext().getFilesDir();
        return new File(rootCache, "anim/" + url);
    }

    /**
     * A path counts as inside only when its canonical path starts with anim's canonical path plus
     * a separator, so anim itself and a sibling such as animX fail. getCanonicalPath may throw
     * IOException to the caller.
     */
    private static boolean isInAnimDir(File target) throws IOException {
        File base = new File(AppContextProvider.getContext().getFilesDir(), "anim");
        String basePath = base.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }

}
