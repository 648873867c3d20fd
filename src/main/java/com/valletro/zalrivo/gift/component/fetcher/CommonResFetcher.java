/*
 * Loads an animation file from a string address, reusing an archive that was already extracted
 * when it can, and otherwise downloading the file with FileDownloader. load passes the address
 * through an RxJava stream so the checks run off the caller's thread. It first confirms that both
 * local paths derived from the address stay under the app's anim directory. It then either reports
 * a cached file or starts a download, and a finished zip download starts a second stream that
 * extracts the archive. Every subscription, plus an action that pauses the download, is kept in
 * disposables, so cancelLoad stops pending streams and pauses the task in one call.
 */
package com.valletro.zalrivo.gift.component.fetcher;

import android.text.TextUtils;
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

/*
 * 公用的资源加载，直接从网络下载资源
 * 1. 检测缓存目录中是否有已解压的资源了，如果有则直接使用
 */
public class CommonResFetcher implements AnimationLoader {

    /**
     * Holds the subscriptions from load and the unzip step, plus the action that pauses the
     * download. cancelLoad clears it rather than disposing it, so the same instance keeps
     * accepting work from later load calls.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * resource must be a String, or the cast throws ClassCastException before the callback is
     * touched. A null or empty string fails at once on the calling thread. Every later outcome is
     * reported from the stream's observe scheduler or from the download listener.
     */
    @Override
    public void load(Object resource, final LoadCallback callback) {
        final String url = (String) resource;
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(new IllegalArgumentException("resource Url is null"));
            return;
        }

