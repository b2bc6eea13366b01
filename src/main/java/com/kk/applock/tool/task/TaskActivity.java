/*
 * Builds a list of four task entries (two time-based, two Wi‑Fi-based) and hands it to a
 * TaskListAdapter. Each entry is identified by its index 0–3. openSetting uses that index to open
 * the matching settings screen, and isEnabled uses it to read the on/off flag stored under the key
 * that prefKey maps it to. Lifecycle callbacks report the screen to two analytics services,
 * EasyTracker in onStart/onStop and Umeng in onResume/onPause.
 */
package com.kk.applock.tool.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.kk.applock.prefs.AppLockPreferences;
import com.zennolix.util.AnalyticsUtil;
import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the four task entries; each row's checkbox shows a boolean preference chosen by prefKey for
 * that row's index.
 */
public class TaskActivity extends Activity {
	protected LayoutInflater inflater;
	private ListView listView;
	private TaskListAdapter adapter;
	List<String> taskList;

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.tool_task);

		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		listView = (ListView) findViewById(R.id.list);
		// Reuses and empties an existing list rather than appending to it, so the four labels are
		// never added twice.
		if (taskList == null)
			taskList = new ArrayList<String>();
		else
			taskList.clear();

		// The order of these labels fixes the indices 0–3 that openSetting and prefKey rely on, so
		// reordering them would open the wrong screen or read the wrong flag.
		taskList.add(getString(R.string.time_base_lock_1));
		taskList.add(getString(R.string.time_base_lock_2));
		taskList.add(getString(R.string.wifi_base_lock_1));
		taskList.add(getString(R.string.wifi_base_lock_2));

		adapter = new TaskListAdapter(this, (byte) 0);
		listView.setAdapter(adapter);

	}

	/**
	 * These field initializers run when the activity is constructed, before onCreate, and each
	 * listener keeps a reference to this activity.
	 */
	View.OnClickListener clickListener = new TaskItemClickListener(this);
	CompoundButton.OnCheckedChangeListener checkedListener = new TaskCheckedChangeListener(this);

	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		AnalyticsUtil.trackView2("TaskActivity");
	}

	protected void onStop() {
		super.onStop();

		EasyTracker.getInstance().activityStop(this);
	}

	public void Back(View view) {
		finish();
	}

	/**
	 * Maps 0 and 1 to the two time settings screens and 2 and 3 to the two Wi‑Fi screens, matching
	 * the label order built in onCreate.
	 */
	protected final void openSetting(int index) {
		Intent intent = new Intent();
		switch (index) {
		case 0:
			intent.setClass(this, TaskerTimeSettingI.class);
			break;
		case 1:
			intent.setClass(this, TaskerTimeSettingII.class);
			break;
		case 2:
			intent.setClass(this, TaskerWifiSettingI.class);
			break;
		case 3:
			intent.setClass(this, TaskerWifiSettingII.class);
			break;
		}
		startActivity(intent);
	}

	/**
	 * @param index
	 *            0,1,2,3
	 * */
	public final boolean isEnabled(int index) {
		// A key that was never stored reads as false, so a fresh install shows every entry as off.
		String key = prefKey(index);
		return AppLockPreferences.getPreferences(this).getBoolean(key, false);
	}

	/**
	 * Index 0 yields the same key that TaskerTimeSettingI.getLockMode checks before applying the
	 * first time window.
	 */
	protected static String prefKey(int index) {
		String key = "";
		switch (index) {
		case 0:
			key = "key_tool_tasker_time1";
			break;
		case 1:
			key = "key_tool_tasker_time2";
			break;
		case 2:
			key = "key_tool_tasker_wifi1";
			break;
		case 3:
			key = "key_tool_tasker_wifi2";
			break;
		}
		return key;
	}

	protected void onResume() {
		super.onResume();
		// Umeng page start/end and resume/pause calls are paired here and in onPause.
		com.umeng.analytics.MobclickAgent.onPageStart("TaskActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();

		com.umeng.analytics.MobclickAgent.onPageEnd("TaskActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

}
