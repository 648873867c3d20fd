// Stand-in for the game-center SDK's saved sign-in session (com.xiaomi.gamecenter.sdk.protocol.ServiceToken,
// not served): the session text saved per account kind, kept while the app runs; its uid is read
// from the saved JSON.
package com.xiaomi.gamecenter.sdk.protocol;

import com.xiaomi.gamecenter.sdk.utils.AccountType;

import java.util.EnumMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceToken {
    private static final Map<AccountType, String> SAVED = new EnumMap<>(AccountType.class);

    private final JSONObject json;

    private ServiceToken(JSONObject json) {
        this.json = json;
    }

    public static synchronized void save(String json, AccountType accountType) {
        SAVED.put(accountType, json);
    }

    public static synchronized void clear(AccountType accountType) {
        SAVED.remove(accountType);
    }

    /** The session saved for the kind, or null when none is saved or it is not JSON. */
    public static synchronized ServiceToken load(AccountType accountType) {
        String saved = SAVED.get(accountType);
        try {
            return saved == null ? null : new ServiceToken(new JSONObject(saved));
        } catch (JSONException e) {
            return null;
        }
    }

    public String getUid() {
        return json.optString("uid");
    }
}
