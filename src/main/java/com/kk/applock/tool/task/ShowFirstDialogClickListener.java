/*
 * Opens managed dialog 0 of the TaskerTimeSettingI activity when the preference is clicked.
 */
package com.kk.applock.tool.task;

import android.preference.Preference;

final class ShowFirstDialogClickListener
        implements Preference.OnPreferenceClickListener {
    final TaskerTimeSettingI timeSettingActivity;

    ShowFirstDialogClickListener(TaskerTimeSettingI timesettingi) {
        this.timeSettingActivity = timesettingi;
    }

    /* (non-Javadoc)
     * @see android.preference.Preference.OnPreferenceClickListener#onPreferenceClick(android.preference.Preference)
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        this.timeSettingActivity.showDialog(0);
        // Returning false reports the click as not consumed, so the preference still gets its
        // default click handling.
        return false;
    }
}
