// Stand-in for the game-center SDK's sign-in listener (com.xiaomi.gamecenter.sdk.ui.OnLoginProcessListener,
// not served): the results its sign-in classes report.
package com.xiaomi.gamecenter.sdk.ui;

public interface OnLoginProcessListener {
    void onLoginComplete(String accountJson);

    void onLoginError(String message);

    void onLoginError(String message, int code);

    void onLoginTip(String message, int code);
}
