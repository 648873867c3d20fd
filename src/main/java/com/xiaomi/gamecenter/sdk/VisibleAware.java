/*
 * Contract for a screen that tracks whether it is visible to the user, through a VisibleDelegate,
 * with visibility callbacks and state restoration.
 */
package com.xiaomi.gamecenter.sdk;

import android.os.Bundle;

import com.valletro.zalrivo.common.base.fgvisible.VisibleDelegate;

public interface VisibleAware {
    VisibleDelegate getVisibleDelegate();

    void onVisible();

    void onInvisible();

    boolean isVisibleToUser();

    void restoreState(Bundle savedInstanceState);
}
