/*
 * Base for platform login clients: a subclass keeps one OAuthEvent in mOAuthEvent, fills it with
 * the outcome and publishes it on the default EventBus via postResult, so listeners subscribe to
 * OAuthEvent.
 */
package com.xiaomi.loginsdk.basicsdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.loginsdk.basicsdk.AppInfo;
import com.xiaomi.loginsdk.basicsdk.ErrorCode;
import com.xiaomi.loginsdk.basicsdk.event.OAuthEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseOAuth {

    public OAuthEvent mOAuthEvent;

    public BaseOAuth() {
    }

    public abstract void init(Context context, AppInfo appInfo);

    public abstract void login(Activity activity);

    protected abstract boolean initialized();

    public void postResult(OAuthEvent oAuthEvent) {
        EventBus.getDefault().post(oAuthEvent);
    }

    /**
     * Needs mOAuthEvent set; on failure it marks that event FAIL with CODE_NOT_YET_INIT (10003),
     * posts it and returns false.
     */
    protected boolean checkInit() {
        if (!initialized()) {
            mOAuthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
            mOAuthEvent.setCode(ErrorCode.CODE_NOT_YET_INIT);
            postResult(mOAuthEvent);
            return false;
        }
        return true;
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

}
