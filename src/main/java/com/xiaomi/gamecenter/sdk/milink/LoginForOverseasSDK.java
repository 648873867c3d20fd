/*
 * Completes an interactive login on a background thread from an OAuth result event, and the
 * constructor starts that thread. run() works in two stages. The first stage picks visitor login
 * when the event's login type is -1. Otherwise it exchanges the OAuth code for a uid and service
 * token, saves them as a MilinkAccount and, for login type 4, logs in by uid or by account id. The
 * second stage checks the server result code and, on success, replaces the stored ServiceToken,
 * records the account type for the app id so a later automatic login can reuse it, and hands
 * openId, session and account type to the listener as JSON.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.wali.basetool.log.Logger;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.language.LanguageFactory;
import com.xiaomi.gamecenter.sdk.protocol.ServiceToken;
import com.xiaomi.gamecenter.sdk.report.ReportAgent;
import com.xiaomi.gamecenter.sdk.ui.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.PackgeInfoHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.AbroadAccount;
import org.xiaomi.gamecenter.milink.msg.AccountProto;

public class LoginForOverseasSDK implements Runnable {
    private Context context;
    private String extraInfo;
    private LoginEvent.OAuthResultEvent oauthEvent;
    private OnLoginProcessListener listener;
    /**
     * 0 selects login by uid and service token; any other value requires an account id from the
     * event and uses accountIdLogin.
     */
    private int accountIdMode;
    private AccountType accountType;
    private MiAppEntry appEntry;

    public LoginForOverseasSDK(
            Context context,
            OnLoginProcessListener listener,
            LoginEvent.OAuthResultEvent oauthEvent,
            MiAppEntry appEntry,
            String extraInfo,
            int accountIdMode) {
        this.oauthEvent = oauthEvent;
        // Read from the event during construction, so a null event throws here on the caller's
        // thread before any thread starts.
        this.accountType = oauthEvent.getAccountType();
        this.appEntry = appEntry;
        this.context = context;
        this.extraInfo = extraInfo;
        this.listener = listener;
        this.accountIdMode = accountIdMode;
        new Thread(this).start();
    }

    private static void reportLogin(String event, String affair, String state) {
        ReportAgent.getInstance().setType("login");
        ReportAgent.getInstance().putParam("event", event).addParam("affair", affair).addParam("state", state);
        ReportAgent.getInstance().onEvent("gamecentersdkjar_login");
    }

    @Override
    public void run() {
        long uid = -1L;
        String loginMode = null;
        // Stays null unless one of the login calls runs; for login types other than -1 and 4 the
        // first stage leaves it null and the second stage reports error 2005.
        AbroadAccount.AccountRsp result = null;
        int loginType;
        try {
            if (Logger.DEBUG) {
                Logger.debug("login accountType=======>" + accountType);
            }
            loginType = oauthEvent.getLoginType();
            String code = oauthEvent.getCode();
            String accountId = oauthEvent.getAccountId();
            Log.d("LoginForOverseasSDK", "info:" + code + " " + accountId + " " + oauthEvent.getExtraInfo());

            if (loginType == -1) {
                // visitor login
                loginMode = "active_login_mode_tourist";
                // With no stored account id a fresh visitor is created, and an id the server
                // rejects with 2004 is retried once as a fresh visitor instead of failing.
                if (TextUtils.isEmpty(accountId)) {
                    result = AccountUtils.newVisitorLogin(context);
                } else {
                    result = AccountUtils.visitorLogin(context, Long.parseLong(accountId));
                    if (result != null && 2004 == result.getRetCode()) {
                        result = AccountUtils.newVisitorLogin(context);
                    }
                }
                // Visitor logins keep uid at -1, so the token saved for them records -1 as the
                // uid.
                uid = -1L;
            } else {
                loginMode = "active_login_mode_mi";
                // An empty OAuth code is reported with the code text itself as the state, which is
                // null or empty here.
                if (TextUtils.isEmpty(code)) {
                    listener.onLoginError(" code:" + code);
                    reportLogin("login_fail", "active_login_mode_mi", code);
                    return;
                }
                AccountProto.LoginRsp rsp = AccountUtils.oauthLogin(context, loginType, code, null, null, true);
                if (rsp == null) {
                    String tip = LanguageFactory.getMessage(context, 2005);
                    listener.onLoginError(tip, 2005);
                    reportLogin("login_fail", "active_login_mode_mi", "login_returns_empty_error_code");
                    return;
                }

                // The OAuth step treats 0 as success, unlike the account login result checked
                // later, which needs 200.
                if (rsp.getRetCode() != 0) {
                    String tip = LanguageFactory.getMessage(context, 2006);
                    listener.onLoginError(tip, 2006);
                    reportLogin("login_fail", "active_login_mode_mi", "login_return_exception_error_code" + rsp.getRetCode());
                    return;
                }

                if (Logger.DEBUG) {
                    Logger.debug("oauth uid=====>" + rsp.getUuid());
                }
                // Saved before the account login, so it persists even if later steps fail; it is
                // what the automatic login loads for this account type.
                MilinkAccount.save(rsp, accountType);
                uid = rsp.getUuid();
                String serviceToken = rsp.getServiceToken();

                if (4 == loginType) {
                    if (accountIdMode == 0) {
                        result = AccountUtils.miAccountLogin(context, String.valueOf(uid), serviceToken);
                    } else {
                        // Account id mode cannot go on without an account id from the event, so it
                        // stops here.
                        if (TextUtils.isEmpty(accountId)) {
                            String tip = LanguageFactory.getMessage(context, 2003);
                            listener.onLoginError(tip, 2005);

                            reportLogin("login_fail", "active_login_mode_mi", "account_id_error_error_code");
                            return;
                        }
                        result = AccountUtils.accountIdLogin(context, Long.parseLong(accountId), String.valueOf(uid), serviceToken);
                        if (result == null) {
                            String tip = LanguageFactory.getMessage(context, 2005);
                            listener.onLoginError(tip, 2005);
                            reportLogin("login_fail", "active_login_mode_mi", "login_returns_empty_error_code");
                            return;
                        }
                    }
                } else {
                    result = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onLoginError(e.getMessage());
            reportLogin("login_fail", loginMode, "exception_code_exception_info");
            return;
        }

        try {
            if (result == null) {
                String tip = LanguageFactory.getMessage(context, 2005);
                listener.onLoginError(tip, 2005);
                reportLogin("login_fail", loginMode, "login_returns_empty_error_code");
                return;
            }

            int retCode = result.getRetCode();
            // Only 200 is success; known codes pass through as message number and listener code,
            // while unknown codes get the 2006 text with the server's code, so retCode 500 is
            // reported with state login_return_exception_error_code500.
            if (retCode != 200) {
                switch (retCode) {
                    case 1001:
                        listener.onLoginError(LanguageFactory.getMessage(context, retCode), retCode);
                        reportLogin("login_fail", loginMode, "system_error_code");
                        return;
                    case 1002:
                        listener.onLoginError(LanguageFactory.getMessage(context, retCode), retCode);
                        reportLogin("login_fail", loginMode, "token_error_code");
                        return;
                    case 1003:
                        listener.onLoginError(LanguageFactory.getMessage(context, retCode), retCode);
                        reportLogin("login_fail", loginMode, "repeat_request_error_code");
                        return;
                    case 2001:
                        listener.onLoginError(LanguageFactory.getMessage(context, retCode), retCode);
                        reportLogin("login_fail", loginMode, "repeat_binding_error_code");
                        return;
                    case 2002:
                        // Unlike the other failures this one goes to onLoginTip, and the saved
                        // visitor token is dropped.
                        listener.onLoginTip(LanguageFactory.getMessage(context, retCode), retCode);
                        // the visitor account is already bound, so the local visitor token is dropped
                        ServiceToken.clear(AccountType.AccountType_VISITOR);
                        reportLogin("login_fail", loginMode, "visitor_repeat_binding_error_code");
                        return;
                    case 2003:
                        listener.onLoginError(LanguageFactory.getMessage(context, retCode), retCode);
                        reportLogin("login_fail", loginMode, "account_id_error_error_code");
                        return;
                    case 2004:
                        listener.onLoginError(LanguageFactory.getMessage(context, retCode), retCode);
                        reportLogin("login_fail", loginMode, "visitor_validate_error_code");
                        return;
                    default:
                        String tip = LanguageFactory.getMessage(context, 2006);
                        listener.onLoginError(tip, retCode);
                        reportLogin("login_fail", loginMode, "login_return_exception_error_code" + retCode);
                        return;
                }
            }

            reportLogin("login_success", loginMode, "login_success");
            // The old token is cleared before the new one is saved, so only this session stays
            // stored for the account type.
            ServiceToken.clear(accountType);
            String tokenJson = "{\"uid\":" + uid + ",\"session\":\"" + result.getSession()
                    + "\",\"key\":\"null\",\"akey\":\"null\",\"mid\":\"null\",\"t\":0,\"openId\":\""
                    + result.getOpenId() + "\"}";
            ServiceToken.save(tokenJson, accountType);
            // Recording the account type under the app id lets the automatic login choose visitor
            // or account mode next time; if appEntry is null this throws and the outer catch
            // reports it.
            PackgeInfoHelper.getInstance().saveAccountType(appEntry.getNewAppId(), accountType);
            JSONObject localJSONObject = new JSONObject();
            try {
                localJSONObject.put("openId", result.getOpenId());
                localJSONObject.put("openSession", result.getSession());
                // Sent as the enum ordinal, matching what the automatic login returns.
                localJSONObject.put("accountType", accountType.ordinal());
            } catch (JSONException e) {
                String tip = LanguageFactory.getMessage(context, 2007);
                listener.onLoginError(tip, 2007);
                reportLogin("login_fail", loginMode, "json_data_exception_error_code");
                e.printStackTrace();
            }
            listener.onLoginComplete(localJSONObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            listener.onLoginError(e.getMessage());
            reportLogin("login_fail", loginMode, "exception_code_exception_info");
        }
    }


}
