/*
 * a reads the mount action URL from pack.entryEffects, passes an exception to callback when it is
 * missing or empty, and otherwise runs an Rx chain that hands the URL to fetchOrDownload.
 * fetchOrDownload keeps both target paths inside filesDir/anim, reuses an already unzipped
 * animation, and otherwise starts a FileDownloader task that writes to getDownloadFile's path. The
 * task listener's b gives a non-zip file straight to callback, or unzips on a second chain and
 * lets onDownloadFinished pick the animation file. Both chains are held in disposables, which the
 * no-argument a hands to its own a call.
 */
package com.valletro.zalrivo.gift.component.concrete;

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

/**
 * Resolves the mount action animation of an entry effect. It reuses an unzipped directory under
 * filesDir/anim, or else downloads it and unzips it if it is a zip.
 */
public class EnterResFetcher implements ahb {

    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void a(AnimationPack pack, a_2 callback) {
        Room.UserEntryEffects entryAnimation = pack.entryEffects;
        if (entryAnimation == null) {
            callback.a(new IllegalArgumentException("entryAnimation is null"));
            return;
        }
        // resourceUrl stays empty when the mount info or its action URL is absent, so both cases
        // end in the same error below.
        String resourceUrl = "";
        if (entryAnimation.hasMountInfo() && entryAnimation.getMountInfo().hasMountActionUrl()) {
            resourceUrl = entryAnimation.getMountInfo().getMountActionUrl();
        }
        if (TextUtils.isEmpty(resourceUrl)) {
            callback.a(new IllegalArgumentException("resource Url is null"));
            return;
        }
        final String downloadUrl = resourceUrl;
        // The chain emits downloadUrl itself, so fetchOrDownload receives the same string twice,
        // as downloadUrl and as resUrl.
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
        // Both paths are built from the URL, so a URL like ../x.zip resolves to filesDir/x.zip and
        // is refused before any file is read, deleted or written.
        if (!isInsideAnimDir(getDownloadFile(downloadUrl)) || !isInsideAnimDir(getUnzipFile(downloadUrl))) {
            callback.a(new IllegalArgumentException("invalid resource url"));
            return;
        }
        // endsWith is given no dot, so both a.zip and azip take the zip path.
        if (downloadUrl.endsWith("zip")) {
            File unzipFile = getUnzipFile(downloadUrl);
            // An unzipped directory with no .webp, .gif or .svga file inside is not reused; the
            // code falls through and downloads again.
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
            // The old archive is deleted first so the new download starts with no file at its
            // target path.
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
                // b returns without calling callback when task is null or the file is missing, so
                // the caller gets no result in those two cases.
                if (task == null) {
                    return;
                }
                if (!file.exists()) {
                    Log.e("SimpleGiftResFetcher", "unpack file is null");
                    return;
                }
                // A non-zip download is used as the animation file directly, with no unzip step.
                if (!downloadUrl.endsWith("zip")) {
                    callback.a(new AnimationRes(file, 1));
                    return;
                }

                disposables.a(Observable
                        .a(emitter -> unzipAnimation(downloadUrl, file, emitter))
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
                // The throwable is forwarded unchanged, so the caller sees the downloader's own
                // error.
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
     * case-sensitively; with several matches the listFiles order decides. Returns null when dir is
     * missing or is not a directory.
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
        try {
            ZipUtils.unzip(file.getPath(), unzipFile.getPath());
        } catch (Exception e) {
            Log.e("SimpleGiftResFetcher", "unzip error: " + e);
            file.deleteOnExit();
            emitter.a("");
            return;
        }
        // deleteOnExit only marks the archive for removal when the VM exits, so the zip stays on
        // disk during this run.
        file.deleteOnExit();
        if (unzipFile.exists()) {
            emitter.a(unzipFile.getPath());
        } else {
            // An empty string stands for a failed unzip or a missing extraction directory.
            emitter.a("");
        }
    }

    private void onDownloadFinished(a_2 callback, String resUrl) throws Exception {
        Timber.v("taskEnd 2");
        // In this class an empty path, or a directory without an animation file, is reported as an
        // error through the callback.
        if (!resUrl.isEmpty()) {
            Timber.v("download finished: " + resUrl);
            File animFile = findAnimationFile(new File(resUrl));
            if (animFile != null && animFile.exists()) {
                callback.a(new AnimationRes(animFile, 1));
                return;
            }
        }
        callback.a(new IllegalStateException("animation file not found"));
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
     * Canonical paths resolve .. and symbolic links first; adding the separator to the base means
     * filesDir/anim itself and a sibling such as filesDir/anim2 are both refused.
     */
    private static boolean isInsideAnimDir(File file) throws IOException {
        File base = new File(AppContextProvider.getContext().getFilesDir(), "anim").getCanonicalFile();
        return file.getCanonicalPath().startsWith(base.getPath() + File.separator);
    }
}
