/*
 * Logging target with debug and warn methods, each also taking a throwable, plus isLoggable.
 */
package com.xiaomi.gamecenter.sdk;

public interface LogSink {
   boolean isLoggable();

   void debugWithError(String tag, String message, Throwable e);

   void debug(String tag, String message);

   void warnWithError(String tag, String message, Throwable e);

   void warn(String tag, String message);
}
