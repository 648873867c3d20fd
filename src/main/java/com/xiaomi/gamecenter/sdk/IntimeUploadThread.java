/*
 * Thread that passes its owner, the intime.dat file in the tempdata folder under the data
 * directory, and an HTTPS endpoint to the owner class's static a method.
 */
package com.xiaomi.gamecenter.sdk;

import java.io.File;

public final class IntimeUploadThread extends Thread {
    final com.baidu.location.b.g owner;

    public IntimeUploadThread(com.baidu.location.b.g owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        com.baidu.location.b.g.a(owner, new File(StorageSettings.getDataDir() + "/baidu/tempdata",  "intime.dat"), "https://itsdata.map.baidu.com/long-conn-gps/sdk.php");
    }
}
