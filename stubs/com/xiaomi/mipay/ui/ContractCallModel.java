// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): keeps each contract listener under
// an id until ContractFragment answers it.
package com.xiaomi.mipay.ui;

import java.util.HashMap;
import java.util.Map;

public class ContractCallModel {
    private static final Map<Long, ContractManager.IContractListener> LISTENERS = new HashMap<>();
    private static long nextId;

    public static synchronized long add(ContractManager.IContractListener listener) {
        LISTENERS.put(++nextId, listener);
        return nextId;
    }

    public static synchronized ContractManager.IContractListener pop(long id) {
        return LISTENERS.remove(id);
    }
}
