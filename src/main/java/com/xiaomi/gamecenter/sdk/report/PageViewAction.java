/*
 * A CustomAction subclass whose two addParam overrides pass the int or String value to the parent
 * and return its Action unchanged.
 */
package com.xiaomi.gamecenter.sdk.report;

import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.CustomAction;

public class PageViewAction extends CustomAction {

    private final String reportPrefix = "MiReport = ";

    @Override
    public Action addParam(String key, int value) {
        return super.addParam(key, value);
    }

    @Override
    public Action addParam(String key, String value) {
        return super.addParam(key, value);
    }
}
