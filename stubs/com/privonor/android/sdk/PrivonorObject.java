// Plain stand-in for the Privonor billing SDK's result registry (com.privonor.android.sdk, not
// served): no payment form runs, so no result object is ever registered.
package com.privonor.android.sdk;

public final class PrivonorObject {
    private PrivonorObject() {
    }

    public static Object getRegisteredObject(long id) {
        return null;
    }
}
