// Stand-in for the NetEase quick-login SDK (not served): callback of a one-pass login.
package com.netease.nis.quicklogin.listener;

public abstract class QuickLoginTokenListener {
    public abstract void onGetTokenSuccess(String token, String accessCode);

    public abstract void onGetTokenError(String token, String message);
}
