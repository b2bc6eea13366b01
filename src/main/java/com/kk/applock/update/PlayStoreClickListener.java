/*
 * Click handler for the Play Store button: opens the market URL with a VIEW intent limited to the
 * Play Store package, passing the no-Google-Play toast id to VersionUtil.startActivitySafely, then
 * closes the update screen.
 */
package com.kk.applock.update;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zennolix.util.VersionUtil;
import com.lualu123.applock.R;

final class PlayStoreClickListener implements View.OnClickListener {
    final CheckUpdateActivity activity;

    private final String url;

    PlayStoreClickListener(CheckUpdateActivity _activity, String url) {
        this.activity = _activity;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        final CheckUpdateActivity activity = this.activity;
        final String url = this.url;
        
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // setPackage limits resolution to the Play Store app, so the URL is not handed to a
        // browser or another store.
        intent.setPackage("com.android.vending");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        VersionUtil.startActivitySafely(activity, intent, R.string.no_google_play_toast);
        activity.finish();
    }
}
