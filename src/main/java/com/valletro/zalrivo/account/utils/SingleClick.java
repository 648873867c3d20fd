package com.valletro.zalrivo.account.utils;

import android.view.View;

import com.xiaomi.gamecenter.sdk.aae;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SingleClick {
    /**
     * A null view is ignored; a null listener still takes the debounced click but does nothing.
     */
    public static void setDebouncedClickListener(final View view, final View.OnClickListener listener) {
        if (view != null) {
            // clicks within 500 ms of the last handled one are dropped
            aae.a(view).b(500L, TimeUnit.MILLISECONDS).c(new Consumer() {
                @Override
                public final void accept(Object o) throws Exception {
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });
        }
    }
}
