// Replacement for the Mi message SDK (com.mi.mimsgsdk, not served): the result a send or upload
// reports (its callers use the SDK's shrunk field names: a the code, 0 for success; b the message).
package com.mi.mimsgsdk.service.aidl;

public class RetValue {
    public int a;
    public String b;
}
