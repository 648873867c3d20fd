/*
 * Integer codes for login account providers, each with a distinct value.
 */
package com.xiaomi.loginsdk.sdk.account;

public interface MilinkAccountType {
    int weixin = 1;
    int qq = 2;
    int weibo = 3;
    int XiaoMi = 4;
    int phone = 5;
    int facebook = 6;
    int google = 7;
    int instagram = 8;
}
