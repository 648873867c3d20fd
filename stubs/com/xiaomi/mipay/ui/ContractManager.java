// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): answers of a contract signing.
package com.xiaomi.mipay.ui;

public class ContractManager {
    public interface IContractListener {
        void onResult(String result);

        void onError(String message, int code);
    }
}
