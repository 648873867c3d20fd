// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): a WeChat pay result.
package com.xiaomi.mipay.core;

import java.io.Serializable;

public class PayResp implements Serializable {
    public enum Result {SUCCESS, CANCEL, FAIL}

    private final Result result;

    public PayResp(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }
}
