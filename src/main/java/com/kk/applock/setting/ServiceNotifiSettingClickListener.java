package com.kk.applock.setting;

import android.preference.Preference;

/**
 * Preference click handler that opens the activity's task manager dialog through
 * showTaskManagerDialog and reports the click as handled.
 */
final class ServiceNotifiSettingClickListener implements Preference.OnPreferenceClickListener {
    final ServiceNotifiSettingActivity activity;

    ServiceNotifiSettingClickListener(ServiceNotifiSettingActivity activity2) {
        activity = activity2;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.showTaskManagerDialog();
        return true;
    }
}
