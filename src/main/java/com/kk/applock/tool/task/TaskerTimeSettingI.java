/*
 * Edits one time window and two lists of lock names, the ones to enable and the ones to disable,
 * all kept in the default SharedPreferences under keys ending in _1. onCreate loads the stored
 * values into lockItems, with a lockState per name, and into the preference summaries. From then
 * on the summaries are the working copy of the from/to times. Clicking a preference shows a dialog
 * built by onCreateDialog. save checks the range and writes the summaries and lockItems back. The
 * static getLockMode and isWithinTimeRange let callers decide, without this screen, whether a lock
 * applies at the current time.
 */
package com.kk.applock.tool.task;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.kk.applock.prefs.AppLockPreferences;
import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TaskerTimeSettingI extends PreferenceActivity {
    protected LayoutInflater inflater;
    /**
     * Set to true in onCreate, so both time pickers use 24-hour mode.
     */
    private boolean is24Hour;
    Preference fromPref;
    Preference toPref;
    Preference enablePref;
    Preference disablePref;
    /**
     * Holds one entry per tasker_lock_list name, in array order, so entry i lines up with checkbox
     * i in the multi-choice dialogs; lockState is 1 for enable, 2 for disable, otherwise left
     * unset.
     */
    ArrayList<TaskLockItem> lockItems;
    /**
     * Emptied each time the enable dialog is built; disableSelections is emptied the same way for
     * the disable dialog.
     */
    HashMap<Integer, Boolean> enableSelections = new HashMap<Integer, Boolean>();
    HashMap<Integer, Boolean> disableSelections = new HashMap<Integer, Boolean>();
    private View.OnClickListener confirmListener = new TimeSettingIConfirmListener(this);
    private TimePickerDialog.OnTimeSetListener fromTimeListener = new StartTimeSetListener(this);
    private TimePickerDialog.OnTimeSetListener toTimeListener = new EndTimeSetListener(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.tasker_time_setting_1);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.time_base_lock_1);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.theme_color));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        is24Hour = true;

        lockItems = new ArrayList<TaskLockItem>();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TaskerTimeSettingI.this);
        String fromTime = prefs.getString("time_from_1", "");
        String toTime = prefs.getString("time_to_1", "");
        String enableLockList = prefs.getString("enable_lock_1", "");
        String disableLockList = prefs.getString("disable_lock_1", "");
        String[] lockList = getResources().getStringArray(R.array.tasker_lock_list);
        for (int i = 0; i < lockList.length; i++) {
            TaskLockItem item = new TaskLockItem(lockList[i]);
            // contains is a substring test on the ";"-terminated list, and the enable list is
            // checked first, so a name found in both lists counts as enabled.
            if (enableLockList.contains(lockList[i]))
                item.lockState = 1;
            else {
                if (disableLockList.contains(lockList[i]))
                    item.lockState = 2;
            }

            lockItems.add(item);
        }

        fromPref = findPreference("time_from_1");
        toPref = findPreference("time_to_1");
        enablePref = findPreference("enable_lock_1");
        disablePref = findPreference("disable_lock_1");

        // The times shown here are what save and isValidRange later read, so the time listeners
        // must update these summaries for a change to be kept.
        fromPref.setSummary(fromTime);
        toPref.setSummary(toTime);
        // Empty lists leave the summaries as defined in the preference XML.
        if (!enableLockList.equals("")) {
            enablePref.setSummary(enableLockList);
        }
        if (!disableLockList.equals("")) {
            disablePref.setSummary(disableLockList);
        }

        fromPref.setOnPreferenceClickListener(new ShowFirstDialogClickListener(this));
        toPref.setOnPreferenceClickListener(new ShowSecondDialogClickListener(this));
        enablePref.setOnPreferenceClickListener(new ShowThirdDialogClickListener(this));
        disablePref.setOnPreferenceClickListener(new ShowFourthDialogClickListener(this));

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.button_footer_view, null);
        try {
            //Call setListFooter if it is available
            setListFooter(view);
        } catch (NoSuchMethodError e) {
            //Else, fall back to using the ListView's addFooterView method
            getListView().addFooterView(view);
        }
        Button confirmButton = (Button) view.findViewById(R.id.confirm);
        Button cancelButton = (Button) view.findViewById(R.id.cancel);
        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(new TimeSettingICloseListener(this));
    }

    /**
     * The Up button closes without calling save, unlike the back key.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The back key saves first; when the range is invalid, save only shows a toast, and the screen
     * still closes without writing anything.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            save();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serialises lockItems into ";"-terminated strings. For example, A with state 1, B with state
     * 2 and C with state 1 give an enable list of "A;C;" and a disable list of "B;". Nothing is
     * written unless isValidRange passes.
     */
    final void save() {
        if (isValidRange()) {
            String enableLockList = "";
            String disableLockList = "";
            for (int i = 0; i < lockItems.size(); i++) {
                TaskLockItem item = lockItems.get(i);
                if (item.lockState == 1) {
                    enableLockList = enableLockList + item.lockName;
                    enableLockList = enableLockList + ";";
                } else {
                    if (item.lockState == 2) {
                        disableLockList = disableLockList + item.lockName;
                        disableLockList = disableLockList + ";";
                    }
                }
            }
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TaskerTimeSettingI.this);
            // Each key is committed in its own editor, so the four writes are separate.
            prefs.edit().putString("enable_lock_1", enableLockList).commit();
            prefs.edit().putString("disable_lock_1", disableLockList).commit();
            prefs.edit().putString("time_from_1", fromPref.getSummary().toString()).commit();
            prefs.edit().putString("time_to_1", toPref.getSummary().toString()).commit();
        } else
            Toast.makeText(TaskerTimeSettingI.this, R.string.tasker_time_setting_wrong, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dialog ids are 0 for start time, 1 for end time, 2 for the enable list and 3 for the disable
     * list, and any other id returns null. The pickers start at the last saved "H:M" values, not
     * the summaries, and fall back to 0:00 when nothing is stored.
     */
    protected Dialog onCreateDialog(int id) {
        int fromHour = 0;
        int fromMinute = 0;
        int toHour = 0;
        int toMinute = 0;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TaskerTimeSettingI.this);
        String timeFrom = prefs.getString("time_from_1", "");
        String timeTo = prefs.getString("time_to_1", "");
        if (!timeFrom.equals("")) {
            String[] timeArray = timeFrom.split(":");
            fromHour = Integer.parseInt(timeArray[0]);
            fromMinute = Integer.parseInt(timeArray[1]);
        }
        if (!timeTo.equals("")) {
            String[] timeArray = timeTo.split(":");
            toHour = Integer.parseInt(timeArray[0]);
            toMinute = Integer.parseInt(timeArray[1]);
        }

        switch (id) {
            case 0:
                return new TimePickerDialog(this, fromTimeListener, fromHour, fromMinute, is24Hour);
            case 1:
                return new TimePickerDialog(this, toTimeListener, toHour, toMinute, is24Hour);
            case 2:
                // Checks box i only for names currently marked enabled (state 1).
                boolean[] selectedItems = new boolean[lockItems.size()];
                for (int i = 0; i < lockItems.size(); i++) {
                    if (lockItems.get(i).lockState == 1)
                        selectedItems[i] = true;
                    else {
                        selectedItems[i] = false;
                    }
                }
                enableSelections.clear();
                AlertDialog.Builder build = new AlertDialog.Builder(this);
                build.setTitle(R.string.task_enable_lock);
                build.setMultiChoiceItems(R.array.tasker_lock_list, selectedItems, new TimeSettingIEnableChoiceListener(this));
                build.setNegativeButton(R.string.cancel, new TimeSettingIEnableCancelListener(this));
                build.setPositiveButton(R.string.confirm, new TimeSettingIEnableConfirmListener(this));
                return build.create();
            case 3:
                // Checks box i only for names currently marked disabled (state 2).
                selectedItems = new boolean[lockItems.size()];
                for (int i = 0; i < lockItems.size(); i++) {
                    if (lockItems.get(i).lockState == 2)
                        selectedItems[i] = true;
                    else {
                        selectedItems[i] = false;
                    }
                }
                disableSelections.clear();
                AlertDialog.Builder build1 = new AlertDialog.Builder(this);
                build1.setTitle(R.string.task_disable_lock);
                build1.setMultiChoiceItems(R.array.tasker_lock_list, selectedItems, new TimeSettingIDisableChoiceListener(this));
                build1.setNegativeButton(R.string.cancel, new TimeSettingIDisableCancelListener(this));
                build1.setPositiveButton(R.string.confirm, new TimeSettingIDisableConfirmListener(this));
                return build1.create();
        }
        return null;
    }

    /**
     * Converts both summaries to minutes since midnight and accepts from ≤ to. For example, 08:30
     * gives 510 and 17:00 gives 1020, which is valid. A window crossing midnight, such as 22:00
     * (1320) to 06:00 (360), is rejected. Equal times pass. Empty text, a parse error or a null
     * summary all end in false.
     */
    private boolean isValidRange() {
        try {
            String from = fromPref.getSummary().toString();
            String to = toPref.getSummary().toString();
            if ((from == null) || (from.equals("")) || (to == null) || (to.equals(""))) {
                return false;
            }
            int fromHour = Integer.parseInt(from.split(":")[0]);
            int toHour = Integer.parseInt(to.split(":")[0]);
            int fromMinute = Integer.parseInt(from.split(":")[1]) + fromHour * 60;
            int toMinute = Integer.parseInt(to.split(":")[1]) + toHour * 60;
            if (fromMinute <= toMinute) return true;
        } catch (Exception e) {
        }
        return false;
    }

    protected void onDestroy() {
        super.onDestroy();
        // Releases the item list when the activity is destroyed.
        if ((lockItems == null) || (lockItems.isEmpty())) return;
        lockItems.clear();
        lockItems = null;
    }

    /**
     * position indexes tasker_lock_list. Returns 0 when the key_tool_tasker_time1 flag is off and
     * -1 when the name is in neither list. Otherwise it returns 1 (enable) or 2 (disable) inside
     * the saved window and -2 outside it.
     */
    public static int getLockMode(Context context, int position) {
        if (AppLockPreferences.getPreferences(context).getBoolean("key_tool_tasker_time1", false)) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String[] lockItems = context.getResources().getStringArray(R.array.tasker_lock_list);
            String enableLockList = prefs.getString("enable_lock_1", "");
            String disableLockList = prefs.getString("disable_lock_1", "");
            int mLockStatus = 0;
            if (enableLockList.contains(lockItems[position]))
                mLockStatus = 1;
            else if (disableLockList.contains(lockItems[position])) {
                mLockStatus = 2;
            }

            if (mLockStatus == 0)
                return -1;
            if (mLockStatus == 1)
                return isWithinTimeRange(context) ? 1 : -2;
            if (mLockStatus == 2) {
                return isWithinTimeRange(context) ? 2 : -2;
            }
        }
        return 0;
    }

    /**
     * Compares the device's local time of day, in minutes, against the saved window, inclusive at
     * both ends. For example, at 12:15 (735) with a window of 510–1020 it returns true. A missing
     * or unparsable time gives false.
     */
    private static boolean isWithinTimeRange(Context context) {
        try {
            Date now = new Date();
            int hour = now.getHours();
            int minute = now.getMinutes();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String from = prefs.getString("time_from_1", "");
            if (from.equals("")) return false;
            String to = prefs.getString("time_to_1", "");
            if (to.equals("")) return false;
            int startHour = Integer.parseInt(from.split(":")[0]);
            int endHour = Integer.parseInt(to.split(":")[0]);
            int startMinute = Integer.parseInt(from.split(":")[1]);
            int endMinute = Integer.parseInt(to.split(":")[1]);
            if (startMinute + startHour * 60 <= hour * 60 + minute && minute + hour * 60 <= endHour * 60 + endMinute)
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    protected void onResume() {
        super.onResume();
        // Umeng page tracking starts here and is matched by the end call in onPause.
        com.umeng.analytics.MobclickAgent.onPageStart("TaskerTimeSettingI");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();

        com.umeng.analytics.MobclickAgent.onPageEnd("TaskerTimeSettingI");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
