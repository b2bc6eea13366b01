/*
 * Opens the settings screen for a task row on click, using the position TaskListAdapter stored as
 * the row's tag.
 */
package com.kk.applock.tool.task;

import android.view.View;

final class TaskItemClickListener implements View.OnClickListener {
    final TaskActivity taskActivity;

    TaskItemClickListener(TaskActivity taskactivity) {
        this.taskActivity = taskactivity;
    }

    @Override
    public final void onClick(View view) {
        int taskId = ((Integer) view.getTag()).intValue();
        this.taskActivity.openSetting(taskId);
    }
}
