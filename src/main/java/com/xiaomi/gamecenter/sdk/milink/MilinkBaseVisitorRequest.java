/*
 * Base for account requests sent as visitor requests: it fixes the visitor flag, creates a visitor
 * encipher on first need, and parses both kinds of reply. An HTTP reply body is text that is
 * decoded, AES-decrypted with a fixed key literal, read as JSON, mapped to a MilinkVisitorResult
 * and turned into a protobuf. A Milink reply is parsed directly as an AccountRsp. Either parser
 * stores the server code in the inherited resultCode before returning the message.
 */
package com.xiaomi.gamecenter.sdk.milink;

import android.content.Context;

import cn.com.wali.basetool.log.Logger;
import cn.com.wali.basetool.utils.AESEncryption;
import cn.com.wali.basetool.utils.DecodeUtils;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.xiaomi.gamecenter.sdk.milink.entry.MilinkVisitorResult;
import com.xiaomi.gamecenter.sdk.protocol.encipher.MilinkVisitorEncipher;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.AbroadAccount;

/**
 * milink 访客请求基类
 */
public abstract class MilinkBaseVisitorRequest extends MilinkBaseRequest {

    public MilinkBaseVisitorRequest(Context context, String bizFunc) {
        super(context, bizFunc);
    }

    @Override
    public final GeneratedMessage parseHttpResponse(byte[] body) {

        // Stays null when any step throws or when fromJson yields no result, so callers must treat
        // a null return as failure.
        GeneratedMessage response = null;
        try {
            body = DecodeUtils.decode(new String(body, "UTF-8"));
            body = AESEncryption.decrypt(body, "SDK_KEY_16_BYTES".getBytes());
            String bodyStr = new String(body, "UTF-8");
            if(Logger.isDebug){
                Logger.debug("Milink http responseData:" + bodyStr);
            }

            JSONObject jsonObject = null;
            try {
                // A body that is not valid JSON returns null at once and leaves resultCode
                // untouched.
                jsonObject = new JSONObject(bodyStr);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            MilinkVisitorResult visitorResult = MilinkVisitorResult.fromJson(jsonObject);
            if(visitorResult != null){
                // resultCode is only set after a successful mapping, so a failed parse keeps
                // whatever value it had before.
                resultCode = visitorResult.getCode();
                response = visitorResult.toProto();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public final boolean isVisitorRequest(){
        return true;
    }

    @Override
    public GeneratedMessage parseMilinkResponse(byte[] body)
            throws InvalidProtocolBufferException {
        AbroadAccount.AccountRsp accountRsp = AbroadAccount.AccountRsp.parseFrom(body);
        if(accountRsp != null){
            resultCode = accountRsp.getRetCode();
        }
        return accountRsp;
    }

    @Override
    public final void ensureEncipher() {
        // The encipher is created once; later calls reuse the existing instance.
        if(encipher == null){
            encipher = new MilinkVisitorEncipher(context);
        }
    }
}
