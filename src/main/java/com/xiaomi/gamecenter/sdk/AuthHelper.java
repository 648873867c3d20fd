package com.xiaomi.gamecenter.sdk;

import android.content.Intent;

/**
 * One sign-in provider's flow (Google, Facebook): starts it, takes the activity result that the
 * provider's screen hands back, and cancels it.
 */
public interface AuthHelper {
    void signIn();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void cancel();
}
