/*
 * Shows the time picked for the start of a range as the summary of the activity's fromPref
 * preference.
 */
package com.kk.applock.tool.task;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class StartTimeSetListener
        implements TimePickerDialog.OnTimeSetListener {
    final TaskerTimeSettingI timeSettingActivity;

    StartTimeSetListener(TaskerTimeSettingI timesettingi) {
        this.timeSettingActivity = timesettingi;
    }

    @Override
    public final void onTimeSet(TimePicker timepicker, int hour, int minute) {
        // Hour 9, minute 0 becomes 9:00; the hour is never padded, only minutes under 10.
        String summary = minute < 10 ? hour + ":0" + minute
                : hour + ":" + minute;
        this.timeSettingActivity.fromPref.setSummary(summary);
    }
}
