// Stand-in for the Mi pay SDK (com.xiaomi.mipay, not served): ids handed to MiPaySDK.init.
package com.xiaomi.mipay.core;

public class AppInfo {
    public String wxAppId;
}
