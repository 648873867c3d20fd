/*
 * Plain stand-in for the Baidu location SDK's address (com.baidu.location, not served): country (a),
 * province (c), city (d), district (f), street (g) and town (k), under the shrunk names the app reads.
 */
package com.baidu.location;

public class Address {
    public String a;
    public String c;
    public String d;
    public String f;
    public String g;
    public String k;
}
