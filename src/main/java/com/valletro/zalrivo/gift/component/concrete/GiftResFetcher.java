/*
 * Resolves a gift message's resource url to a local animation file under the app's files/anim
 * directory. The public a method first polls GiftsPreDownloadService until the url is no longer
 * being pre-downloaded, then requires both derived paths to canonicalize inside anim. It reuses an
 * unpacked directory that already holds a .webp, .gif or .svga file; otherwise it deletes any
 * stale archive and starts a FileDownloader task. When the task completes, a non-zip file goes
 * straight to cb, while a zip is unpacked by unpackAndReport and resolved by onDownloadFinished.
 * Every subscription is added to the shared disposables field, which the no-argument a() acts on
 * in one place.
 */
package com.valletro.zalrivo.gift.component.concrete;

import android.content.Context;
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
import com.xiaomi.gamecenter.sdk.ahb;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.liulishuo.filedownloader.BaseDownloadTask;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

/**
 * Fetches the animation resource of a gift message, waiting for the pre-download service, reusing
 * an already unpacked directory or downloading the resource and unpacking it if it is a zip, and
 * reports the result or error through the callback.
 */
public class GiftResFetcher implements ahb {
    /**
     * Shared by both subscriptions created in a(AnimationPack, a_2), the wait-then-fetch chain and
     * the unzip chain started inside the download listener, and used again by the no-argument a().
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void a(AnimationPack animationPack, a_2 cb) {
        // The url is read once here and drives every path derivation, while the download request
        // itself reads getResourceUrl again from the message.
        PushMsg.GiftMessage realGiftMessage = animationPack.giftMessage;
        String url = realGiftMessage.getGift().getResourceUrl();

        disposables.a(Observable.a((ObservableOnSubscribe<Object>) emitter -> {
                    // wait until the pre-download service has finished this url
                    boolean isWaited = false;
                    // Polls every 50 ms and calls checkQueue on each pass; if the url is not being
                    // pre-downloaded the body never runs and isWaited stays false, so the wait
                    // message is logged only after at least one sleep.
                    while (GiftsPreDownloadService.isDownloading(url)) {
                        GiftsPreDownloadService.checkQueue();
                        Thread.sleep(50L);
                        isWaited = true;
                    }
                    if (isWaited) {
                        LogInfo.log("SimpleGiftResFetcher", "该礼物列表正在预加载列表中下载，等待-完成");
                    }
                    // The url is the only item emitted; the next stage ignores its urlPair
                    // argument and uses url from the enclosing scope instead.
                    emitter.a(url);
                    emitter.a();
                }).b(Schedulers.from(AppExecutors.background))
                .a(AndroidSchedulers.mainThread())
                .b(urlPair -> {
                    // The url is marked as requested before validation, so a url rejected just
                    // below is still marked.
                    GiftsPreDownloadService.markRequested(url);
                    // Both paths must canonicalize below files/anim/, e.g. url "a/../../x.zip"
                    // gives files/anim/a/../../x.zip, whose canonical form files/x.zip lies
                    // outside, so cb receives an IOException and nothing is downloaded.
                    if (!isInAnimDir(getDownloadFile(url)) || !isInAnimDir(resolveUnpackDir(url))) {
                        Log.e("SimpleGiftResFetcher", "invalid resource url: " + url);
                        cb.a(new IOException("invalid resource url"));
                        return;
                    }
                    // The suffix test has no dot, so any url ending in the letters zip takes this
                    // branch.
                    if (url.endsWith("zip")) {
                        File unzipFile = resolveUnpackDir(url);
                        // Cache hit: url "a/b/heart.zip" maps to files/anim/heart, and if that
                        // directory holds heart.webp it is passed to cb without downloading.
                        if (unzipFile.exists()) {
                            Log.d("SimpleGiftResFetcher", "existed:" + unzipFile.getPath());
                            File target = findAnimationFile(unzipFile);
                            if (target != null) {
                                if (target.exists()) {
                                    cb.a(new AnimationRes(target, 1));
                                    return;
                                }
                            }
                        }
                        // Reaching here means no usable unpacked file was found, so any earlier
                        // archive at the download path is removed before a fresh download writes
                        // there.
                        File oldDownloadFile = getDownloadFile(url);
                        if (oldDownloadFile.exists()) {
                            oldDownloadFile.delete();
                        }
                    }

                    // For a non-zip url nothing is reused or deleted, so a new download is started
                    // every time.
                    File downloadFile = getDownloadFile(url);
                    Gift.GiftInfo g = realGiftMessage.getGift();
                    // With an empty resource url only an error is logged and cb receives nothing.
                    if (g != null && !g.getResourceUrl().isEmpty()) {
                        Timber.v("start task :" + g.getResourceUrl());
                        FileDownloader.a(AppContextProvider.getContext());
                        FileDownloader.a();
                        FileDownloader.a(realGiftMessage.getGift().getResourceUrl())
                                .a(downloadFile.getPath())
                                .a(new FileDownloadListener() {
                                    @Override
                                    public void b(BaseDownloadTask task) {
                                        Log.d("SimpleGiftResFetcher", "download completed");
                                        // If the task reports completion but the file is missing,
                                        // only a log line is written and cb receives nothing.
                                        if (null != task) {
                                            if (!downloadFile.exists()) {
                                                Log.e("SimpleGiftResFetcher", "unpack file is null");
                                                return;
                                            }
                                            // Non-zip resources are themselves the animation file,
                                            // so no unpacking is needed.
                                            if (!url.endsWith("zip")) {
                                                cb.a(new AnimationRes(downloadFile, 1));
                                                return;
                                            }
                                            // Unpacking is its own subscription in the same
                                            // disposables; an exception during unpack emits "",
                                            // which onDownloadFinished turns into an IOException
                                            // for cb.
                                            disposables.a(Observable.a((ObservableOnSubscribe<String>) emitter -> {
                                                        try {
                                                            unpackAndReport(realGiftMessage, downloadFile, emitter);
                                                        } catch (Exception e) {
                                                            Log.e("SimpleGiftResFetcher", "unpack error: " + e);
                                                            emitter.a("");
                                                        }
                                                    }
                                            ).b(Schedulers.from(AppExecutors.background))
                                                    .a(AndroidSchedulers.mainThread())
                                                    .b(path -> onDownloadFinished(cb, path))
                                            );
                                        }
                                    }

                                    @Override
                                    public void c(BaseDownloadTask task) {
                                    }

                                    @Override
                                    public void a(BaseDownloadTask task, Throwable e) {
                                        Log.e("SimpleGiftResFetcher", "download error: " + e);
                                        // Download failures are passed to the callback; unpack
                                        // failures and a missing animation file after unpacking
                                        // are reported through it as well.
                                        cb.a(e);
                                    }

                                    @Override
                                    public void d(BaseDownloadTask task) {
                                    }

                                    @Override
                                    public void a(BaseDownloadTask task) {
                                    }

                                    @Override
                                    public void a(int i, int i1) {
                                    }
                                }).c();
                    } else {
                        Log.e("SimpleGiftResFetcher", "gift msg invalidated");
                    }

                }));
    }

    @Override
    public void a() {
        // Exceptions thrown by disposables here are printed and not rethrown to the caller.
        if (disposables != null) {
            try {
                disposables.a();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first direct child, in listFiles order, whose name ends in .webp, .gif or .svga;
     * subdirectories are not searched, and null is returned when the directory is missing, empty
     * or has no match.
     */
    private static File findAnimationFile(File unzipFile) {
        File[] target = unzipFile.listFiles();
        if (target != null) {
            for (File i : target) {
                String name = i.getName();
                if (name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".svga")) {
                    return i;
                }
            }
        }
        return null;
    }

    /**
     * Unpacks into the same directory the cache check in a(AnimationPack, a_2) inspects, so a
     * later request for this url is served from disk; the archive is only scheduled for deletion
     * when the JVM exits.
     */
    private void unpackAndReport(PushMsg.GiftMessage msg, File downloadFile, ObservableEmitter<String> emitter) throws Exception {
        Timber.v("taskEnd 1");
        File unzipFile = resolveUnpackDir(msg.getGift().getResourceUrl());
        ZipUtils.unzip(downloadFile.getPath(), unzipFile.getPath());
        downloadFile.deleteOnExit();
        if (unzipFile.exists()) {
            emitter.a(unzipFile.getPath());
        } else {
            // An empty string signals that the unpack directory does not exist; onDownloadFinished
            // then reports an error.
            emitter.a("");
        }
    }

    /**
     * Path "" from a failed unpack and a non-empty path without a matching file both end in the
     * same IOException.
     */
    private void onDownloadFinished(a_2 cb, String path) throws Exception {
        Timber.v("taskEnd 2");
        if (!path.isEmpty()) {
            Timber.v("download finished: " + path);
            File target = findAnimationFile(new File(path));
            if (target != null) {
                if (target.exists()) {
                    cb.a(new AnimationRes(target, 1));
                    return;
                }
            }
        }
        cb.a(new IOException("animation file not found"));
    }

    /**
     * Uses the last '/' segment with every ".zip" removed: "a/b/heart.zip" becomes
     * files/anim/heart.
     */
    private static File resolveUnpackDir(String url) {
        Context context = AppContextProvider.getContext();
        File base = context.getFilesDir();
        String[] pathSegment = url.split("/");
        String fileName = pathSegment[pathSegment.length - 1].replace(".zip", "");
        File unzipFile = new File(base, "anim/" + fileName);
        return unzipFile;
    }

    /**
     * Unlike resolveUnpackDir, the whole url is appended below anim/, so "a/b/heart.zip" becomes
     * files/anim/a/b/heart.zip.
     */
    private static File getDownloadFile(String url) {
        Context context = AppContextProvider.getContext();
        File base = context.getFilesDir();
        File zipFile = new File(base, "anim/" + url);
        return zipFile;
    }

    private static boolean isInAnimDir(File file) {
        File animDir = new File(AppContextProvider.getContext().getFilesDir(), "anim");
        try {
            // Appending the separator makes the anim directory itself and siblings such as
            // files/animX fail the prefix test; a canonicalization error counts as outside.
            String dir = animDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dir);
        } catch (IOException e) {
            return false;
        }
    }
}
