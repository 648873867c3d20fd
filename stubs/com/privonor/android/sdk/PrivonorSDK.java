// Plain stand-in for the Privonor billing SDK (com.privonor.android.sdk, not served; a billing
// service is not rebuilt): the called member only. It opens no payment form, so nothing is paid.
package com.privonor.android.sdk;

import android.app.Activity;

public final class PrivonorSDK {
    private PrivonorSDK() {
    }

    public static void createPaymentForm(Activity activity, String token, boolean test) {
    }
}
