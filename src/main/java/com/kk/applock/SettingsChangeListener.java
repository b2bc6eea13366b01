/*
 * Runs side effects when SettingsActivity's preferences change. It starts or stops the lock
 * service, schedules or cancels the daily update check, and requests or removes device admin. Each
 * branch reads the new value from the SharedPreferences passed to the callback, and other keys are
 * ignored.
 */
package com.kk.applock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;

import com.kk.applock.update.CheckUpdateService;
import com.lualu123.applock.R;
import com.analytics.agent.AnalyticsTracker;

import java.util.HashMap;

final class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final SettingsActivity activity;

    SettingsChangeListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            String changedKey) {
        // Starts or stops LogObserverService, reports the new state in the
        // setting_kk_applock_service event, then broadcasts android.intent.SERVICE_CHANGE.
        if (changedKey.equals("service_enabled")) {
            HashMap<String, String> param = new HashMap<String, String>();
            if (sharedPreferences.getBoolean(changedKey, false)) {
                LogObserverService.startLockService(activity);
                param.put("type", "true");
            } else {
                LogObserverService.stopLockServiceQuietly(activity);
                param.put("type", "false");
            }
            AnalyticsTracker.sendEvent(activity, "setting_kk_applock_service", param);
            Intent i = new Intent("android.intent.SERVICE_CHANGE");
            this.activity.sendBroadcast(i);
        }

        if (changedKey.equals("auto_check_update")) {
            boolean key = sharedPreferences.getBoolean(changedKey, true);
            int oneDay = 0;
            Intent intent = new Intent("com.kk.applock.ACTION_CHECK_UPDATE");
            intent.setClass(activity, CheckUpdateService.class);
            AlarmManager alarmManager = (AlarmManager) this.activity.getSystemService("alarm");
            PendingIntent pendingIntent;
            if (!key) {
                // FLAG_NO_CREATE only looks up an existing PendingIntent, so the cancel matches
                // the alarm set earlier with the same action, class and request code 0.
                pendingIntent = PendingIntent.getService(this.activity, 0, intent, PendingIntent.FLAG_NO_CREATE);
                alarmManager.cancel(pendingIntent);
            } else {
                intent.putExtra("force", false);
                intent.putExtra("use_cache", false);
                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent so the new extras take
                // effect. 86400000 ms is 24 hours, so the first check fires a day from now and
                // then roughly daily; the repeat is inexact, so the system may shift it.
                pendingIntent = PendingIntent.getService(this.activity, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                long now = System.currentTimeMillis();
                oneDay = 86400000;
                alarmManager.setInexactRepeating(AlarmManager.RTC, now + (long)oneDay, (long)oneDay, pendingIntent);
            }
        }

        if (changedKey.equals("device_admin")) {
            boolean key = sharedPreferences.getBoolean(changedKey, false);
            try {
                if (key) {

                    Intent intent = new Intent(
                            DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                            activity.adminComponent);
                    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                            activity.getString(R.string.add_admin_extra_app_text));
                    // Sends the user to the system screen for activating the admin component. The
                    // outcome comes back to SettingsActivity with request code 1.
                    activity.startActivityForResult(intent, 1);
                } else {
                    // Turning the setting off removes the admin right away, with no confirmation.
                    activity.devicePolicyManager.removeActiveAdmin(activity.adminComponent);
                }
            } catch (ActivityNotFoundException e) {

            } catch (SecurityException e) {
            }
        }
    }
}
