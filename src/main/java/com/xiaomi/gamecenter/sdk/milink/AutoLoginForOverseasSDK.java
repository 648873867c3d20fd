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
    private AccountType accountType;
    private MiAppEntry appEntry;
    private String appId;

    public AutoLoginForOverseasSDK(Context paramContext, OnLoginProcessListener paramOnLoginProcessListener,
                                   MiAppEntry paramMiAppEntry) {
        this.appEntry = paramMiAppEntry;
        this.context = paramContext;
        this.listener = paramOnLoginProcessListener;
        new Thread(this).start();
    }

    private static void reportLogin(String paramString1, String paramString2, String paramString3) {
        ReportAgent.getInstance().setType("login");
        ReportAgent.getInstance().putParam("event", paramString1).addParam("affair", paramString2).addParam("state", paramString3);
        ReportAgent.getInstance().onEvent("gamecentersdkjar_login");
    }

    @Override
    public void run() {
        String str1 = null;
        try {
            if (this.appEntry == null) {
                String str = LanguageFactory.getMessage(this.context, 2008);
                this.listener.onLoginTip(str, 2008);
                reportLogin("login_fail", null, "app_info_empty_error_code");
                return;
            }
            this.appId = this.appEntry.getNewAppId();
            if (TextUtils.isEmpty(this.appId)) {
                String str = LanguageFactory.getMessage(this.context, 2009);
                this.listener.onLoginTip(str, 2009);
                reportLogin("login_fail", null, "app_id_empty_error_code");
                return;
            }
            this.accountType = PackgeInfoHelper.getInstance().getAccountType(this.appId);
            if (this.accountType == null) {
                String str = LanguageFactory.getMessage(this.context, 2010);
                this.listener.onLoginTip(str, 2010);
                reportLogin("login_fail", null, "accounttype_empty_error_code");
                return;
            }

            if (AccountType.AccountType_NOACCOUNT == this.accountType) {
                String str = LanguageFactory.getMessage(this.context, 2011);
                this.listener.onLoginTip(str, 2011);
                reportLogin("login_fail", null, "no_accounttype_error_code");
                return;
            }

            long l = -1L;
            AbroadAccount.AccountRsp rsp = null;
            if (this.accountType == AccountType.AccountType_VISITOR) {
                str1 = "auto_login_mode_tourist";
                ServiceToken localServiceToken = ServiceToken.load(AccountType.AccountType_VISITOR);
                long l2 = 0L;
                if (localServiceToken != null) {
                    l2 = Long.parseLong(localServiceToken.getUid());
                }
                l = -1L;
                rsp = AccountUtils.visitorLogin(this.context, l2);
            } else {
                str1 = "auto_login_mode_mi";
                MilinkAccount milinkAccount = MilinkAccount.load(this.accountType);
                if (milinkAccount == null) {
                    String str = LanguageFactory.getMessage(this.context, 2012);
                    this.listener.onLoginTip(str, 2012);
                    reportLogin("login_fail", "auto_login_mode_mi", "milink_account_empty_error_code");
                    return;
                }
                long l3 = milinkAccount.getUid();
                String str2 = milinkAccount.getServiceToken();

                l = l3;
                rsp = AccountUtils.miAccountLogin(this.context, String.valueOf(l3), str2);
            }

            if (rsp == null) {
                String str = LanguageFactory.getMessage(this.context, 2013);
                this.listener.onLoginTip(str, 2013);
                reportLogin("login_fail", str1, "login_info_empty_error_code");
                return;
            }

            int i = rsp.getRetCode();
            if (i != 200) {
                switch (i) {
                    case 1001:
                        this.listener.onLoginTip(LanguageFactory.getMessage(this.context, i), i);
                        reportLogin("login_fail", str1, "system_error_code");
                        return;
                    case 1002:
                        this.listener.onLoginTip(LanguageFactory.getMessage(this.context, i), i);
                        reportLogin("login_fail", str1, "token_error_code");
                        return;
                    case 1003:
                        this.listener.onLoginTip(LanguageFactory.getMessage(this.context, i), i);
                        reportLogin("login_fail", str1, "repeat_request_error_code");
                        return;
                    case 2001:
                        this.listener.onLoginTip(LanguageFactory.getMessage(this.context, i), i);
                        reportLogin("login_fail", str1, "repeat_binding_error_code");
                        return;
                    case 2002:
                        // the visitor account is already bound, so the local visitor token is dropped
                        ServiceToken.clear(AccountType.AccountType_VISITOR);
                        this.listener.onLoginTip(LanguageFactory.getMessage(this.context, i), i);
                        reportLogin("login_fail", str1, "visitor_repeat_binding_error_code");
                        return;
                    case 2003:
                        this.listener.onLoginTip(LanguageFactory.getMessage(this.context, i), i);
                        reportLogin("login_fail", str1, "account_id_error_error_code");
                        return;
                    case 2004:
                        this.listener.onLoginTip(LanguageFactory.getMessage(this.context, i), i);
                        reportLogin("login_fail", str1, "visitor_validate_error_code");
                        return;
                    default:
                        String str5 = LanguageFactory.getMessage(this.context, 2006);
                        this.listener.onLoginTip(str5, i);
                        reportLogin("login_fail", str1, "login_return_exception_error_code");
                        return;
                }
            }

            reportLogin("login_success", str1, "success_code");
            ServiceToken.clear(this.accountType);
            String str2 = "{\"uid\":" + l + ",\"session\":\"" + rsp.getSession() + "\",\"key\":\"null\",\"akey\":\"null\",\"mid\":\"null\",\"t\":0,\"openId\":\"" + rsp.getOpenId() + "\"}";
            ServiceToken.save(str2, this.accountType);
            JSONObject localJSONObject = new JSONObject();
            try {
                localJSONObject.put("openId", rsp.getOpenId());
                localJSONObject.put("openSession", rsp.getSession());
                localJSONObject.put("accountType", this.accountType.ordinal());
            } catch (JSONException e) {
                String str6 = LanguageFactory.getMessage(this.context, 2007);
                this.listener.onLoginTip(str6, 2007);
                e.printStackTrace();
                reportLogin("login_fail", str1, "json_data_exception_error_code");
                return;
            }

            this.listener.onLoginComplete(localJSONObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onLoginError(e.getMessage());
            reportLogin("login_fail", str1, "exception_code_exception_info");
        }
    }
}
