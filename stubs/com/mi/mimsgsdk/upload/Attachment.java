// Replacement for the Mi message SDK (com.mi.mimsgsdk, not served): a file to upload (its callers use
// the SDK's shrunk field names: a the address it was stored at, c the local path, d its MIME type).
package com.mi.mimsgsdk.upload;

import android.content.Context;

public class Attachment {
    public String a;
    public String c;
    public String d;

    public Attachment(Context context) {
    }
}
