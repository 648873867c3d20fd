/*
 * Abstract activity that acts as the web event listener and forwards resume, pause and destroy to
 * the container returned by getWebContainer. Each forward runs after its own super call and is
 * skipped when that container is null.
 */
package com.valletro.zalrivo.webview.base;

import com.valletro.zalrivo.common.base.BaseCompatActivity;
import com.xiaomi.gamecenter.h5core.IWebViewEvent;

public abstract class BaseWebViewActivity extends BaseCompatActivity implements IWebViewEvent {

    private boolean resumed = false;

    @Override
    public void onResume() {
        super.onResume();
        if (getWebContainer() != null) {
            getWebContainer().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getWebContainer() != null) {
            getWebContainer().onPause();
        }
    }

    protected abstract BaseWebView getWebContainer();

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (getWebContainer() != null) {
            getWebContainer().onDestroy();
        }
    }

}
