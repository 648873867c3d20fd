/*
 * Runs posted work on one lazily started background thread named "backgroundtask". getInstance
 * must run first, because it starts that thread and creates the shared handler that both post
 * methods use.
 */
package com.xiaomi.gamecenter.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.valletro.upgrade.zalrivo.handler.CallbackRunnable;

public class BackgroundHandler {
   private static volatile BackgroundHandler instance = null;
   private static HandlerThread thread = null;
   private static volatile Handler handler;

   /**
    * Drops the runnable silently if getInstance has not yet created the handler.
    */
   public static void post(Runnable runnable) {
      if (handler != null) {
         handler.post(runnable);
      }

   }

   public static BackgroundHandler getInstance() {
      if (instance == null) {
         synchronized(BackgroundHandler.class) {
            if (instance == null) {
               if (thread == null) {
                  thread = new HandlerThread("backgroundtask");
               }

               thread.start();
               handler = new Handler(thread.getLooper());
               instance = new BackgroundHandler();
            }
         }
      }

      return instance;
   }

   private BackgroundHandler() {
   }

   /**
    * Stores the callback on the runnable, then posts it; with no null check here, getInstance must
    * have run first.
    */
   public static void postWithCallback(CallbackRunnable r, CallbackRunnable.Callback callback) {
      r.callback = callback;
      handler.post(r);
   }

}
