/*
 * Shows picker rejection causes as a toast of the cause's message, and shows nothing at all when
 * the cause is null.
 */
package com.valletro.common.imagepicker.handler;

import android.content.Context;

import com.valletro.zalrivo.common.base.ToastUtils;

import com.valletro.zalrivo.imagepickerext.entity.IncapableCause;
import com.valletro.zalrivo.imagepickerext.handler.DefaultIncapableCauseHandler;

public final class AphIncapableCauseHandler extends DefaultIncapableCauseHandler {

    @Override
    public void onHandleCauseToast(Context context, IncapableCause cause) {
        if (cause != null) {
            ToastUtils.show(cause.getMMessage());
        }
    }
}
