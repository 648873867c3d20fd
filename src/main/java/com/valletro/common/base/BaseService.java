/*
 * Base service that keeps a disposables holder for its lifetime and a handler built through
 * LazyHelper.lazy. onCreate calls f() on any earlier holder and makes a new one; onDestroy calls
 * f() again, drops the holder and removes the handler's callbacks and messages.
 */
package com.valletro.common.base;

import android.app.Service;
import android.os.Message;

import androidx.annotation.NonNull;

import l.e;
import lib.base.common.core.BaseHandler;
import lib.util.lang.functions.LazyHelper;

public abstract class BaseService extends Service {

    public x.a.p.a disposables;

    public final e handler = LazyHelper.lazy(new l.w.b.a<ServiceHandler>() {
        @Override
        public ServiceHandler invoke() {
            return new ServiceHandler(BaseService.this);
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
        if (disposables != null) {
            disposables.f();
        }
        disposables = new x.a.p.a();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.f();
            disposables = null;
        }
        ((ServiceHandler) handler.getValue()).removeCallbacksAndMessages(null);
    }

    /**
     * Handler bound to the service; its onMessage override is empty.
     */
    public static final class ServiceHandler extends BaseHandler<BaseService> {
        public ServiceHandler(BaseService data) {
            super(data);
        }

        @Override
        public void onMessage(@NonNull Message msg) {

        }
    }
}
