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
     * Hides the service's overlay, then drops any further pending posts of this runnable.
     */
    public final void run() {
        this.service.hideOverlay();
        this.handler.removeCallbacks(this);
    }
}
