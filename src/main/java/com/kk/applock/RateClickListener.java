/*
 * Sends the user from MoreActivity to this app's Play Store page when the rate control is tapped.
 */
package com.kk.applock;

import android.view.View;

import com.kk.applock.meta.AppUtils;

final class RateClickListener implements View.OnClickListener {
    final MoreActivity activity;

    RateClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.openPlayStoreForSelf(this.activity);
    }
}
