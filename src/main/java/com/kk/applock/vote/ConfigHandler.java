/*
 * Runs on VoteActivity's background looper: message 10 fetches the vote config over the network
 * with version 0, then passes the text to parseConfig, or shows the no-data toast when the fetch
 * returns null.
 */
package com.kk.applock.vote;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ConfigHandler extends Handler {
    final VoteActivity activity;

    ConfigHandler(VoteActivity _activity, Looper looper) {
        super(looper);
        this.activity = _activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 10) {
            String data = VoteConfigService.fetchConfig(activity, 0);
            if (data == null) {
                activity.showNoData();
            } else {
                activity.parseConfig(data);
            }
        }
    }
}
