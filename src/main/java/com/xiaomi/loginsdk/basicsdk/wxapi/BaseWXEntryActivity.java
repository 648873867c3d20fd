/*
 * Receives WeChat SDK callbacks and turns the login response into an OAuthEvent for the rest of
 * the SDK. On creation and on each new intent, the intent goes to the shared WXOAuth instance,
 * with this activity passed as the event handler. onResp maps the response error code to a
 * SUCCESS, CANCEL or FAIL result, posts it on the default EventBus and closes the activity.
 * Incoming requests are ignored.
 */
package com.xiaomi.loginsdk.basicsdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.loginsdk.basetool.log.Logger;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.xiaomi.loginsdk.basicsdk.account.wx.WXOAuth;
import com.xiaomi.loginsdk.basicsdk.event.OAuthEvent;
import com.xiaomi.loginsdk.sdk.account.AccountType;

import org.greenrobot.eventbus.EventBus;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MiSDK.BaseWXEntryActivity";
    private WXOAuth mWXOAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // WXOAuth.getInstance() may return null, so the launch intent is only handed over when an
        // instance exists.
        mWXOAuth = WXOAuth.getInstance();
        if (mWXOAuth != null) {
            mWXOAuth.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see this delivery rather than the
        // original launch intent.
        setIntent(intent);
        mWXOAuth.handleIntent(intent, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // do nothing
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.a(TAG, "onResp " + baseResp.errCode + ", " + baseResp.errStr);
        OAuthEvent oAuthEvent = new OAuthEvent(AccountType.AccountType_WX);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK :{
                Bundle bundle = new Bundle();
                // Only responses whose type is 1 are unpacked as an auth response; a successful
                // response of any other type is reported as CANCEL.
                if (baseResp.getType() == 1) {
                    // The generic response is copied into a Bundle and rebuilt as SendAuth.Resp,
                    // because only that class exposes the code and state fields.
                    baseResp.toBundle(bundle);
                    SendAuth.Resp authResp = new SendAuth.Resp(bundle);
                    Logger.a(TAG, authResp.code + "," + authResp.state);
                    oAuthEvent.setResult(OAuthEvent.OAuthResult.SUCCESS);
                    oAuthEvent.setOauthCode(authResp.code);
                    // The state string travels back to listeners in the event's msg field, since
                    // the event has no separate state field.
                    oAuthEvent.setMsg(authResp.state);
                    onLoginResult(oAuthEvent);
                } else {
                    oAuthEvent.setResult(OAuthEvent.OAuthResult.CANCEL);
                    onLoginResult(oAuthEvent);
                    return;
                }
                break;
            }
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                oAuthEvent.setResult(OAuthEvent.OAuthResult.CANCEL);
                onLoginResult(oAuthEvent);
                return;
            case BaseResp.ErrCode.ERR_AUTH_DENIED :
                // FAIL messages join the numeric code and a label with a colon, so a code of -4
                // reads "-4:ERR_AUTH_DENIED".
                oAuthEvent.setMsg(baseResp.errCode + ":" + "ERR_AUTH_DENIED");
                oAuthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
                onLoginResult(oAuthEvent);
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED :
                oAuthEvent.setMsg(baseResp.errCode + ":" + "ERR_SENT_FAILED");
                oAuthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
                onLoginResult(oAuthEvent);
                break;
            case BaseResp.ErrCode.ERR_COMM :
                oAuthEvent.setMsg(baseResp.errCode + ":" + "ERR_COMM");
                oAuthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
                onLoginResult(oAuthEvent);
                break;
            case BaseResp.ErrCode.ERR_BAN :
                oAuthEvent.setMsg(baseResp.errCode + ":" + "ERR_BAN");
                oAuthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
                onLoginResult(oAuthEvent);
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT :
                oAuthEvent.setMsg(baseResp.errCode + ":" + "ERR_UNSUPPORT");
                oAuthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
                onLoginResult(oAuthEvent);
                break;
            default :
                // Unlisted codes fall back to the SDK-supplied errStr, giving, for example, "-9:"
                // followed by that text.
                oAuthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
                oAuthEvent.setMsg(baseResp.errCode + ":" + baseResp.errStr);
                onLoginResult(oAuthEvent);
                break;
        }
    }

    /**
     * Every branch ends here, so each response posts exactly one event and then finishes the
     * activity with no exit animation.
     */
    private void onLoginResult(OAuthEvent event) {
        EventBus.getDefault().post(event);
        finish();
        overridePendingTransition(0,0);
    }

}
