/*
 * Turns a view's clicks into an RxBinding stream and forwards only the first of each burst to a
 * plain click listener.
 */
package com.valletro.zalrivo.account.utils;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SingleClick {
    public static void setDebouncedClickListener(final View view, final View.OnClickListener listener) {
        if (view != null) {
            // clicks within 500 ms of the last handled one are dropped
            RxView.clicks(view).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Consumer() {
                @Override
                public final void accept(Object o) throws Exception {
                    // A null listener still consumes the throttled clicks but does nothing.
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });
        }
    }
}
