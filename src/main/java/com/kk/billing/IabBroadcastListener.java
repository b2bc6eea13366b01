package com.kk.billing;

/**
 * Listener that's called when the billing broadcast is received
 */
public interface IabBroadcastListener {
    /**
     * Takes no arguments, so implementations must query any new billing state themselves.
     */
    public void onBroadcastReceived();
}
