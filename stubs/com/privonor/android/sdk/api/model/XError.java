// Plain stand-in for the Privonor billing SDK's payment error (com.privonor.android.sdk, not served).
package com.privonor.android.sdk.api.model;

public class XError {
}
