/*
 * Writes the end time picked in a TimePickerDialog into the summary of TaskerTimeSettingII's
 * timeToPreference; only the summary text changes here.
 */
package com.kk.applock.tool.task;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class TimeSettingIIEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final TaskerTimeSettingII timeSettingIIActivity;

    TimeSettingIIEndTimeSetListener(TaskerTimeSettingII timesettingii) {
        this.timeSettingIIActivity = timesettingii;
    }

    @Override
    public final void onTimeSet(TimePicker timepicker, int hour, int minute) {
        // Hour 23, minute 7 gives 23:07; only minutes under 10 get a leading zero.
        String summary = minute < 10 ? hour + ":0" + minute
                : hour + ":" + minute;
        this.timeSettingIIActivity.timeToPreference.setSummary(summary);
    }
}
