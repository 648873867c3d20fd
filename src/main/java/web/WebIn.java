/*
 * Holder for an activity, type, URL and payment callback. The constructor sets only activity and
 * type, leaving url and callback null.
 */
package web;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.CodaPayListener;

public class WebIn {
    public Activity activity;
    public CodaPayListener callback;
    public String type;
    public String url;

    public WebIn(Activity activity, String type) {
        this.activity = activity;
        this.type = type;
    }
}
