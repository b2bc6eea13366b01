/*
 * Handles two broadcasts for MainActivity. "go_to_pwd_activity" calls showWizardIfNeeded.
 * "set_first_pwd_finish" shows a usage-access prompt, but only when the device needs that
 * permission and it hasn't been granted. The prompt's Allow button is a UsageAccessClickListener,
 * which reaches back through this receiver to the activity.
 */
package com.kk.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.kk.applock.dialog.CustomDialog;
import com.kk.applock.meta.AppUtils;
import com.lualu123.applock.R;

final class MainActionReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainActionReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals("go_to_pwd_activity")) {
               MainActivity.showWizardIfNeeded(this.activity);
            }
            if (intent.getAction().equals("set_first_pwd_finish")) {
                // The prompt appears only on API 22 or higher and only while usage-stats access is
                // missing.
                if (Build.VERSION.SDK_INT >= 22 && !AppUtils.hasUsageStatsPermission(this.activity.getApplicationContext())) {
                    // The dialog is kept in the activity's infoDialog so that
                    // UsageAccessClickListener can dismiss it later.
                    this.activity.infoDialog = new CustomDialog(this.activity);
                    this.activity.infoDialog.setTitle(this.activity.getResources().getString(R.string.title_usagestats));
                    this.activity.infoDialog.setPrompt(this.activity.getResources().getString(R.string.tip_usagestats));
                    // An outside touch does not close it, so the user has to use the Allow button.
                    this.activity.infoDialog.setCanceledOnTouchOutside(false);
                    this.activity.infoDialog.setOkButton("Allow", new UsageAccessClickListener(this));
                    this.activity.infoDialog.show();
                }
            }
        }
    }
}