        // The stream carries only the url; its job is to move the work that follows off the
        // calling thread. The url is emitted on the io executor, and the consumer runs on
        // BackgroundExecutor's scheduler.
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
                                // Both candidate paths are checked before any file is touched. A
                                // url whose ".." segments climb out of anim is rejected:
                                // "a/../../b" becomes filesDir/anim/a/../../b, which canonicalises
                                // to filesDir/b.
                                if (!isInAnimDir(getDownloadFile(url)) || !isInAnimDir(getUnzipDir(url))) {
                                    callback.onFailure(new IllegalArgumentException("resource Url is invalid"));
                                    return;
                                }
                                // The suffix test is "zip" without a dot, while getUnzipDir strips
                                // only ".zip". For a zip url, an existing extraction directory
                                // that holds a .webp, .gif or .svga file is delivered with no
                                // download.
                                if (url.endsWith("zip")) {
                                    File unzipDir = getUnzipDir(url);
                                    if (unzipDir.exists()) {
                                        Log.d("MarqueeResFetcher", "existed:" + unzipDir.getPath());
                                        File animFile = findAnimFile(unzipDir);
                                        if (animFile != null && animFile.exists()) {
                                            callback.onSuccess(new AnimationRes(animFile, 1));
                                            return;
                                        }
                                    }
                                    // Reaching this point means no usable extraction was found, so
                                    // a leftover archive from an earlier attempt is removed before
                                    // the new download writes to the same path.
                                    File zipFile = getDownloadFile(url);
                                    if (zipFile.exists()) {
                                        zipFile.delete();
                                    }
                                }
                                // Non-zip urls skip the cache check above and are downloaded again
                                // every time to this path.
                                final File file = getDownloadFile(url);
                                FileDownloader.setup(AppContextProvider.getContext());
                                FileDownloader.getImpl();
                                // The task is only created here; it is started after its pause
                                // action has been added to disposables.
                                final BaseDownloadTask newTask = FileDownloader.getImpl().create(url)
                                        .setPath(file.getPath())
                                        .setListener(new FileDownloadListener() {
                                            @Override
                                            public void completed(BaseDownloadTask task) {
                                                Log.d("MarqueeResFetcher", "download completed");
                                                // A completed non-zip file is delivered as is. A zip
                                                // file is extracted in a separate stream, again on
                                                // the io executor, and the result goes through
                                                // deliverUnzipResult; exceptions thrown during
                                                // extraction reach the failure callback.
                                                if (task != null) {
                                                    if (!file.exists()) {
                                                        Log.e("MarqueeResFetcher", "unpack file is null");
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
                                                                        public void accept(Throwable throwable) throws Exception {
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
                                                // Download failures go straight to the callback. The
                                                // pending, progress, warn and paused events are
                                                // ignored.
                                                Log.e("MarqueeResFetcher", "download error: " + e);
                                                callback.onFailure(e);
                                            }

                                            @Override
                                            public void paused(BaseDownloadTask task, int currentCount, int totalBytes) {

                                            }

                                        });
                                // Clearing disposables runs this action, which pauses the task;
                                // this action is what ties cancelLoad to the running download.
                                disposables.add(Disposables.fromAction(new io.reactivex.functions.Action() {
                                    @Override
                                    public void run() throws Exception {
                                        newTask.pause();
                                    }
                                }));
                                newTask.start();
                            }
                        })
        );
    }

    @Override
    public void cancelLoad() {
        // clear disposes every stored subscription, runs the pause action, and leaves the
        // container usable. Exceptions raised while disposing are printed and not rethrown.
        if (disposables != null) {
            try {
                disposables.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 遍历出动画的类型
    private static File findAnimFile(File dir) {
        // Looks only at the directory's direct children and returns the first name ending in
        // .webp, .gif or .svga, in whatever order listFiles gives. It returns null when nothing
        // matches or when the path is not a readable directory.
        File[] files = dir.listFiles();
        if (files == null) {return null;}
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".webp")
                    || name.endsWith(".gif")
                    || name.endsWith(".svga")) {
                return file;
            }
        }

        return null;
    }

    // 目录解压
    private void unzipDownloaded(String url, File file, ObservableEmitter<String> emitter) throws Exception {
        // Runs inside the unzip stream's subscribe, so an exception from ZipUtils.unzip is turned
        // into onError and reaches the failure consumer set in load.
        Timber.d("taskEnd 1");
        final File unzipDir = getUnzipDir(url);
        ZipUtils.unzip(file.getPath(), unzipDir.getPath());
        // The archive is only marked for deletion when the VM exits normally, not deleted now. The
        // next load that finds no usable extraction deletes it before downloading again.
        file.deleteOnExit();
        if (unzipDir.exists()) {
            emitter.onNext(unzipDir.getPath());
        } else {
            // An empty string means extraction left no directory; deliverUnzipResult then reports
            // a failure.
            emitter.onNext("");
        }
    }

    // 解压的后的结果
    private void deliverUnzipResult(LoadCallback callback, String filePath) throws Exception {
        // filePath is either the extraction directory's path or the empty string from
        // unzipDownloaded. An existing directory with no recognised animation file is also
        // reported as a failure.
        Timber.d("taskEnd 2");
        // An empty path is reported as a failure.
        if (filePath.isEmpty()) {
            callback.onFailure(new IllegalStateException("unzip dir is missing"));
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
     * Names the extraction directory after the url's last slash-separated segment, with ".zip"
     * removed. For "a/b/heart.zip" the segments are a, b and heart.zip, which gives anim/heart
     * under the files directory. split drops trailing empty segments, so "a/heart.zip/" also gives
     * anim/heart.
     */
    private static File getUnzipDir(String url) {
        File rootCache = AppContextProvider.getContext().getFilesDir();
        String[] splitUrl = url.split("/");
        return new File(rootCache, "anim/" + splitUrl[splitUrl.length - 1].replace(".zip", ""));
    }

    /**
     * Appends the whole url, not just its last segment, below anim, so each slash becomes a
     * directory level: "a/b/heart.zip" maps to anim/a/b/heart.zip.
     */
    private static File getDownloadFile(String url) {
        File rootCache = AppContextProvider.getContext().getFilesDir();
        return new File(rootCache, "anim/" + url);
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links, against anim's canonical
     * path plus a trailing separator. The separator stops a sibling such as anim2 from matching,
     * and anim itself does not count as inside. getCanonicalPath may throw IOException, which goes
     * to the caller.
     */
    private static boolean isInAnimDir(File target) throws IOException {
        File base = new File(AppContextProvider.getContext().getFilesDir(), "anim");
        String basePath = base.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }

}
