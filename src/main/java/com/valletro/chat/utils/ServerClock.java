/*
 * Gives the current time from f.c() whenever f.b() is true and from the device clock otherwise.
 * init sets fields on f.b, f.c and f.h on a background task and then calls instance.a(), so time
 * and now may use the device clock until then.
 */
package com.valletro.chat.utils;

import android.content.Context;

import c.o.a.a.d;
import c.o.a.a.f;

import java.util.Date;

public class ServerClock {

    public static final String NTP_SERVER_ALI = "ntp.aliyun.com";
    public static final String NTP_SERVER_GOOGLE = "time.google.com";
    public static final String NTP_SERVER_EDU = "ntp.neu.edu.cn";

    private ServerClock() { }

    public static void init(Context context){
        // Runs on IMExecutors.executeOther, so init returns immediately; any exception is logged,
        // not thrown to the caller.
        IMExecutors.executeOther(() -> {
            try {
                f instance = f.b;
                synchronized (instance) {
                    instance.a = NTP_SERVER_ALI;
                }
                synchronized (instance) {
                    f.c.a = new d(context);
                }
                synchronized (instance) {
                    f.h = 31428;
                }
                instance.a();
            } catch (Exception e){
                IMLogger.e("ServerClock initialize error:%s",e.toString());
            }
        });
    }

    public static long time() {
        // now() uses the same f.b() check, so both methods take their time from the same source.
        if (f.b()){
            return f.c().getTime();
        }

        return System.currentTimeMillis();
    }

    public static Date now() {
        if (f.b()){
            return f.c();
        }
        return new Date();
    }
}
