/*
 * Shows the time picked for the end of a range as the summary of the activity's toPref preference.
 */
package com.kk.applock.tool.task;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class EndTimeSetListener
        implements TimePickerDialog.OnTimeSetListener {
    final TaskerTimeSettingI timeSettingActivity;

    EndTimeSetListener(TaskerTimeSettingI timesettingi) {
        this.timeSettingActivity = timesettingi;
    }

    @Override
    public final void onTimeSet(TimePicker timepicker, int hour, int minute) {
        // Only the minute is zero-padded: hour 7, minute 5 gives 7:05; hour 17, minute 30 gives
        // 17:30.
        String summary = minute < 10 ? hour + ":0" + minute
                : hour + ":" + minute;
        this.timeSettingActivity.toPref.setSummary(summary);
    }
}
