/*
 * Click handler that closes the TaskerTimeSettingII screen by calling finish(), and does nothing
 * else.
 */
package com.kk.applock.tool.task;

import android.view.View;

final class TaskerTimeFinishListener implements View.OnClickListener
{
	TaskerTimeFinishListener(TaskerTimeSettingII activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}

	final TaskerTimeSettingII activity;
}
