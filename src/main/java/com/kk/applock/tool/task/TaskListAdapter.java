/*
 * Backs the task list: each row shows one entry of taskActivity.taskList and a checkbox reflecting
 * TaskActivity.isEnabled. Rows pass clicks to the activity's shared clickListener and toggles to
 * its checkedListener, both of which read the position back from the view tags.
 */
package com.kk.applock.tool.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lualu123.applock.R;

/**
 * Lists taskActivity.taskList with one checkbox per row; row and checkbox carry the position as
 * their tag.
 */
final class TaskListAdapter extends BaseAdapter {
    final TaskActivity taskActivity;

    private TaskListAdapter(TaskActivity taskactivity) {
        this.taskActivity = taskactivity;
    }

    /**
     * The byte argument is ignored; this overload only forwards to the private constructor.
     */
    TaskListAdapter(TaskActivity taskactivity, byte byte0) {
        this(taskactivity);
    }

    @Override
    public final int getCount() {
        return taskActivity.taskList.size();
    }

    @Override
    public final Object getItem(int i) {
        return taskActivity.taskList.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public final View getView(int taskId, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so every tag, listener and value below is reset
        // for each position.
        if (convertView == null)
            convertView = this.taskActivity.inflater.inflate(R.layout.tasker_list_view, parent, false);
        TextView textview = (TextView) convertView.findViewById(R.id.content);
        CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
        textview.setText(this.taskActivity.taskList.get(taskId));
        checkbox.setTag(taskId);
        convertView.setTag(taskId);
        // Because the listener is set first, setChecked below fires it when a recycled checkbox
        // changes state, writing the value just read back to preferences.
        checkbox.setOnCheckedChangeListener(this.taskActivity.checkedListener);
        checkbox.setChecked(taskActivity.isEnabled(taskId));
        convertView.setOnClickListener(this.taskActivity.clickListener);
        return convertView;
    }
}
