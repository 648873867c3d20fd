/*
 * Base for account requests whose HTTP body and response are AES-encrypted, Base64-encoded JSON.
 * encodeParams turns the protobuf request's fields into JSON, encrypts and encodes it, then
 * URL-encodes the result. parseResponse reverses the encoding and, depending on cmd, builds either
 * an SSO result or a third-party account result. It stores that result's code in resultCode and
 * returns the result as a protobuf message. Both methods and requiresLogin are final, so
 * subclasses cannot change these steps.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;
import android.text.TextUtils;

import cn.com.wali.basetool.log.Logger;
import cn.com.wali.basetool.utils.AESEncryption;
import cn.com.wali.basetool.utils.Base64Util;

import com.google.protobuf.GeneratedMessage;
import com.xiaomi.gamecenter.sdk.milink.entry.MilinkBaseResult;
import com.xiaomi.gamecenter.sdk.milink.entry.MilinkLoginForSsoResult;
import com.xiaomi.gamecenter.sdk.milink.entry.MilinkLoginThirdAccountResult;
import com.xiaomi.gamecenter.sdk.utils.JsonUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public abstract class MilinkBaseLoginAccountRequest extends MilinkBaseRequest {

    public MilinkBaseLoginAccountRequest(Context context, String cmd) {
        super(context, cmd);
    }

    @Override
    public final GeneratedMessage parseResponse(byte[] responseData) {
        GeneratedMessage result = null;
        try {
            String resultSet = new String(responseData, "UTF-8");
            Logger.debug("Milink http responseString:" + resultSet);

            // The response text is Base64-decoded and then decrypted; any failure here is caught
            // below and yields null.
            byte[] bytes = AESEncryption.decrypt(Base64Util.decode(
                    resultSet), "".getBytes());
            resultSet = new String(bytes, "UTF-8");
            Logger.debug("Milink http responseData:" + resultSet);
            JSONObject json = null;
            try {
                json = new JSONObject(resultSet);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            // Only the two commands named here produce a result; for any other cmd resultCode is
            // left unchanged and null is returned.
            MilinkBaseResult milinkResult = null;
            if (cmd.equals("misdk.account.missologin")) {
                milinkResult = MilinkLoginForSsoResult.fromJson(json);

            } else if (cmd.equals("misdk.account.login")) {
                milinkResult = MilinkLoginThirdAccountResult.fromJson(json);
            }

            if (milinkResult != null) {
                resultCode = milinkResult.getCode();
                result = milinkResult.toProto();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final boolean requiresLogin() {
        return true;
    }

    @Override
    public final String encodeParams() {
        if (request == null) {
            return null;
        }
        try {
            StringBuffer param = new StringBuffer();

            String json = JsonUtils.toJsonString(request.getAllFields());
            Logger.debug("Milink(" + cmd + ")-->Http params:" + json);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            byte[] bts = "".getBytes();
            String base64Param = json;
            // If encryption throws, the unencrypted JSON is URL-encoded and sent in its place.
            try {
                base64Param = Base64Util.encode(
                        AESEncryption.encrypt(json, bts));
            } catch (Exception e) {
                e.printStackTrace();
            }
            param.append("" + URLEncoder.encode(base64Param, "UTF-8"));
            return param.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

}
