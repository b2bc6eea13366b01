package com.kk.applock;

import android.os.Handler;

final class ServiceUpdateTask implements Runnable {
    final LogObserverService service;
    private final Handler handler;

    ServiceUpdateTask(LogObserverService logObserverService, Handler handler) {
        this.service = logObserverService;
        this.handler = handler;
    }

    /**
     * Runs the service update, then drops any further pending posts of this runnable.
     */
    public final void run() {
        this.service.update();
        this.handler.removeCallbacks(this);
    }
}
