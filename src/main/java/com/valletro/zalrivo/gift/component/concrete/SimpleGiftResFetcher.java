/*
 * Turns a gift pack into a local animation file for the display manager. fetch first waits, on an
 * emitter, until the pre-download service no longer lists the resource URL as downloading.
 * downloadGift then checks that its target paths stay under files/anim, returns an unpacked folder
 * left by an earlier fetch, or starts a FileDownloader task. A finished zip is unpacked into a
 * folder named after the URL's last segment and searched for an animation file, and the caller
 * receives it as a GiftRes of type 1 or gets an error. The chains started here are held in
 * disposables, which release goes through.
 */
package com.valletro.zalrivo.gift.component.concrete;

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
import com.valletro.zalrivo.gift.component.GiftPack;
import com.valletro.zalrivo.gift.component.GiftRes;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.xiaomi.gamecenter.sdk.Emitter;
import com.xiaomi.gamecenter.sdk.EmitterAction;
import io.reactivex.schedulers.Schedulers;
import com.xiaomi.gamecenter.sdk.GiftResFetcher;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.xiaomi.gamecenter.sdk.ResultConsumer;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

/**
 * Downloads gift animations under files/anim, unpacks those that are zips and reuses an unpacked
 * folder that already exists.
 */
public class SimpleGiftResFetcher implements GiftResFetcher {

    /**
     * Holds the chains started by fetch and by the unzip step.
     */
    public CompositeDisposable disposables;

    public SimpleGiftResFetcher() {
        disposables = new CompositeDisposable();
    }

    @Override
    public final void fetch(GiftPack pack, final Callback callback) {

        final String resourceUrl = pack.getMessage().getGift().getResourceUrl();
        final PushMsg.GiftMessage message = pack.getMessage();


        disposables.a(
                Observable.a((EmitterAction<String>) emitter -> {
                    // Records whether any waiting happened, so the wait message is logged only
                    // when the URL was busy.
                    boolean loop = false;
                    // Polls every 50 ms and asks the service to recheck its downloads on each
                    // pass; Thread.sleep blocks whichever thread runs the emitter until the same
                    // URL's pre-download ends.
                    while (GiftsPreDownloadService.isDownloading(resourceUrl)) {
                        loop = true;
                        GiftsPreDownloadService.checkDownloads();
                        //正在下载
                        // 每50ms查询一次
                        Thread.sleep(50);
                    }
                    if (loop) {
                        LogInfo.log("SimpleGiftResFetcher", "该礼物列表正在预加载列表中下载，等待-完成");
                    }
                    // Emits the URL once waiting is over; the consumer passes it on to
                    // downloadGift with the captured callback and message.
                    emitter.onNext(resourceUrl);

                })
                        .b(Schedulers.from(AppExecutors.background))
                        .a(AndroidSchedulers.mainThread())
                        .b((ResultConsumer<String>) s -> {
                            downloadGift(resourceUrl, callback, message, s);
                        })
        );
    }


    private void downloadGift(final String resourceUrl, final Callback callback, PushMsg.GiftMessage message, String s) throws Exception {
        // Both the download file and the unzip folder are resolved canonically and must lie
        // strictly inside files/anim; otherwise the callback gets an IOException and nothing is
        // downloaded.
        if (!isInAnimDir(getDownloadFile(resourceUrl)) || !isInAnimDir(getUnzipDir(resourceUrl))) {
            Log.e("SimpleGiftResFetcher", "invalid gift resource path: " + resourceUrl);
            callback.onError(new IOException("invalid gift resource path"));
            return;
        }
        // The pre-download service is notified only after both paths pass the check.
        GiftsPreDownloadService.onFetchStart(resourceUrl);
        // 重复下，回放
        if (resourceUrl.endsWith("zip")) {
            File unpackDir = getUnzipDir(resourceUrl);
            // An unpacked folder that holds an animation file means an earlier fetch finished, so
            // that file is returned without any download.
            if (unpackDir.exists()) {
                Log.d("SimpleGiftResFetcher", "existed:" + unpackDir.getPath());
                File anim = findAnimFile(unpackDir);
                if (anim != null && anim.exists()) {
                    callback.onSuccess(new GiftRes(anim, 1));
                    return;
                }
            }

            final File downloadFile = getDownloadFile(resourceUrl);
            // Reaching here for a zip means no usable unpacked folder exists, so any file already
            // at the download path did not finish unpacking.
            if (downloadFile.exists()) {
                //下载未完成的，删除文件，重新下载
                downloadFile.delete();
            }

        }
        final File downloadFile = getDownloadFile(resourceUrl);
        Gift.GiftInfo giftInfo = message.getGift();
        // A missing gift or an empty resource URL only logs an error, and in that case the
        // callback is never called.
        if (giftInfo != null && !giftInfo.getResourceUrl().isEmpty()) {
            Timber.v("start task :" + giftInfo.getResourceUrl());
            FileDownloader.a(AppContextProvider.getContext());
            FileDownloader.a();
            FileDownloader.a(message.getGift().getResourceUrl())
                    .a(downloadFile.getPath())
                    .a(new FileDownloadListener() {

                        @Override
                        public void a(BaseDownloadTask task) {

                        }

                        @Override
                        public void a(int soFarBytes, int totalBytes) {
                        }

                        /**下载完成，刚才下载是下载在files目录*/
                        @Override
                        public void b(BaseDownloadTask task) {
                            Log.d("SimpleGiftResFetcher", "download completed");
                            if (task == null) {
                                return;
                            } else {
                                // When the file is missing from disk this returns quietly, without
                                // calling the callback.
                                if (!downloadFile.exists()) {
                                    Log.e("SimpleGiftResFetcher", "unpack file is null");
                                    return;
                                }
                                // Non-zip resources are used as downloaded, with no unpacking.
                                if (!resourceUrl.endsWith("zip")) {
                                    callback.onSuccess(new GiftRes(downloadFile, 1));
                                    return;
                                }
                                //解压文件所有
                                disposables.a(
                                        Observable.a((EmitterAction<String>) emitter -> {
                                            try {
                                                // An unzip failure still emits an empty string,
                                                // which onDownloaded reports through onError.
                                                unzipGift(message, downloadFile, emitter);
                                            } catch (Exception e) {
                                                Log.e("SimpleGiftResFetcher", "unzip error: " + e);
                                                emitter.onNext("");
                                            }
                                        })
                                                .b(Schedulers.from(AppExecutors.background))
                                                .a(AndroidSchedulers.mainThread())
                                                .b((ResultConsumer<String>) result -> onDownloaded(callback, result))
                                );
                            }
                        }

                        @Override
                        public void c(BaseDownloadTask task) {
                        }

                        @Override
                        public void a(BaseDownloadTask task, Throwable e) {
                            Log.e("SimpleGiftResFetcher", "download error: " + e);
                            callback.onError(e);
                        }

                        @Override
                        public void d(BaseDownloadTask task) {

                        }
                    })
                    .c();
        } else {
            Log.e("SimpleGiftResFetcher", "gift msg invalidated");
        }


    }


