/*
 * Forwards the path to AttachmentUtils.isValidAttachment and returns its result unchanged.
 */
package com.mi.mimsgsdk.utils;

import com.mi.mimsgsdk.upload.AttachmentUtils;

public class NetworkUtilsCallback {
    public  static boolean isValidAttachment(String path) {
        return AttachmentUtils.isValidAttachment(path);
    }
}
