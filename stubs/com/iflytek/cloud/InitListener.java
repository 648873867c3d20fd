// Plain stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry; speech
// recognition is a device here).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
