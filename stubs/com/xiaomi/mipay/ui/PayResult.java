// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): reads an Alipay answer, either a map
// or the "resultStatus={..};memo={..};result={..}" text.
package com.xiaomi.mipay.ui;

import java.util.Map;

public class PayResult {
    private String resultStatus = "";

    public PayResult(Map<String, String> result) {
        if (result != null && result.get("resultStatus") != null) {
            resultStatus = result.get("resultStatus");
        }
    }

    public PayResult(String result) {
        if (result == null) {
            return;
        }
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
