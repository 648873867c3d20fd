// Replacement for the Mi message SDK (com.mi.mimsgsdk, not served): checks on files sent as attachments.
package com.mi.mimsgsdk.upload;

import android.text.TextUtils;

import java.io.File;
import java.net.URLConnection;

public final class AttachmentUtils {
    private AttachmentUtils() {
    }

    /** A path names a valid attachment when it is a readable, non-empty file. */
    public static boolean isValidAttachment(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.canRead() && file.length() > 0;
    }

    /** The MIME type of a file to upload, from its name. */
    public static String a(int fileType, String path) {
        return URLConnection.guessContentTypeFromName(path);
    }
}
