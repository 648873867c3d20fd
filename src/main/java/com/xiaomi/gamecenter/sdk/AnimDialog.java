package com.xiaomi.gamecenter.sdk;

/**
 * A dialog whose enter and exit animation a helper runs: AnimAlertDialog implements it.
 */
public interface AnimDialog {
    void setDismissByDf(boolean dismissByDf);

    void setOnAnimInterceptCallback(OnAnimInterceptCallback callback);
}
