// Plain stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry; speech
// recognition is a device here).
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
