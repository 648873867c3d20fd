// Plain stand-in for the Privonor billing SDK's payment status (com.privonor.android.sdk, not served).
package com.privonor.android.sdk.api.model.checkout;

public class XStatus {
}
