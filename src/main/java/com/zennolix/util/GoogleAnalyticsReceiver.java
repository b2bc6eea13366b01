/*
 * On each broadcast it checks connectivity. Only when a network is available does it post an
 * AnalyticsDispatcher, given this receiver, to a Handler on the calling thread's looper.
 */
package com.zennolix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/** Sends the queued analytics hits when the network comes back. */
public final class GoogleAnalyticsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            new Handler().post(new AnalyticsDispatcher(this));
        }
    }
}
