// Stand-in for the image picker extension library (not served): tells the user why an item can't
// be picked.
package com.valletro.zalrivo.imagepickerext.handler;

import android.content.Context;

import com.valletro.zalrivo.imagepickerext.entity.IncapableCause;

public interface IncapableCauseHandler {
    void onHandleCauseToast(Context context, IncapableCause cause);
}
