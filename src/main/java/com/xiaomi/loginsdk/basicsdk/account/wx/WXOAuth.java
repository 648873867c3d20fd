/*
 * Runs WeChat login as one shared instance over the WeChat open SDK. init builds an IWXAPI for the
 * app id from AppInfo, registers it and sets the initialized flag. login then either posts a
 * failure event when WeChat is not installed or sends an auth request with a fixed scope and
 * state. The reply reaches the caller through handleIntent, which passes the intent to the API
 * along with the caller's handler, so init has to run before login or handleIntent.
 */
package com.xiaomi.loginsdk.basicsdk.account.wx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.loginsdk.basetool.log.Logger;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xiaomi.loginsdk.basicsdk.AppInfo;
import com.xiaomi.loginsdk.basicsdk.account.BaseOAuth;
import com.xiaomi.loginsdk.basicsdk.event.OAuthEvent;
import com.xiaomi.loginsdk.sdk.account.AccountType;

/**
 * 微信登录
 * 
 */
public class WXOAuth extends BaseOAuth {

    private static final String TAG = "MiSDK.WXOAuth";

    // 微信
    public static final String WEIXIN_REQ_LOGIN_STATE = "xiaomi_sdk_wx_login";
    public static final String WEIXIN_REQ_SCOPE = "snsapi_userinfo";
    
    private static WXOAuth sInstance;

    private IWXAPI api;
    
    private boolean mInitialized = false;

    private WXOAuth() {
    	// One event tagged with the WX account type is reused for every result this instance
    	// posts.
    	mOAuthEvent = new OAuthEvent(AccountType.AccountType_WX);
    }

    public static WXOAuth getInstance() {
        if (sInstance == null) {
            synchronized (WXOAuth.class) {
                if (sInstance == null) {
                    sInstance = new WXOAuth();
                }
            }
        }

        return sInstance;
    }
    
    /**
     * Relies on api, which stays null until init has run.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler event) {
    	api.handleIntent(intent, event);
    }

    public void destory() {
    	if (api != null)
    		api.unregisterApp();
    }

    @Override
    public void init(Context context, AppInfo info) {
    	Logger.a(TAG, "init WXOAuth " + info.getWxAppId());
        api = WXAPIFactory.createWXAPI(context, info.getWxAppId(), true);
        api.registerApp(info.getWxAppId());
        
        mInitialized = true;
    }

    @Override
	public boolean initialized() {
        return mInitialized;
	}

    @Override
    public void login(Activity activity) {
    	// Returns without sending any request when checkInit reports false.
    	if (!checkInit())
    		return;

        //微信未安装
        if (!api.isWXAppInstalled()) {
            Logger.c(TAG, "Wexin is not installed.");
            mOAuthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
            mOAuthEvent.setCode(11101);
            postResult(mOAuthEvent);
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = WEIXIN_REQ_SCOPE;
        req.state = WEIXIN_REQ_LOGIN_STATE;
        api.sendReq(req);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { }
}
