/*
 * Deletes the file at a Uri's path when run. The activity submits it to its I/O executor to remove
 * a crop image once a newer crop replaces it.
 */
package com.valletro.zalrivo.login.activity;

import android.net.Uri;

import core.app.common.util.FileUtils;

public final class DeleteCropFileTask implements Runnable {
    
    public final Uri uri;

    @Override
    public final void run() {
        FileUtils.deleteFile(uri.getPath());
    }

    public DeleteCropFileTask(Uri uri) {
        this.uri = uri;
    }
}
