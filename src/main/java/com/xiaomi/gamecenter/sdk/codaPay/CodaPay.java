/*
 * Opens a payment web page inside the calling activity. It checks the activity and transaction id,
 * URL-encodes the id, and picks a sandbox or live base URL once, caching it in a static field.
 * Then it builds the query URL and wraps it with the listener in a WebIn. A WebFragment receives
 * that URL and type as arguments, and the fragment is added over the activity's content view.
 */
package com.xiaomi.gamecenter.sdk.codaPay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.wali.basetool.log.Logger;

import com.xiaomi.gamecenter.sdk.CodaPayListener;
import com.xiaomi.gamecenter.sdk.utils.DUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import web.WebFragment;
import web.WebIn;

public class CodaPay {
    /**
     * Set on the first call and reused afterwards, so later changes to the OVERSEA_TEST setting
     * have no effect until the process restarts.
     */
    private static String url;

    public static void startPayment(Activity activity, String txnId, String miref,
                                       CodaPayListener listener) {
        if (activity == null) {
            throw new IllegalArgumentException("activity cannot be null");
        }
        if (TextUtils.isEmpty(txnId)) {
            throw new IllegalArgumentException("order cannot be empty");
        }
        if (TextUtils.isEmpty(txnId)) {
            throw new IllegalArgumentException("order format is wrong");
        }
        try {
            // Encoding stops characters such as & or = in the id from splitting the query string;
            // if the charset were unsupported, the raw id would be used.
            txnId = URLEncoder.encode(txnId, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(url)) {
            // The OVERSEA_TEST check selects the sandbox endpoint; any other result selects the
            // live endpoint.
            if (DUtils.is(activity, "OVERSEA_TEST", "TRUE")) {
                url = "https://sandbox.codapayments.com/airtime/begin";
            } else {
                url = "https://airtime.codapayments.com/airtime/begin";
            }
        }
        // Example: txn id "a b" yields the base URL followed by
        // ?type=3&browser_type=mobile-web&txn_id=a+b&miref= and the miref value as given.
        String payUrl = url + "?type=3&browser_type=mobile-web&txn_id=" + txnId + "&miref=" + miref;
        Logger.a("CodaPay-url=" + payUrl);
        WebIn webIn = new WebIn(activity, payUrl);
        webIn.type = "CodaPay";
        webIn.callback = listener;
        // The fragment is added only when the wrapper holds a non-empty URL; the URL goes into the
        // arguments under _url, the type under _type, and the listener is set directly on the
        // fragment instead of through the bundle.
        if (!TextUtils.isEmpty(webIn.url)) {
            Bundle bundle = new Bundle();
            bundle.putString("_url", webIn.url);
            if (!TextUtils.isEmpty(webIn.type)) {
                bundle.putString("_type", webIn.type);
            }
            WebFragment fragment = new WebFragment();
            fragment.setArguments(bundle);
            fragment.callback = webIn.callback;
            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state, where commit would throw; the fragment gets the tag WebView.
            webIn.activity.getFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, "WebView").commitAllowingStateLoss();
        }
    }
}
