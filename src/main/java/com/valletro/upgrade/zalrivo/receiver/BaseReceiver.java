/*
 * Lets a subclass handle a broadcast outside onReceive. onReceive calls goAsync, wraps the
 * context, intent, pending result and receiver in a BroadcastRunnable, and hands it to
 * TaskExecutor.execute2. The runnable calls the subclass's onWorkThreadReceive and then finishes
 * the pending result, so a subclass only implements that hook and leaves finishing to this class.
 */
package com.valletro.upgrade.zalrivo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.TaskExecutor;

import java.lang.ref.WeakReference;

public abstract class BaseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // goAsync has to be called inside onReceive; the returned result keeps the broadcast open
        // until run calls finish on it.
        final PendingResult pendingResult = goAsync();
        TaskExecutor.execute2(new BroadcastRunnable(context, intent, pendingResult, this), 1);
    }

    static class BroadcastRunnable implements Runnable {

        /**
         * Weak references let the context and receiver be collected while the task waits. run
         * checks only the receiver, so onWorkThreadReceive can get a null context.
         */
        private WeakReference<Context> contextRef;
        private Intent intent;
        private PendingResult pendingResult;
        private WeakReference<BaseReceiver> receiverRef;
        public BroadcastRunnable(Context context, Intent intent, PendingResult pendingResult, BaseReceiver receiver) {
            contextRef = new WeakReference<Context>(context);
            this.intent = intent;
            this.pendingResult = pendingResult;
            this.receiverRef = new WeakReference<BaseReceiver>(receiver);
        }

        public void run() {
            String shortClassName = getClass().getSimpleName();
            // If the receiver is already gone, the broadcast is still finished so it is not left
            // pending, and no work is done.
            if (receiverRef.get() == null) {
                if (pendingResult != null) {
                    pendingResult.finish();
                }
                return;
            }
            String tag = "GAMECENTER";
            Log.i(tag, "BroadcastRunnable name= " + shortClassName + "execute onWorkThreadReceive");
            // Any Throwable from the subclass is caught and printed so the finish call below is
            // still reached.
            try {
                receiverRef.get().onWorkThreadReceive(contextRef.get(), intent);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            if (pendingResult != null) {
                pendingResult.finish();
            }
            Log.i(tag, "BroadcastRunnable name= " + shortClassName + "execute onWorkThreadReceive finish");
        }
    }

    /**
     * Subclass hook called from BroadcastRunnable.run; its context argument may be null.
     */
    public abstract void onWorkThreadReceive(Context context, Intent intent);

}
