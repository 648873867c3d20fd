package com.xiaomi.gamecenter.sdk;

import android.content.Intent;

/**
 * Hears the activity results that the sign-in fragment receives.
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
