/*
 * Runnable that pushes queued Google Analytics hits out through GAServiceManager, printing any
 * exception so it does not escape into the thread running it.
 */
package com.zennolix.util;

import com.google.analytics.tracking.android.GAServiceManager;

final class AnalyticsDispatcher implements Runnable {
    final GoogleAnalyticsReceiver owner;

    AnalyticsDispatcher(GoogleAnalyticsReceiver owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            GAServiceManager.getInstance().dispatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
