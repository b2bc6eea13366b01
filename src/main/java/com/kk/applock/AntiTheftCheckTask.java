/*
 * Runs once: starts a SimChangeMonitor on the application context, then removes any of its own
 * posts still queued on the handler.
 */
package com.kk.applock;

import android.content.Context;
import android.os.Handler;

import com.kk.applock.antitheft.sim.SimChangeMonitor;

final class AntiTheftCheckTask implements Runnable {
    final EventReceiver receiver;
    private final Context context;
    private final Handler handler;

    AntiTheftCheckTask(EventReceiver eventReceiver, Context context, Handler handler) {
        this.receiver = eventReceiver;
        this.context = context;
        this.handler = handler;
    }

    public final void run() {
        new SimChangeMonitor(this.context.getApplicationContext()).start();
        this.handler.removeCallbacks(this);
    }
}
