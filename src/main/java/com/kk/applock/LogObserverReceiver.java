/*
 * Receives broadcasts for the service, testing each known action in turn. Screen-off resets the
 * unlock state. Screen-on re-enables monitoring. A passed-application action clears
 * overlayPending. The dismiss-notification action opens this app's system details page and shows a
 * tip overlay.
 */
package com.kk.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.zennolix.util.TipOverlay;

final class LogObserverReceiver extends BroadcastReceiver {
    final LogObserverService service;

    LogObserverReceiver(LogObserverService logObserverService) {
        this.service = logObserverService;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            // On screen-off, monitoring is flagged off and the home-lock overlay is armed if
            // enabled. The pass-once state is cleared both in the static field and in shared
            // preferences, and the passed-package set is emptied, so apps need unlocking again.
            LogObserverService.enabled = false;
            if (AppLockSettings.getInstance(context).isHomeLockEnabled()) {
                this.service.overlayPending = true;
            }
            ActivityStartupHandler.passedOnce = false;
            PreferenceManager.getDefaultSharedPreferences(this.service)
                    .edit().putBoolean("pref_ispass_once", false).commit();
            LogObserverService.passedPackages.clear();
        }
        if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
            LogObserverService.enabled = true;
        }
        if (intent.getAction().equals("com.kk.applock.ACTION_APPLICATION_PASSED")) {
            // Clearing this stops the poll tasks' close-system-dialogs broadcasts and the
            // home-screen block in RunningTaskPollTask.
            this.service.overlayPending = false;
        }
        if (intent.getAction().equals("com.kk.applock.ACTION_DISMISS_NOTIFICATION")) {
            Intent detailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + this.service.getApplicationContext().getApplicationInfo().packageName));
            // The new-task flag is needed because the activity is started from a service context.
            detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If the settings page can't be opened, the failure is only printed and the tip is
            // still shown.
            try {
                this.service.startActivity(detailsIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The overlay is created on first use and reused afterwards.
            if (this.service.tipOverlay == null) {
                this.service.tipOverlay = new TipOverlay(this.service);
            }
            this.service.tipOverlay.show();
        }
    }
}
