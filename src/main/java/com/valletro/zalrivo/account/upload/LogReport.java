/*
 * Collects log files from an app directory, zips them into one cache file and uploads that file
 * for the current user. It then reports the returned address to the server through sendRecordLog.
 * Each public entry point checks the write-storage permission and, only if it is granted, queues
 * the work on the networkIO executor, so callers return at once and nothing happens without the
 * permission. Both paths use the same logZipPath as their output. The crash path differs in three
 * ways: it reads internal storage, it reports only on the ONLINE channel, and it deletes the
 * source files after a successful upload.
 */
package com.valletro.zalrivo.account.upload;

import android.Manifest;
import android.content.Context;
import android.os.Process;

import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.session.common.ResponseListener;
import com.valletro.zalrivo.common.AppExecutors;
import com.valletro.zalrivo.common.Constants;
import com.valletro.zalrivo.common.data.manager.UserManager;
import com.valletro.zalrivo.common.rpc.milink.ChannelType;
import com.valletro.zalrivo.common.utils.AppContextProvider;
import com.valletro.zalrivo.common.utils.LogInfo;
import com.valletro.zalrivo.common.utils.SystemUtil;
import com.valletro.zalrivo.common.utils.ZipUtils;
import com.xiaomi.gamecenter.sdk.MilinkServiceLocator;
import com.xiaomi.mopermission.MoPermission;

import java.io.File;

import timber.log.Timber;

public class LogReport {

    /**
     * Resolved once when the class loads, from the external cache directory; both upload paths zip
     * into this one file and upload from it.
     */
    public static final String logZipPath = AppContextProvider.getContext().getExternalCacheDir() + "/log.zip";

    // 上传Aphrodite 的日志
    public static void uploadAphLogs(Context context) {
        if (MoPermission.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Timber.d("捞日志 有权限");
            AppExecutors.networkIO.submit(() -> doUploadAphLogs(context));
        }
    }

    /**
     * Does nothing when the directory is missing, is a plain file, or is empty.
     */
    private static void doUploadAphLogs(Context context){
        //设置线程的优先级，不与主线程抢资源
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        long uid = UserManager.getInstance().getCurrentUserId();
        File ahpFile = new File(context.getExternalFilesDir(null), "aph_log");
        if (ahpFile.exists() && ahpFile.isDirectory()) {
            File[] files = ahpFile.listFiles();
            UploadManager uploadManager = new UploadManager();
            if (files != null && files.length != 0) {

                // Only a return of 10 counts as a finished zip; any other value ends the run with
                // no log line and no upload.
                int progress = ZipUtils.zipFiles(files, logZipPath, 0);

                if (progress == 10) {
                    Timber.d("捞日志 压缩成功");
                    // A non-null result is treated as the uploaded file's address and forwarded to
                    // the server; these aph logs stay on disk either way.
                    String ret = uploadManager.uploadFile(uid, new File(logZipPath), "application/octet-stream");
                    if (ret != null) {
                        Timber.d("捞日志 上传成功 日志地址是: " + ret);
                        sendRecordLog(UserManager.getInstance().getCurrentUserId(), "server log address=" + ret);
                    } else {
                        Timber.d("捞日志 上传失败");
                    }
                }
            }
        }
    }


    // 上传Aphrodite 的崩溃日志
    public static void uploadCrashLogs(Context context) {
        if (MoPermission.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Timber.d("捞日志 有权限");
            AppExecutors.networkIO.submit(() -> doUploadCrashLogs(context));
        }
    }

    private static void doUploadCrashLogs(Context context){
        //设置线程的优先级，不与主线程抢资源
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        long uid = UserManager.getInstance().getCurrentUserId();

        // Crash logs come from internal storage, unlike the aph logs, which are read from external
        // files storage.
        File crashFile = new File(context.getFilesDir(), "crash_log");
        if (crashFile.exists() && crashFile.isDirectory()) {
            File[] files = crashFile.listFiles();
            UploadManager uploadManager = new UploadManager();
            if (files != null && files.length != 0) {

                int progress = ZipUtils.zipFiles(files, logZipPath, 0);

                if (progress == 10) {
                    Timber.d("捞日志 压缩成功 地址： " + logZipPath);
                    String ret = uploadManager.uploadFile(uid, new File(logZipPath), "application/octet-stream");
                    if (ret != null) {
                        LogInfo.log("捞日志 上传成功 日志地址是: " + ret);
                        // The record log is sent only on the ONLINE channel, tagged with the app
                        // version code, but the files below are deleted on every channel once the
                        // upload succeeds.
                        if (Constants.channelType == ChannelType.ONLINE) {
                            int versionCode = SystemUtil.getVersionCode(context);
                            sendRecordLog(UserManager.getInstance().getCurrentUserId(), "啾咪星球V"+versionCode+" crash>>>>>>>> =" + ret);
                        }

                        // 删除 日志
                        for (File file : files) {
                            // Deletes only the files listed before zipping, so crash files written
                            // after the listing are kept for the next run; delete results are
                            // ignored.
                            if (file.exists()){
                                file.delete();
                            }
                        }

                    } else {
                        LogInfo.log("捞日志 上传失败");
                    }
                }
            }
        }
    }

    // 发送日志
    //uid
    //msg 打印信息
    public static void sendRecordLog(long uid, String msg) {

        // Builds the record request from the given uid and a free-text message, such as "server
        // log address=" followed by the upload result.
        com.zalrivo.model.pb.System.RecordLogReq recordLogReq = com.zalrivo.model.pb.System.RecordLogReq.newBuilder()
                .setUid(uid)
                .setMsg(msg)
                .build();

        // Sent asynchronously; both callbacks only log, so a failed send is neither retried nor
        // reported to the caller.
        MilinkServiceLocator.getInstance().sendRequestAsync(
                "zalrivo.system.recordlog",
                new ResponseListener() {
                    @Override
                    public void onDataSendSuccess(int i, PacketData packetData) {
                        Timber.d("捞日志 发送日志成功 i：" + i);
                    }

                    @Override
                    public void onDataSendFailed(int i, String s) {
                        Timber.d("捞日志 发送日志失败");
                    }
                },
                recordLogReq
        );

    }


}
