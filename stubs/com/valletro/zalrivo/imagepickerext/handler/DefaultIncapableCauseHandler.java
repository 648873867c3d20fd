// Stand-in for the image picker extension library (not served): the refusal shown as a toast.
package com.valletro.zalrivo.imagepickerext.handler;

import android.content.Context;
import android.widget.Toast;

import com.valletro.zalrivo.imagepickerext.entity.IncapableCause;

public class DefaultIncapableCauseHandler implements IncapableCauseHandler {
    @Override
    public void onHandleCauseToast(Context context, IncapableCause cause) {
        Toast.makeText(context, cause.getMMessage(), Toast.LENGTH_SHORT).show();
    }
}
