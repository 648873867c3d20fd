// Stand-in for the NetEase quick-login SDK (not served): clicks on the one-tap screen.
package com.netease.nis.quicklogin.listener;

public interface ClickEventListener {
    void onClick(int viewType, int code);
}
