package com.valletro.zalrivo.start.init;

import com.ishumei.smantifraud.SmAntiFraud;
import com.valletro.zalrivo.common.utils.AppContextProvider;

/**
 * Sets up the anti-fraud SDK at start, so that messages can carry its device id.
 */
public final class SmSdkInit {
    private SmSdkInit() {
    }

    public static void initAntiFraud() {
        SmAntiFraud.create(AppContextProvider.getContext(), new SmAntiFraud.SmOption());
    }
}
