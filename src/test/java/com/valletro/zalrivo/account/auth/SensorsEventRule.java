package com.valletro.zalrivo.account.auth;

import androidx.test.core.app.ApplicationProvider;

import com.valletro.zalrivo.common.event.SensorsEvent;

import org.junit.rules.ExternalResource;

/** Sign-in requests carry the analytics id, and App does not start the analytics SDK yet: this starts it for a test. */
public class SensorsEventRule extends ExternalResource {

    private Thread.UncaughtExceptionHandler crashHandler;

    @Override
    protected void before() {
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        SensorsEvent.init(ApplicationProvider.getApplicationContext());
    }

    @Override
    protected void after() {
        // The analytics SDK's crash handler ends the process; the later tests run without it.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }
}
