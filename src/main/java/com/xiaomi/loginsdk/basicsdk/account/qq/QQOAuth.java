/*
 * Runs QQ login through the Tencent SDK and reports the outcome as an OAuthEvent on EventBus. init
 * creates the Tencent client; login drops any valid session and starts the Tencent login with
 * mQQLoginListener, and the hosting activity must pass results to onActivityResult, which hands
 * them to that listener. On a usable response the listener stores token and openid on the client,
 * fetches the profile, posts the event with nickname, avatar and gender, then logs the session
 * out. A failed or cancelled login posts FAIL or CANCEL; a failed profile fetch still posts
 * SUCCESS with a message.
 */
package com.xiaomi.loginsdk.basicsdk.account.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.loginsdk.basetool.log.Logger;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xiaomi.loginsdk.basicsdk.AppInfo;
import com.xiaomi.loginsdk.basicsdk.SDKConfig;
import com.xiaomi.loginsdk.basicsdk.account.BaseOAuth;
import com.xiaomi.loginsdk.basicsdk.event.OAuthEvent;
import com.xiaomi.loginsdk.sdk.account.AccountType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ login through the Tencent SDK. It is a single instance that starts a fresh OAuthEvent on
 * each successful login, so fields set by an earlier attempt do not carry over to it.
 */
public class QQOAuth extends BaseOAuth {

    private static final String TAG = SDKConfig.TAG + ".QQOAuth";

    private static QQOAuth sInstance;
    private static final String QQ_REQ_SCOPE = "all";

    private Context mContext;
    private Tencent mTencent;
    private UserInfo mUserInfo;

    private static final String ACCESS_TOKEN = "access_token";
    private static final String EXPIRE_IN = "expires_in";
    private static final String OPEN_ID = "openid";
    private static final String INFO_NICKNAME = "nickname";
    private static final String INFO_FIGUREURL = "figureurl_qq_1";
    private static final String INFO_FIGUREURL_BIG = "figureurl_qq_2";
    private static final String INFO_GENDER = "gender";

    /**
     * Set by init and cleared by destory; login checks it through initialized() and checkInit.
     */
    private boolean mInitialized = false;

    private QQOAuth() {
        mOAuthEvent = new OAuthEvent(AccountType.AccountType_QQ);
    }

    /**
     * Creates the single instance on first use; the second null check inside the lock keeps two
     * threads that both saw null from building two.
     */
    public static QQOAuth getInstance() {
        if (sInstance == null) {
            synchronized (QQOAuth.class) {
                if (sInstance == null)
                    sInstance = new QQOAuth();
            }
        }
        return sInstance;
    }

    @Override
    public void init(Context context, AppInfo appInfo) {
        mContext = context;
        mTencent = Tencent.createInstance(appInfo.getQqAppId(), mContext);
        mInitialized = true;
    }

    @Override
    public void login(Activity activity) {
        // A still valid session is logged out first, so a login always starts and posts an event.
        if (!checkInit()) return;

        if (mTencent.isSessionValid()) {
            mTencent.logout(mContext);
        }
        if (mQQLoginListener != null) {
            mTencent.login(activity, QQ_REQ_SCOPE, mQQLoginListener);
        }
    }

    /**
     * After this, mTencent is null and mInitialized is false, so init must run again before login.
     */
    public void destory() {
        if (mTencent != null) {
            mTencent.logout(mContext);
            mTencent = null;
        }
        mInitialized = false;
    }

