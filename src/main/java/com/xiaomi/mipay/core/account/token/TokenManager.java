/*
 * Persists one token per uid as a JSON object with fuid, openId and session, in a file whose name
 * is built from the uid. Saving builds the JSON with generateTokenJson, passes its text and the
 * ANDROID_ID-based key to b.a, and hands the result to h.a. Reading takes the text from h.b and
 * passes it with the same key to b.b. A single shared instance caches the last parsed token, and
 * getToken rereads the file on every call.
 */
package com.xiaomi.mipay.core.account.token;

import a.a.a.a.c.a_2;
import a.a.a.a.c.b.b;
import a.a.a.a.c.b.h;
import a.a.a.a.c.b.j;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.xiaomi.mipay.core.log.Logger;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenManager {

    /**
     * getFileName appends a dot and the uid, so each uid gets its own file.
     */
    public static final String FILENAME = ".huyugamepaytoken_security_v3";
    public static final String TAG = "MiSDK.TokenManager";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager.
     */
    public static volatile TokenManager instance;
    /**
     * Shared by all callers of the singleton and cleared when a different uid is asked for.
     */
    public PayServiceToken serviceToken;

    /**
     * A JSONException is only printed, and put with a null value removes the key, so the result
     * can lack keys.
     */
    public static JSONObject generateTokenJson(String fuid, String openId, String session) {
        JSONObject json = new JSONObject();
        try {
            json.put("fuid", fuid);
            json.put("openId", openId);
            json.put("session", session);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    // The AES key is derived from ANDROID_ID, with a fallback id when it is unavailable.
    private String getAESKey(Context context) {
        String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (TextUtils.isEmpty(string)) {
            string = a_2.c();
        }
        return j.b(string.getBytes());
    }

    public static TokenManager getInstance() {
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    public boolean deleteToken(Context context, String uid) {
        // Clearing instance makes the next getInstance build a new manager with no cached token.
        instance = null;
        this.serviceToken = null;
        return context.deleteFile(getFileName(uid));
    }

    public String getFileName(String uid) {
        // A null or empty uid maps to the bare FILENAME; uid 42 gives
        // .huyugamepaytoken_security_v3.42.
        if (TextUtils.isEmpty(uid)) {
            return FILENAME;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(FILENAME);
        sb.append(".");
        sb.append(uid);
        return sb.toString();
    }

    /**
     * If the file is missing, empty or holds bad JSON, the token cached from an earlier call is
     * returned unchanged when it is this uid's (its openId names the file), else null.
     */
    public PayServiceToken getToken(Context context, String uid) {
        // Cached openId 42 with uid 7 empties the cache, so another uid's token is never returned.
        if (this.serviceToken != null && !TextUtils.equals(uid, this.serviceToken.getOpenId())) {
            this.serviceToken = null;
        }
        // A readable file always replaces the cache, so changes on disk are picked up.
        if (isExist(context, uid)) {
            String tokenJson = readToken(context, uid);
            if (!TextUtils.isEmpty(tokenJson)) {
                try {
                    JSONObject json = new JSONObject(tokenJson);
                    this.serviceToken = new PayServiceToken();
                    this.serviceToken.setSession(json.optString("session"));
                    this.serviceToken.setOpenId(json.optString("openId"));
                    String fuid = json.optString("fuid");
                    // An empty fuid leaves fuid null rather than an empty string.
                    if (!TextUtils.isEmpty(fuid)) {
                        this.serviceToken.setFuid(fuid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Get token from cache: ");
        sb.append(this.serviceToken != null);
        Logger.debug(TAG, sb.toString());
        return this.serviceToken;
    }

    public boolean isExist(Context context, String uid) {
        return new File(context.getFilesDir(), getFileName(uid)).exists();
    }

    public String readToken(Context context, String uid) {
        String decrypted;
        String encrypted = h.b(context, getFileName(uid));
        try {
            // Any failure here yields null, which getToken treats like an empty file.
            decrypted = b.b(getAESKey(context), encrypted);
        } catch (Exception e) {
            h.a(context, getFileName(uid));
            e.printStackTrace();
            decrypted = null;
        }
        return decrypted;
    }

    public boolean save2File(Context context, String tokenJson, String uid) {
        Logger.debug(TAG, "Save token to cache");
        // The cache is not set here, so the next getToken reads the file back.
        return h.a(context, getFileName(uid), b.a(getAESKey(context), tokenJson));
    }

    public void updateToken(Context context, String fuid, String openId, String session) {
        // openId names the file, so getToken finds this token only for a uid equal to openId.
        save2File(context, generateTokenJson(fuid, openId, session).toString(), openId);
    }
}
