/*
 * Restores a saved login on a background thread for the app described by a MiAppEntry, without
 * asking the user for credentials. The constructor stores its inputs and immediately starts a
 * thread that runs run(). run() checks the app id and the account type stored for it. It then logs
 * in either as a visitor, using the saved visitor token's uid, or with the uid and service token
 * of the saved MilinkAccount. Each outcome goes to the OnLoginProcessListener and is reported
 * through ReportAgent. On success the new session and openId replace the stored ServiceToken for
 * that account type and are handed back as JSON.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;
import android.text.TextUtils;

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

public class AutoLoginForOverseasSDK implements Runnable {

    private Context context;
    private OnLoginProcessListener listener;
    /**
     * Set in run() from PackgeInfoHelper using appId; it decides visitor versus account login and
     * which stored token is cleared and saved on success.
     */
    private AccountType accountType;
    private MiAppEntry appEntry;
    private String appId;

    public AutoLoginForOverseasSDK(Context paramContext, OnLoginProcessListener paramOnLoginProcessListener,
                                   MiAppEntry paramMiAppEntry) {
        this.appEntry = paramMiAppEntry;
        this.context = paramContext;
        this.listener = paramOnLoginProcessListener;
        // Starting the thread here means constructing the object begins the login, and every
        // listener callback then arrives on this new thread, not the caller's.
        new Thread(this).start();
    }

    /**
     * Every report sets the type to login and is sent under one event name; affair carries the
     * login mode, which is null for failures that happen before a mode is chosen.
     */
    private static void reportLogin(String event, String affair, String state) {
        ReportAgent.getInstance().setType("login");
        ReportAgent.getInstance().putParam("event", event).addParam("affair", affair).addParam("state", state);
        ReportAgent.getInstance().onEvent("gamecentersdkjar_login");
    }

    @Override
    public void run() {
        // Declared outside the try so the final catch can still report which mode was in progress,
        // or null if the failure came before a mode was picked.
        String loginMode = null;
        try {
            // Each precondition failure maps to its own message number (2008 to 2011), used both
            // for the LanguageFactory tip text and as the listener code, and stops before any
            // login is tried.
            if (this.appEntry == null) {
                String tip = LanguageFactory.getMessage(this.context, 2008);
                this.listener.onLoginTip(tip, 2008);
                reportLogin("login_fail", null, "app_info_empty_error_code");
                return;
            }
            this.appId = this.appEntry.getNewAppId();
            if (TextUtils.isEmpty(this.appId)) {
                String tip = LanguageFactory.getMessage(this.context, 2009);
                this.listener.onLoginTip(tip, 2009);
                reportLogin("login_fail", null, "app_id_empty_error_code");
                return;
            }
            this.accountType = PackgeInfoHelper.getInstance().getAccountType(this.appId);
            if (this.accountType == null) {
                String tip = LanguageFactory.getMessage(this.context, 2010);
                this.listener.onLoginTip(tip, 2010);
                reportLogin("login_fail", null, "accounttype_empty_error_code");
                return;
            }

            // An app stored as having no account type cannot log in automatically, so this is a
            // failure rather than a fallback to visitor login.
            if (AccountType.AccountType_NOACCOUNT == this.accountType) {
                String tip = LanguageFactory.getMessage(this.context, 2011);
                this.listener.onLoginTip(tip, 2011);
                reportLogin("login_fail", null, "no_accounttype_error_code");
                return;
            }

            long uid = -1L;
            AbroadAccount.AccountRsp rsp = null;
            if (this.accountType == AccountType.AccountType_VISITOR) {
                loginMode = "auto_login_mode_tourist";
                // With no saved visitor token the uid stays 0 and the visitor login is still
                // attempted with 0; a uid that is not a number makes parseLong throw, which lands
                // in the outer catch and onLoginError.
                ServiceToken localServiceToken = ServiceToken.load(AccountType.AccountType_VISITOR);
                long visitorUid = 0L;
                if (localServiceToken != null) {
                    visitorUid = Long.parseLong(localServiceToken.getUid());
                }
                uid = visitorUid;
                rsp = AccountUtils.visitorLogin(this.context, visitorUid);
            } else {
                loginMode = "auto_login_mode_mi";
                // Only non-visitor types reach here; the account loaded is the one saved for this
                // account type by an earlier interactive login.
                MilinkAccount milinkAccount = MilinkAccount.load(this.accountType);
                if (milinkAccount == null) {
                    String tip = LanguageFactory.getMessage(this.context, 2012);
                    this.listener.onLoginTip(tip, 2012);
                    reportLogin("login_fail", "auto_login_mode_mi", "milink_account_empty_error_code");
                    return;
                }
                long milinkUid = milinkAccount.getUid();
                String serviceToken = milinkAccount.getServiceToken();

                uid = milinkUid;
                rsp = AccountUtils.miAccountLogin(this.context, String.valueOf(milinkUid), serviceToken);
            }

            if (rsp == null) {
                String tip = LanguageFactory.getMessage(this.context, 2013);
                this.listener.onLoginTip(tip, 2013);
                reportLogin("login_fail", loginMode, "login_info_empty_error_code");
                return;
            }

            int retCode = rsp.getRetCode();
            // Only 200 counts as success; each known code is passed through as both message number
            // and listener code, for example 1002 gives the tip for 1002 and the state
            // token_error_code.
            if (retCode != 200) {
                switch (retCode) {
                    case 1001:
                        this.listener.onLoginTip(LanguageFactory.getMessage(this.context, retCode), retCode);
                        reportLogin("login_fail", loginMode, "system_error_code");
                        return;
                    case 1002:
                        this.listener.onLoginTip(LanguageFactory.getMessage(this.context, retCode), retCode);
                        reportLogin("login_fail", loginMode, "token_error_code");
                        return;
                    case 1003:
                        this.listener.onLoginTip(LanguageFactory.getMessage(this.context, retCode), retCode);
                        reportLogin("login_fail", loginMode, "repeat_request_error_code");
                        return;
                    case 2001:
                        this.listener.onLoginTip(LanguageFactory.getMessage(this.context, retCode), retCode);
                        reportLogin("login_fail", loginMode, "repeat_binding_error_code");
                        return;
                    case 2002:
                        // the visitor account is already bound, so the local visitor token is dropped
                        ServiceToken.clear(AccountType.AccountType_VISITOR);
                        this.listener.onLoginTip(LanguageFactory.getMessage(this.context, retCode), retCode);
                        reportLogin("login_fail", loginMode, "visitor_repeat_binding_error_code");
                        return;
                    case 2003:
                        this.listener.onLoginTip(LanguageFactory.getMessage(this.context, retCode), retCode);
                        reportLogin("login_fail", loginMode, "account_id_error_error_code");
                        return;
                    case 2004:
                        this.listener.onLoginTip(LanguageFactory.getMessage(this.context, retCode), retCode);
                        reportLogin("login_fail", loginMode, "visitor_validate_error_code");
                        return;
                    // Unknown codes get the generic text for 2006, but the listener still receives
                    // the server's own code, so a 500 arrives as the 2006 text with code 500.
                    default:
                        String tip = LanguageFactory.getMessage(this.context, 2006);
                        this.listener.onLoginTip(tip, retCode);
                        reportLogin("login_fail", loginMode, "login_return_exception_error_code");
                        return;
                }
            }

            // The old token for this account type is cleared before the new one is saved, so only
            // the latest session stays stored.
            reportLogin("login_success", loginMode, "success_code");
            ServiceToken.clear(this.accountType);
            // The stored token carries the uid chosen above with the new session and openId; the
            // remaining fields are fixed, with key, akey and mid holding the text null and t set
            // to 0.
            String tokenJson = "{\"uid\":" + uid + ",\"session\":\"" + rsp.getSession() + "\",\"key\":\"null\",\"akey\":\"null\",\"mid\":\"null\",\"t\":0,\"openId\":\"" + rsp.getOpenId() + "\"}";
            ServiceToken.save(tokenJson, this.accountType);
            JSONObject localJSONObject = new JSONObject();
            try {
                localJSONObject.put("openId", rsp.getOpenId());
                localJSONObject.put("openSession", rsp.getSession());
                // The account type is sent as its enum ordinal, so reordering the AccountType
                // constants changes what callers receive.
                localJSONObject.put("accountType", this.accountType.ordinal());
            } catch (JSONException e) {
                String tip = LanguageFactory.getMessage(this.context, 2007);
                this.listener.onLoginTip(tip, 2007);
                e.printStackTrace();
                reportLogin("login_fail", loginMode, "json_data_exception_error_code");
                return;
            }

            this.listener.onLoginComplete(localJSONObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onLoginError(e.getMessage());
            reportLogin("login_fail", loginMode, "exception_code_exception_info");
        }
    }
}
