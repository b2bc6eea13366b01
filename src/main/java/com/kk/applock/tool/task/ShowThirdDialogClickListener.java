package com.kk.applock.tool.task;

import android.preference.Preference;

final class ShowThirdDialogClickListener implements Preference.OnPreferenceClickListener {
    final TaskerTimeSettingI timeSettingActivity;

    ShowThirdDialogClickListener(TaskerTimeSettingI timesettingi) {
        this.timeSettingActivity = timesettingi;
    }

    /* (non-Javadoc)
     * @see android.preference.Preference.OnPreferenceClickListener#onPreferenceClick(android.preference.Preference)
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Dialog 2 is the one TimeSettingIDisableConfirmListener removes after applying
        // disableSelections; false keeps default handling.
        this.timeSettingActivity.showDialog(2);
        return false;
    }
}