    /**
     * One listener serves every attempt and writes the shared mOAuthEvent field that postResult
     * publishes.
     */
    private IUiListener mQQLoginListener = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            Logger.a(TAG, "onComplete " + response);
            try {
                // A response that is not a JSONObject throws ClassCastException, which the catch
                // below turns into a FAIL event carrying the exception message.
                JSONObject jsonResponse = (JSONObject) response;
                // A null or empty object posts FAIL with no message; a missing key throws
                // JSONException into the catch below.
                if (jsonResponse != null && jsonResponse.length() != 0) {
                    String oauthToken = jsonResponse.getString(ACCESS_TOKEN);
                    String expiredDate = jsonResponse.getString(EXPIRE_IN);
                    String openId = jsonResponse.getString(OPEN_ID);

                    // Token and openid go on the event before the profile request, so even a
                    // failed profile fetch posts them.
                    mOAuthEvent = new OAuthEvent(AccountType.AccountType_QQ);
                    mOAuthEvent.setResult(OAuthEvent.OAuthResult.SUCCESS);
                    mOAuthEvent.setOauthToken(oauthToken);
                    mOAuthEvent.setOauthUid(openId);

                    // The client needs openid and token set before getQQToken, since the UserInfo
                    // request is built from that token.
                    mTencent.setOpenId(openId);
                    mTencent.setAccessToken(oauthToken, expiredDate);

                    QQToken qqToken = mTencent.getQQToken();
                    mUserInfo = new UserInfo(mContext, qqToken);
                    // Only this inner listener posts the success event, so nothing is posted until
                    // one of its three callbacks runs.
                    mUserInfo.getUserInfo(new IUiListener() {
                        @Override
                        public void onComplete(Object response) {
                            JSONObject jsonObject = (JSONObject) response;
                            try {
                                // A missing key throws before any setter runs, so the event posts
                                // without nickname, avatar or gender, with the exception text as
                                // message.
                                String nickName = jsonObject.getString(INFO_NICKNAME);
                                // prefer the big avatar, fall back to the small one
                                String fig = jsonObject.getString(TextUtils.isEmpty(jsonObject.getString(INFO_FIGUREURL_BIG))
                                        ? INFO_FIGUREURL : INFO_FIGUREURL_BIG);
                                String gender = jsonObject.getString(INFO_GENDER);
                                mOAuthEvent.setAvatar(fig);
                                mOAuthEvent.setNickName(nickName);
                                if (gender.equals("男")) { // 必须是"男"
                                    mOAuthEvent.setGender(1);
                                } else {
                                    // Any other value, including an empty string, gives 2.
                                    mOAuthEvent.setGender(2);
                                }
                            } catch (JSONException e) {
                                mOAuthEvent.setMsg(e.toString());
                                e.printStackTrace();
                            }
                            // Posted whether or not parsing worked; the result stays SUCCESS
                            // because the catch only sets the message.
                            postResult(mOAuthEvent);

                            // mTencent is null if destory ran meanwhile; otherwise the session is
                            // ended once its data is copied into the event.
                            if (mTencent != null) {
                                mTencent.logout(mContext);
                            }
                        }

                        @Override
                        public void onError(UiError error) {
                            // A profile error still posts SUCCESS with the token set, adding only
                            // the error detail as message.
                            mOAuthEvent.setMsg(error.errorDetail);
                            postResult(mOAuthEvent);

                            if (mTencent != null) {
                                mTencent.logout(mContext);
                            }
                        }

                        @Override
                        public void onCancel() {
                            mOAuthEvent.setMsg("QQ getUserInfo cancel");
                            postResult(mOAuthEvent);

                            if (mTencent != null) {
                                mTencent.logout(mContext);
                            }
                        }
                    });
                } else {
                    mOAuthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
                    postResult(mOAuthEvent);
                }

            } catch (Exception e) {
                e.printStackTrace();
                mOAuthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
                mOAuthEvent.setMsg(e.getMessage());
                postResult(mOAuthEvent);
            }
        }

        @Override
        public void onError(UiError error) {
            // The current event is reused; only result and message are overwritten.
            Logger.c(TAG, "onError " + error.errorCode + ":" + error.errorMessage + "\n" + error.errorDetail);
            mOAuthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
            mOAuthEvent.setMsg(error.errorCode + ":" + error.errorMessage);
            postResult(mOAuthEvent);
        }

        @Override
        public void onCancel() {
            mOAuthEvent.setResult(OAuthEvent.OAuthResult.CANCEL);
            postResult(mOAuthEvent);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101: QQ login request code
        if (requestCode == 11101) {
            // The result goes to the same listener login used, so its callbacks run only if the
            // activity forwards results here.
            Tencent.onActivityResultData(requestCode, resultCode, data, mQQLoginListener);
        }
    }

    @Override
    public boolean initialized() {
        return mInitialized;
    }
}
