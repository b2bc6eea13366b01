/*
 * Main-thread side of VoteActivity's loading: message 20 carries title and description in its data
 * Bundle, which are set on the views, and then a new VoteAdapter over the activity's options is
 * attached.
 */
package com.kk.applock.vote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class VoteDisplayHandler extends Handler {
    final VoteActivity activity;

    VoteDisplayHandler(VoteActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 20) {
            Bundle data = msg.getData();
            String title = data.getString("key_bundle_title");
            String desc = data.getString("key_bundle_desc");
            activity.titleView.setText(title);
            activity.descView.setText(desc);
            // Made after parseConfig has filled options, so the adapter sees the whole shuffled
            // list.
            activity.adapter = new VoteAdapter(activity);
            activity.optionList.setAdapter(activity.adapter);
        }
    }

}
