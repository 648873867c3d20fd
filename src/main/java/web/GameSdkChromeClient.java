/*
 * Forwards each WebView page-load progress value, from 0 to 100, to the WebProgressListener given
 * at construction, which is called without a null check.
 */
package web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.WebProgressListener;

public class GameSdkChromeClient extends WebChromeClient {
    private WebProgressListener progressListener;

    public GameSdkChromeClient(WebProgressListener listener) {
        this.progressListener = listener;
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView view, int newProgress) {
        this.progressListener.onProgress(newProgress);
    }
}
