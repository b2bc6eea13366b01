/*
 * Opens managed dialog 1 of the TaskerTimeSettingI activity on a preference click.
 */
package com.kk.applock.tool.task;

import android.preference.Preference;

final class ShowSecondDialogClickListener
        implements Preference.OnPreferenceClickListener {
    final TaskerTimeSettingI timeSettingActivity;

    ShowSecondDialogClickListener(TaskerTimeSettingI timesettingi) {
        this.timeSettingActivity = timesettingi;
    }

    /* (non-Javadoc)
     * @see android.preference.Preference.OnPreferenceClickListener#onPreferenceClick(android.preference.Preference)
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // showDialog builds the dialog through the activity's onCreateDialog on first use and
        // reuses it afterwards.
        this.timeSettingActivity.showDialog(1);
        // False leaves the click to the preference's default handling.
        return false;
    }
}
