/*
 * Click handler for the download button: opens the update URL with a VIEW intent through
 * VersionUtil.startActivitySafely, passing the no-browser toast id, then closes the update screen.
 */
package com.kk.applock.update;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zennolix.util.VersionUtil;
import com.lualu123.applock.R;

final class DownloadClickListener implements View.OnClickListener {
    final CheckUpdateActivity activity;

    private final String url;

    DownloadClickListener(CheckUpdateActivity _activity, String url) {
        this.activity = _activity;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        final CheckUpdateActivity activity = this.activity;
        final String url = this.url;
        
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK puts the viewer in its own task, apart from the dialog that finishes right
        // after.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        VersionUtil.startActivitySafely(activity, intent, R.string.no_browser_app_toast);
        activity.finish();
    }
}
