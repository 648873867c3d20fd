/*
 * Defines the integer result codes the SDK reports and a Chinese message for each. The static
 * block fills the lookup table once when the class is loaded, and getErrInfo only reads it. Going
 * by the message texts, 100xx codes cover setup and input checks, 110xx login, captcha and token
 * failures, and 200xx network and empty-response problems.
 */
package com.xiaomi.loginsdk.basicsdk;

import java.util.HashMap;

public class ErrorCode {

    public static final int CODE_INVALID_APP_INFO = 10001; //无效的AppInfo
    public static final int CODE_INVALID_ACCOUNT_TYPE = 10002; //无效的账号类型
    public static final int CODE_NOT_YET_INIT = 10003; //尚未进行初始化
    public static final int CODE_PHONENUM_CAN_NOT_BE_NULL = 10004; //手机号不能为空
    public static final int CODE_CAPTCHA_CAN_NOT_BE_NULL = 10005; //验证码不能为空

    public static final int CODE_LOGIN_TIMEOUT = 11000; //登录超时
    public static final int CODE_LOGIN_CANCEL = 11001; //登录取消
    public static final int CODE_LOGIN_FAIL_SERVER = 11002; //服务器原因
    public static final int CODE_LOGIN_FAIL_SDK_EXCEPTION = 11003; //客户端异常
    public static final int CODE_LOGIN_FAIL_INVALID_TOKEN = 11004; //token无效
    public static final int CODE_LOGIN_FAIL_REQ_TOO_FREQUENTLY = 11005; //请求过于频繁
    public static final int CODE_LOGIN_FAIL_INVALID_SERVICE_TOKEN = 11006; // service token 无效
    public static final int CODE_LOGIN_FAIL_THIRD_PART_ERROR = 11007; //第三方原因
    public static final int CODE_GET_CAPTCHA_FAIL = 11008; //获取验证码失败
    public static final int CODE_REFRESH_TOKEN_FAIL = 11009; //刷新token失败
    public static final int CODE_GET_TOKEN_FAIL = 11010; //获取token失败
    /**
     * 11101 breaks the consecutive 11000 to 11010 run; getErrInfo still finds it because the map
     * is keyed by value, not by position.
     */
    public static final int CODE_LOGIN_FAIL_WX_NOT_INSTALLED = 11101; //未安装微信

    public static final int CODE_NETWORK_NOT_AVAILABLE = 20001; //当前网络不可用，请检查网络
    public static final int CODE_RESP_IS_NULL = 20002; //响应为空

    /**
     * Has no message entry, so getErrInfo(0) returns the fallback text "0 : something not ok.".
     */
    public static final int CODE_SUCCESS = 0;

    /**
     * Filled only in the static initializer, which runs once before any getErrInfo call can reach
     * it; nothing in the class writes to it later.
     */
    private static HashMap<Integer, String> errorMessages = new HashMap<>();

    static {
        errorMessages.put(CODE_INVALID_APP_INFO, "无效的AppInfo");
        errorMessages.put(CODE_INVALID_ACCOUNT_TYPE, "无效的账号类型");
        errorMessages.put(CODE_NOT_YET_INIT, "尚未进行初始化");
        errorMessages.put(CODE_PHONENUM_CAN_NOT_BE_NULL, "手机号不能为空");
        errorMessages.put(CODE_CAPTCHA_CAN_NOT_BE_NULL, "验证码不能为空");

        errorMessages.put(CODE_LOGIN_TIMEOUT, "登录超时");
        errorMessages.put(CODE_LOGIN_CANCEL, "登录取消");
        errorMessages.put(CODE_LOGIN_FAIL_SERVER, "服务器原因");
        errorMessages.put(CODE_LOGIN_FAIL_SDK_EXCEPTION, "客户端异常");
        errorMessages.put(CODE_LOGIN_FAIL_INVALID_TOKEN, "token无效");
        errorMessages.put(CODE_LOGIN_FAIL_REQ_TOO_FREQUENTLY, "请求过于频繁");
        errorMessages.put(CODE_LOGIN_FAIL_INVALID_SERVICE_TOKEN, "service token无效");
        errorMessages.put(CODE_LOGIN_FAIL_THIRD_PART_ERROR, "第三方原因");
        errorMessages.put(CODE_LOGIN_FAIL_WX_NOT_INSTALLED, "未安装微信客户端");

        // CODE_GET_TOKEN_FAIL has an entry here, so getErrInfo(11010) returns its own message.
        errorMessages.put(CODE_GET_CAPTCHA_FAIL, "获取验证码失败");
        errorMessages.put(CODE_GET_TOKEN_FAIL, "获取token失败");
        errorMessages.put(CODE_REFRESH_TOKEN_FAIL, "刷新token失败");

        errorMessages.put(CODE_NETWORK_NOT_AVAILABLE, "当前网络不可用，请检查网络");
        errorMessages.put(CODE_RESP_IS_NULL, "响应为空");

    }


    /**
     * Looks the code up in the map; an unknown code, e.g. 12345, yields "12345 : something not
     * ok." built from the number itself.
     */
    public static String getErrInfo(int errCode) {
        if (errorMessages.containsKey(errCode)) {
            return errorMessages.get(errCode);
        }
        return errCode + " : something not ok.";
    }
}
