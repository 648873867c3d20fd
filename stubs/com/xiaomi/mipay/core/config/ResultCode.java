// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): messages for the result codes its
// callers name.
package com.xiaomi.mipay.core.config;

import java.util.HashMap;
import java.util.Map;

public class ResultCode {
    public static final Map<Integer, String> errorMap = new HashMap<>();

    static {
        errorMap.put(169, "支付宝支付成功");
        errorMap.put(170, "支付宝取消支付");
        errorMap.put(171, "支付宝支付失败");
        errorMap.put(185, "用户取消支付宝支付");
        errorMap.put(181, "QQ支付成功");
        errorMap.put(183, "QQ支付失败");
        errorMap.put(195, "微信支付成功");
        errorMap.put(196, "微信取消支付");
        errorMap.put(197, "微信支付失败");
        errorMap.put(174, "用户取消微信支付");
        errorMap.put(3060, "网络错误");
        errorMap.put(3067, "未安装QQ客户端");
        errorMap.put(3068, "未安装微信客户端");
        errorMap.put(3069, "支付信息错误");
        errorMap.put(9000, "不支持的支付方式");
    }
}
