/*
 * Base for account requests whose parameters are encrypted, signed and sent as form text, and
 * whose responses are AccountRsp protobuf messages. Subclasses supply the JSON through
 * buildJsonParams. encodeParams encrypts and Base64-encodes that JSON, signs the resulting text
 * with the app key through the encipher created by initEncipher, and appends the signature as a
 * sign field.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;

import cn.com.wali.basetool.log.Logger;
import cn.com.wali.basetool.utils.AESEncryption;
import cn.com.wali.basetool.utils.Base64Util;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.xiaomi.gamecenter.sdk.protocol.encipher.MilinkOverseaEncipher;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.AbroadAccount;

public abstract class MilinkBaseOverseaRequest extends MilinkBaseRequest {

    public MilinkBaseOverseaRequest(Context context, String cmd) {
        super(context, cmd);
    }

    @Override
    public final boolean requiresLogin() {
        return true;
    }

    @Override
    public GeneratedMessage parseProtoResponse(byte[] responseData) throws InvalidProtocolBufferException {
        // Copies the server's retCode into resultCode, so callers see the same code the login
        // classes later switch on.
        GeneratedMessage result = AbroadAccount.AccountRsp.parseFrom(responseData);
        if (result != null) {
            resultCode = ((AbroadAccount.AccountRsp) result).getRetCode();
        }
        return result;
    }

    @Override
    public final void initEncipher() {
        // Created once per request and then reused; encodeParams relies on it being set before it
        // runs.
        if (encipher == null) {
            encipher = new MilinkOverseaEncipher(context);
        }
    }

    @Override
    public final String encodeParams() {
        if (request == null) {
            return null;
        }
        try {
            StringBuffer encodeString = new StringBuffer();

            JSONObject json = buildJsonParams();
            Logger.info("Milink(" + cmd + ")-->Http param json:" + json);
            if (json == null) {
                return null;
            }

            byte[] bts = "".getBytes();

            // If encryption or signing throws, whatever was appended so far is returned, which may
            // be an empty string rather than null.
            try {
                String a1 = json.toString();
                String base64Param = Base64Util.encode(AESEncryption.encrypt(a1, bts));
                String appkey = this.appEntry.getAppKey();
                String mySign = this.encipher.sign(base64Param.getBytes(), appkey);
                encodeString.append("" + URLEncoder.encode(base64Param, "UTF-8"));
                encodeString.append("&sign=" + URLEncoder.encode(mySign, "UTF-8"));

                Logger.info("Milink(" + cmd + ")-->Http req : " + encodeString.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return encodeString.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected abstract JSONObject buildJsonParams();
}
