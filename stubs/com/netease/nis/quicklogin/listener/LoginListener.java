// Stand-in for the NetEase quick-login SDK (not served): asked when the user taps login with the
// agreement unticked.
package com.netease.nis.quicklogin.listener;

public interface LoginListener {
    boolean onDisagreePrivacy();
}
