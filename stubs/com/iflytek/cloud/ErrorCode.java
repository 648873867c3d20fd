// Plain stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry; speech
// recognition is a device here).
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int MSP_ERROR_NO_DATA = 10118;
    public static final int ERROR_ENGINE_INIT_FAIL = 21003;
}
