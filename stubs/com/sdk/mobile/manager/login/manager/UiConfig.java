// Stand-in for the carrier one-tap login SDK (com.sdk.*, not served): the look of its pages, as
// read by CucWebViewActivity.
package com.sdk.mobile.manager.login.manager;

import java.io.Serializable;

public class UiConfig implements Serializable {
    private boolean adapterSystemBar;
    private NavigationBar navigationBar;

    public boolean isAdapterSystemBar() {
        return adapterSystemBar;
    }

    public NavigationBar getNavigationBar() {
        return navigationBar;
    }

    public static class NavigationBar implements Serializable {
        private boolean systemBarTransparent;
        private boolean fullScreen;

        public boolean isSystemBarTransparent() {
            return systemBarTransparent;
        }

        public boolean isFullScreen() {
            return fullScreen;
        }
    }
}
