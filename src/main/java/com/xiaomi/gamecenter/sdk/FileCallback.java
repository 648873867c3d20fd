/*
 * Callback that receives a file once it is ready.
 */
package com.xiaomi.gamecenter.sdk;

import java.io.File;

public interface FileCallback {

    void onFileReady(File file);
}
