/*
 * Uploads a list of local images one after another, blocking the calling thread until each upload
 * reports back before the next starts. uploadImage starts a transfer through UploadFileLoader, and
 * notifyCallback turns every outcome into a RetValue. The per-image callback forwards that value
 * to the listener and then wakes the loop through a shared lock and flag.
 */
package com.valletro.zalrivo.im;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ksyun.ks3.exception.Ks3Error;
import com.mi.milink.sdk.client.ipc.ClientLog;
import com.mi.mimsgsdk.service.aidl.ICustomCallback;
import com.mi.mimsgsdk.service.aidl.RetValue;
import com.mi.mimsgsdk.upload.Attachment;
import com.mi.mimsgsdk.upload.AttachmentUtils;
import com.mi.mimsgsdk.upload.UploadCallBack;
import com.mi.mimsgsdk.upload.UploadFileLoader;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;

public class MultiImageUploadHelper {
    private static final String TAG = "MultiImageUploadHelperTAG";

    public interface UploadResultListener {
        /**
         * ok is true only for status 0. url carries the uploaded address on success and the error
         * text on failure.
         */
        void onResult(boolean ok, String pic, String url);
    }

    //多张图片顺序上传
    public static void uploadImages(List<String> pics, Context context, UploadResultListener listener) {
        // The flag and the lock serve every image. The flag is reset before each upload so the
        // previous result can't release the next wait.
        AtomicBoolean ok = new AtomicBoolean(false);
        final Object o = new Object();
        for (String pic : pics) {
            ok.set(false);
            MultiImageUploadHelper.uploadImage(pic, new ICustomCallback() {
                @Override
                public IBinder asBinder() {
                    return null;
                }

                @Override
                public void onResponse(RetValue retValue) {
                    if (retValue.a == 0) {
                        // retValue.a is the status set by notifyCallback: 0 on success and -1 on
                        // every failure path.
                        listener.onResult(true, pic, retValue.b);
                    } else {
                        listener.onResult(false, pic, retValue.b);
                    }

                    // ok is set under the lock before notify, so when the callback runs at once on the
                    // same thread the loop sees true and skips the wait.
                    synchronized (o) {
                        ok.set(true);
                        o.notify();
                    }
                }
            }, context);
            // The flag is checked again under the lock, so a callback from another thread between
            // this check and wait() is not missed.
            if (ok.get()) {
                continue;
            } else {
                try {
                    synchronized (o) {
                        while (!ok.get()) {
                            o.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the whole batch, so the remaining images are neither
                    // uploaded nor reported.
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Every failure found here is reported through notifyCallback. When UploadFileLoader.a accepts
     * the task, the later onTaskSuccess or onTaskFailure is what releases the waiting loop.
     * uploadImages never reads the return value.
     */
    private static boolean uploadImage(String path, ICustomCallback customCallback, Context context) {
        ClientLog.d(TAG, "uploadImage");
        try {
            // An empty path is reported as a failure so the waiting caller is released.
            if (TextUtils.isEmpty(path)) {
                notifyCallback(-1, "upload image failed, empty path.", customCallback);
                return false;
            }
            final Attachment attachment = new Attachment(context);
            attachment.c = path;
            attachment.d = AttachmentUtils.a(2, attachment.c);
            UploadFileLoader.a();
            if (!UploadFileLoader.a(context, attachment, new UploadCallBack(attachment) {
                @Override
                public final void onTaskSuccess(int i, Header[] headers) {
                    ClientLog.d(TAG, "upload image success, url=" + attachment.a);
                    // attachment.a is passed on as the URL once the transfer succeeds.
                    notifyCallback(0, attachment.a, customCallback);
                }

                @Override
                public final void onTaskFailure(int statusCode, Ks3Error error, Header[] headers, String s, Throwable throwable) {
                    ClientLog.e(TAG, "upload image failed, i=" + statusCode + " Ks3Error=" + error.toString() + " s=" + s, throwable);
                    notifyCallback(-1, "upload image failed, error=" + error.toString(), customCallback);
                }
            }, 2)) {
                // A false return from UploadFileLoader.a is reported as a failure right away.
                notifyCallback(-1, "upload image but no response.", customCallback);
            }
        } catch (Exception e) {
            ClientLog.e(TAG, "uploadImage Exception", e);
            notifyCallback(-1, "upload image failed, exception=" + e, customCallback);
        }
        return true;
    }


    /**
     * Packs status and message into a RetValue and calls the callback on the current thread. A
     * RemoteException is logged and not rethrown.
     */
    private static void notifyCallback(int status, String message, ICustomCallback customCallback) {
        RetValue retValue = new RetValue();
        retValue.a = status;
        retValue.b = message;

        try {
            customCallback.onResponse(retValue);
        } catch (RemoteException e) {
            ClientLog.e(TAG, "uploadImage-handleCallback Exception", e);
        }
    }
}
