/*
 * Opens the system usage-access settings, dismisses the activity's info dialog and shows the
 * usage-stats tip. If any step throws, for example when no activity handles the settings action,
 * the exception is printed and the remaining steps are skipped.
 */
package com.kk.applock;

import android.content.Intent;
import android.view.View;

import com.kk.applock.meta.AppUtils;

final class UsageAccessClickListener implements View.OnClickListener {
    final MainActionReceiver receiver;

    UsageAccessClickListener(MainActionReceiver mainActionReceiver) {
        this.receiver = mainActionReceiver;
    }

    public final void onClick(View v) {
        try {
            this.receiver.activity.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
            this.receiver.activity.infoDialog.dismiss();
            AppUtils.showUsageStatsTip(this.receiver.activity.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