    private void unzipGift(PushMsg.GiftMessage message, File downloadFile, Emitter emitter) throws Exception {
        Timber.v("taskEnd 1");

        // Uses the same folder that getUnzipDir gives for this URL, so a later fetch finds it in
        // the reuse check.
        File unpackDir = getUnzipDir(message.getGift().getResourceUrl());
        ZipUtils.unzip(downloadFile.getPath(), unpackDir.getPath());
        // deleteOnExit only schedules removal when the JVM exits, so the zip stays on disk until
        // then.
        downloadFile.deleteOnExit();


        if (unpackDir.exists()) {
            // The folder path is emitted even if it holds no animation file; onDownloaded checks
            // for that.
            emitter.onNext(unpackDir.getPath());
        } else {
            emitter.onNext("");
        }


    }

    private static File findAnimFile(File dir) {
        // Looks only at direct children; listFiles returns null for a non-directory or on an I/O
        // error, and the method then returns null.
        File[] files = dir.listFiles();

        if (files != null) {
            // Returns the first match in listing order, which File.listFiles does not guarantee,
            // so with several animation files the choice is not fixed.
            for (File f : files) {
                //支持webp gif svga格式
                String name = f.getName();
                if (name.endsWith(".webp")) {
                    return f;
                } else if (name.endsWith(".gif")) {
                    return f;
                } else if (name.endsWith(".svga")) {
                    return f;
                }
            }
        }

        return null;
    }


    private void onDownloaded(Callback callback, String result) throws Exception {
        Timber.v("taskEnd 2");
        // An empty result or a folder with no animation file is reported through onError.
        if (!result.isEmpty()) {
            Timber.v("download finished: " + result);

            File anim = findAnimFile(new File(result));
            if (anim != null && anim.exists()) {
                callback.onSuccess(new GiftRes(anim, 1));
                return;
            }
        }
        callback.onError(new IOException("gift animation not found"));
    }

    /**
     * files/anim/YQEGFTHR
     */
    private static File getUnzipDir(String giftUrl) {
        // Keeps the text after the last slash and removes any .zip, so gifts/abc.zip gives
        // files/anim/abc.
        File files = AppContextProvider.getContext().getFilesDir();
        String[] split = giftUrl.split("/");
        return new File(files, "anim/" + split[split.length - 1].replace(".zip", ""));
    }

    private static File getDownloadFile(String giftUrl) {
        File files = AppContextProvider.getContext().getFilesDir();
        // Appends the whole URL, slashes included, so gifts/abc.zip maps to
        // files/anim/gifts/abc.zip; isInAnimDir is what rejects URLs whose segments climb out of
        // that folder.
        return new File(files, "anim/" + giftUrl);
    }

    private static boolean isInAnimDir(File file) {
        try {
            File base = new File(AppContextProvider.getContext().getFilesDir(), "anim").getCanonicalFile();
            // The added separator makes the anim folder itself fail and keeps a sibling such as
            // files/animX out; anim/../x canonicalizes outside and also fails, as does any
            // IOException.
            return file.getCanonicalPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final void release() {
        if (disposables != null) {
            try {
                // Anything thrown while disposing is printed and not rethrown, so release itself
                // does not throw.
                disposables.a();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
