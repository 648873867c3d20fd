package com.xiaomi.gamecenter.sdk;

/** Hears a web page's load progress (0-100) from the page's chrome client; the web page screen shows it. */
public interface WebProgressListener {
    void onProgress(int newProgress);
}
