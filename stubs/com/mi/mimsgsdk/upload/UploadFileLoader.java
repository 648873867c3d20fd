// Replacement for the Mi message SDK's attachment upload (com.mi.mimsgsdk, not served). The SDK puts
// the file into a cloud storage service (KS3) that is not part of this build; here the file's bytes
// are stored in the app's "uploads/attachments" folder and the attachment's address is that copy's.
package com.mi.mimsgsdk.upload;

import android.content.Context;
import android.net.Uri;

import com.ksyun.ks3.exception.Ks3Error;

import org.apache.http.Header;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class UploadFileLoader {
    private static final UploadFileLoader INSTANCE = new UploadFileLoader();

    private UploadFileLoader() {
    }

    public static UploadFileLoader a() {
        return INSTANCE;
    }

    /** Stores the attachment and tells the callback; false when the file can't be uploaded at all. */
    public static boolean a(Context context, Attachment attachment, UploadCallBack callBack, int fileType) {
        if (!AttachmentUtils.isValidAttachment(attachment.c)) {
            return false;
        }
        File source = new File(attachment.c);
        File dir = new File(context.getFilesDir(), "uploads/attachments");
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName());
        try {
            dir.mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            callBack.onTaskFailure(0, new Ks3Error(e.toString()), new Header[0], null, e);
            return true;
        }
        attachment.a = Uri.fromFile(target).toString();
        callBack.onTaskSuccess(200, new Header[0]);
        return true;
    }
}
