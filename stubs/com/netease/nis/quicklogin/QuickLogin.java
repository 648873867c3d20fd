// Stand-in for the NetEase quick-login (carrier one-tap) SDK, which no registry serves. Plain
// stand-in: there is no carrier gateway here, so every prefetch and one-pass request answers with
// an error and no number or token is ever made; the app then offers its other sign-in ways.
package com.netease.nis.quicklogin;

import android.content.Context;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {
    static final String UNAVAILABLE = "carrier one-tap login is not available on this device";

    private static QuickLogin instance;
    private final String businessId;
    private int prefetchNumberTimeout;
    private UnifyUiConfig unifyUiConfig;

    private QuickLogin(String businessId) {
        this.businessId = businessId;
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null) {
            instance = new QuickLogin(businessId);
        }
        return instance;
    }

    public void setPrefetchNumberTimeout(int timeout) {
        this.prefetchNumberTimeout = timeout;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        this.unifyUiConfig = config;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        if (listener != null) {
            listener.onGetMobileNumberError(null, UNAVAILABLE);
        }
    }

    public void onePass(QuickLoginTokenListener listener) {
        if (listener != null) {
            listener.onGetTokenError(null, UNAVAILABLE);
        }
    }

    public void quitActivity() {
    }
}
