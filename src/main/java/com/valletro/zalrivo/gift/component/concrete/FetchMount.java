/*
 * Loads a mount animation from a URL given straight to loadMount; the a that takes an
 * AnimationPack has an empty body, so calling it does nothing. loadMount runs an Rx chain into
 * fetchOrDownload, which keeps both target paths inside filesDir/anim, reuses an existing unzipped
 * animation and otherwise downloads with FileDownloader. The listener's b gives a non-zip file to
 * callback, or unzips on a second chain whose result onDownloadFinished turns into an AnimationRes
 * or an error. Both chains are held in disposables, which the no-argument a hands to its own a
 * call.
 */
package com.valletro.zalrivo.gift.component.concrete;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.ZipUtils;
import com.valletro.zalrivo.gift.component.AnimationPack;
import com.valletro.zalrivo.gift.component.AnimationRes;
import com.xiaomi.gamecenter.sdk.ahb;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.liulishuo.filedownloader.BaseDownloadTask;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

public class FetchMount implements ahb {

    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void a(AnimationPack pack, a_2 callback) {

    }

    public void loadMount(String mountUrl, a_2 callback){
        // There is no empty check here: an empty URL maps to filesDir/anim itself and is refused
        // by isInsideAnimDir as an invalid resource url.
        final String downloadUrl = mountUrl;
        disposables.a(Observable
                .a(emitter -> emitResource(downloadUrl, emitter))
                .b(Schedulers.from(AppExecutors.ioExecutor))
                .a(AndroidSchedulers.mainThread())
                .b(resUrl -> fetchOrDownload(downloadUrl, callback, resUrl))
        );
    }

    private static void emitResource(String url, ObservableEmitter emitter) throws Exception {
        emitter.a(url);
        emitter.a();
    }

    private void fetchOrDownload(String downloadUrl, a_2 callback, String resUrl) throws Exception {
        // For a URL like ../x.zip the download path resolves to filesDir/x.zip, outside the anim
        // directory, so the call ends here with an error.
        if (!isInsideAnimDir(getDownloadFile(downloadUrl)) || !isInsideAnimDir(getUnzipFile(downloadUrl))) {
            callback.a(new IllegalArgumentException("invalid resource url"));
            return;
        }
        // Matched without a dot, so azip counts as a zip as well as a.zip.
        if (downloadUrl.endsWith("zip")) {
            File unzipFile = getUnzipFile(downloadUrl);
            // A directory without a .webp, .gif or .svga file is not reused, and the archive is
            // downloaded again.
            if (unzipFile.exists()) {
                Log.d("SimpleGiftResFetcher", "existed:" + unzipFile.getPath());
                File animFile = findAnimationFile(unzipFile);
                if (animFile != null && animFile.exists()) {
                    //本地资源文件已经存在
                    callback.a(new AnimationRes(animFile, 1));
                    return;
                }
            }
            //删除已存在的本地压缩包文件
            File unpackFile = getDownloadFile(downloadUrl);
            if (unpackFile.exists()) {
                unpackFile.delete();
            }
        }
        //开始下载资源
        File file = getDownloadFile(downloadUrl);
        FileDownloader.a(AppContextProvider.getContext());
        FileDownloader.a();

        BaseDownloadTask task = FileDownloader.a(downloadUrl)
                .a(file.getPath());
        task.a(new FileDownloadListener() {

            @Override
            public void a(BaseDownloadTask task) {

            }

            @Override
            public void a(int soFarBytes, int totalBytes) {

            }

            @Override
            public void b(BaseDownloadTask task) {
                Log.d("SimpleGiftResFetcher", "download completed");
                // When task is null or the file is missing, b returns without calling callback.
                if (task == null) {
                    return;
                }
                if (!file.exists()) {
                    Log.e("SimpleGiftResFetcher", "unpack file is null");
                    return;
                }
                if (!downloadUrl.endsWith("zip")) {
                    callback.a(new AnimationRes(file, 1));
                    return;
                }

                disposables.a(Observable
                        .a(emitter -> {
                            // An unzip exception is sent to callback on the main looper and
                            // nothing is emitted, so onDownloadFinished does not run for it.
                            try {
                                unzipAnimation(downloadUrl, file, emitter);
                            } catch (Exception e) {
                                new Handler(Looper.getMainLooper()).post(() -> callback.a(e));
                            }
                        })
                        .b(Schedulers.from(AppExecutors.ioExecutor))
                        .a(AndroidSchedulers.mainThread())
                        .b(resUrl -> onDownloadFinished(callback, resUrl))
                );
            }

            @Override
            public void c(BaseDownloadTask task) {

            }

            @Override
            public void a(BaseDownloadTask task, Throwable ex) {
                //下载失败
                Log.e("SimpleGiftResFetcher", "download error: " + ex);
                // Download errors reach callback unchanged.
                callback.a(ex);
            }

            @Override
            public void d(BaseDownloadTask task) {

            }
        });
        task.c();
    }

    @Override
    public void a() {
        if (disposables != null) {
            try {
                disposables.a();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns the first entry from listFiles whose name ends in .webp, .gif or .svga, matched
     * case-sensitively; with several matches the listFiles order decides. Returns null for a
     * missing directory.
     */
    private static File findAnimationFile(File dir) {
        File[] files = dir.listFiles();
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

    private void unzipAnimation(String downloadUrl, File file, ObservableEmitter emitter) throws Exception {
        Timber.v("taskEnd 1");
        File unzipFile = getUnzipFile(downloadUrl);
        ZipUtils.unzip(file.getPath(), unzipFile.getPath());
        // The archive is only marked for deletion when the VM exits, so it stays on disk for this
        // run.
        file.deleteOnExit();
        if (unzipFile.exists()) {
            emitter.a(unzipFile.getPath());
        } else {
            // An empty path signals that the unzip left no directory.
            emitter.a("");
        }
    }

    private void onDownloadFinished(a_2 callback, String resUrl) throws Exception {
        Timber.v("taskEnd 2");
        // An empty path and a missing animation file are both reported as an error.
        if (!resUrl.isEmpty()) {
            Timber.v("download finished: " + resUrl);
            File animFile = findAnimationFile(new File(resUrl));
            if (animFile != null && animFile.exists()) {
                callback.a(new AnimationRes(animFile, 1));
            } else {
                // A directory without an animation file gives IllegalArgumentException, while an
                // empty path gives IllegalStateException below, so the two failures differ in
                // exception type.
                callback.a(new IllegalArgumentException("animFile is null,animFile is not exists"));
            }
        } else {
            callback.a(new IllegalStateException("unzip dir is missing"));
        }
    }

    private static File getUnzipFile(String downloadUrl){
        final File rootFile = AppContextProvider.getContext().getFilesDir();
        String[] split = downloadUrl.split("/");
        File unzipFile = new File(rootFile, "anim/" + split[split.length-1].replace(".zip", ""));
        return unzipFile;
    }

    private static File getDownloadFile(String downloadUrl){
        final File rootFile = AppContextProvider.getContext().getFilesDir();
        File unpackFile = new File(rootFile, "anim/" + downloadUrl);
        return unpackFile;
    }

    /**
     * Compares canonical paths, so .. and links are resolved first; the trailing separator keeps
     * filesDir/anim itself and siblings like anim2 out.
     */
    private static boolean isInsideAnimDir(File file) throws IOException {
        File base = new File(AppContextProvider.getContext().getFilesDir(), "anim").getCanonicalFile();
        return file.getCanonicalPath().startsWith(base.getPath() + File.separator);
    }
}
