/*
 * Opens managed dialog 3 of the TaskerTimeSettingI activity when the preference is clicked.
 */
package com.kk.applock.tool.task;

import android.preference.Preference;

final class ShowFourthDialogClickListener
        implements Preference.OnPreferenceClickListener {
    final TaskerTimeSettingI timeSettingActivity;

    ShowFourthDialogClickListener(TaskerTimeSettingI timesettingi) {
        this.timeSettingActivity = timesettingi;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Dialog 3 is the one TimeSettingIEnableConfirmListener removes after applying enableSelections.
        this.timeSettingActivity.showDialog(3);
        // False marks the click as not consumed here, leaving the preference's default handling in
        // place.
        return false;
    }

}
