/*
 * Starts the app-sharing flow from MoreActivity when the share control is tapped.
 */
package com.kk.applock;

import android.view.View;

import com.kk.applock.meta.AppUtils;

final class ShareClickListener implements View.OnClickListener {
    final MoreActivity activity;

    ShareClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.shareApp(this.activity);
    }
}
