/*
 * Sends form-encoded POST requests and parses the JSON reply of the token-refresh endpoint.
 * reqRefreshToken builds a parameter map. post flattens the map into a UTF-8 key=value body.
 * sendRequest wraps that body in a QHttpRequest and runs it through HttpUtils.a, and the reply
 * bytes are decoded with Gson into HttpResponse<TokenResModel>. A single shared instance comes
 * from getInstance and holds no per-request state. Non-200 replies, empty bodies and unparsable
 * JSON come back as null rather than as exceptions.
 */
package com.xiaomi.loginsdk.sdk.protocol.http;

import android.content.Context;
import android.text.TextUtils;

import cn.com.loginsdk.basetool.io.HttpUtils;
import cn.com.loginsdk.basetool.io.QHttpRequest;
import cn.com.loginsdk.basetool.io.QHttpResponse;
import cn.com.loginsdk.basetool.log.Logger;

import com.xiaomi.loginsdk.basicsdk.SDKConfig;
import com.xiaomi.loginsdk.basicsdk.gson.Gson;
import com.xiaomi.loginsdk.basicsdk.gson.reflect.TypeToken;
import com.xiaomi.loginsdk.sdk.protocol.http.entity.TokenResModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Http请求接口封装
 */
public class HttpApi {
    private static final String TAG = "MiSDK.HttpApi";

    /**
     * 单例模式
     */
    static class InstanceHolder {
        /**
         * The holder class is initialised only on the first getInstance call, and JVM class
         * initialisation makes that creation happen once even across threads.
         */
        private static HttpApi INSTANCE = new HttpApi();
    }

    public static HttpApi getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private HttpApi() {

    }

    private byte[] sendRequest(Context context, String url, QHttpRequest.RequestMethod reqMethod, byte[] body, boolean isUseSSL) {
        byte[] ret = null;

        QHttpRequest request = null;
        // The request stays null when the URL is missing or a POST has no body, and it is still
        // handed to HttpUtils.a below.
        if (null == url || (reqMethod == QHttpRequest.RequestMethod.POST && null == body)) {
            request = null;
        } else if (reqMethod == QHttpRequest.RequestMethod.POST) {
            // This content type matches the key=value&key=value body that post builds.
            String contentType = "application/x-www-form-urlencoded";
            request = new QHttpRequest(url, body, reqMethod, contentType, isUseSSL);
        } else {
            request = new QHttpRequest(url, body, reqMethod, null, isUseSSL);
        }
        QHttpResponse resp = HttpUtils.a(context, request);
        if (resp == null) {
            return ret;
        }

        if (resp != null) {
            int resCode = resp.c;
            Logger.a(TAG, "resCode : " + resCode);
            // Bytes are returned only when resCode is 200 and resp.a is non-null; every other
            // outcome gives null.
            if (resCode == 200 && resp.a != null) {
                ret = resp.a;
            }
        }

        return ret;
    }

    /**
     * 以post方式请求http
     */
    private byte[] post(Context context, String url, HashMap<String, Object> paramMap) {
        byte[] ret = null;
        try {
            String params = null;
            // A null or empty map leaves params null, so the method returns null below without
            // sending anything.
            if (null != paramMap && !paramMap.isEmpty()) {
                StringBuffer buffer = new StringBuffer();
                Iterator<Map.Entry<String, Object>> iter = paramMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, Object> entry = iter.next();
                    buffer.append(entry.getKey());
                    buffer.append("=");
                    // Values are appended as-is with no URL encoding, so callers must encode
                    // values that need it themselves.
                    buffer.append(entry.getValue());
                    buffer.append("&");
                }
                params = buffer.toString();
                // Drops the separator left after the last pair, e.g. {appid=1, uuid=2} gives
                // "appid=1&uuid=2" (HashMap order is not fixed).
                if (params.endsWith("&")) {
                    params = params.substring(0, params.length() - 1);
                }
            }

            // 打印日志
            Logger.a(TAG, QHttpRequest.RequestMethod.POST + " req url : " + url + "\nparams : " + params);
            if (TextUtils.isEmpty(params)) {
                return ret;
            }
            byte[] body = params.getBytes("utf-8");
            // POST requests from here always pass isUseSSL as true.
            return sendRequest(context, url, QHttpRequest.RequestMethod.POST, body, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 刷新token
     */
    public HttpResponse<TokenResModel> reqRefreshToken(Context ctx, int appId, long uuid, String pt) {
        byte[] tmp = null;
        HttpResponse<TokenResModel> httpResp = null;
        // 请求参数
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("appid", appId);
        paramMap.put("uuid", uuid);
        try {
            // pt is URL-encoded here because post does not encode values; if the encoding fails,
            // pt is left out of the request.
            paramMap.put("pt", URLEncoder.encode(pt, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 拼装url
        String url = (SDKConfig.isTest() ? "http://10.38.162.153:8890" : "https://account.gamecenter.example")
                + "/misdk/v2/refreshtoken";
        // 发送http请求
        tmp = post(ctx, url, paramMap);
        // A null or empty reply leaves httpResp null.
        if (tmp != null && tmp.length > 0) {
            String jsonStr = null;
            try {
                jsonStr = new String(tmp, "utf-8");
                Gson gson = new Gson();
                // json解析
                httpResp = gson.fromJson(jsonStr, new TypeToken<HttpResponse<TokenResModel>>() {
                }.getType());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        Logger.a(TAG, "resp " + httpResp);
        return httpResp;
    }
}
