/*
 * Plain stand-in for the cozydfrag library's dialog animation helper (com.zyyoona7:cozydfrag, not
 * served), under the shrunk names androidx's AnimAlertDialog calls: a cancelable, b canceled on touch
 * outside, c the intercept callback, d dismissed by the dialog fragment. It plays no enter or exit
 * animation, so it never takes over a touch, a back press or a dismiss (c(), a(event), b() answer false).
 */
package com.zyyoona7.cozydfrag.helper;

import android.app.Dialog;
import android.view.MotionEvent;

import com.xiaomi.gamecenter.sdk.OnAnimInterceptCallback;

public class AnimDialogHelper {
    public boolean a = true;
    public boolean b = true;
    public OnAnimInterceptCallback c;
    public boolean d;

    public AnimDialogHelper(Dialog dialog) {
    }

    public boolean c() {
        return false;
    }

    public boolean a(MotionEvent event) {
        return false;
    }

    public void a() {
    }

    public boolean b() {
        return false;
    }

    public void d() {
    }
}
