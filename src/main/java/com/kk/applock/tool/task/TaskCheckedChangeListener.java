/*
 * Persists a task's on or off state whenever its row checkbox is toggled. The checkbox tag holds
 * the list position set by TaskListAdapter, TaskActivity.prefKey turns that number into a
 * preference key, and the checked state is stored there as a boolean.
 */
package com.kk.applock.tool.task;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.kk.applock.prefs.AppLockPreferences;

import java.util.HashMap;
import java.util.Map;

final class TaskCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final TaskActivity taskActivity;

    TaskCheckedChangeListener(TaskActivity taskactivity) {
        this.taskActivity = taskactivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SharedPreferences sp = AppLockPreferences.getPreferences(this.taskActivity);
        // The tag must be a boxed Integer; a checkbox without one fails here.
        int taskId = ((Integer) button.getTag()).intValue();
        String key = TaskActivity.prefKey(taskId);
        // commit writes synchronously, so the value is stored before the handler returns.
        sp.edit().putBoolean(key, isChecked).commit();
        Map<String, String> map = new HashMap<String, String>();
        map.put("taskId", ((new StringBuilder(String.valueOf(taskId))).toString()));
        map.put("isChecked", ((new StringBuilder(String.valueOf(isChecked))).toString()));
    }
}
