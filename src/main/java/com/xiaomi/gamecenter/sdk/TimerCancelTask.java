/*
 * TimerTask that calls the owner class's static a on its owner only while the owner's d_3 is
 * false, then cancels and purges its timer so that timer runs nothing further.
 */
package com.xiaomi.gamecenter.sdk;

import java.util.Timer;
import java.util.TimerTask;

public final class TimerCancelTask extends TimerTask {
    final com.baidu.location.b.d.b owner;
    final Timer timer;

    public TimerCancelTask(com.baidu.location.b.d.b owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    @Override
    public final void run() {
        if (!this.owner.d_3) {
            com.baidu.location.b.d.b.a(this.owner);
        }
        this.timer.cancel();
        this.timer.purge();
    }
}
