/*
 * Lets the user pick a daily start and end time and two sets of lock-list items, one to lock and
 * one to unlock inside that window, and offers a static check that other code can call. onCreate
 * rebuilds one TaskLockItem per entry of R.array.tasker_lock_list from the semicolon-joined names
 * saved under enable_lock_2 and disable_lock_2, and shows saved values as preference summaries.
 * The dialogs built in onCreateDialog work on that list and on the saved times. saveSettings
 * writes the lists and the summary times back, and getLockMode reads the same keys to decide, per
 * item index, whether the current time falls inside the window.
 */
package com.kk.applock.tool.task;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

import com.umeng.analytics.MobclickAgent;
import com.kk.applock.prefs.AppLockPreferences;
import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TaskerTimeSettingII extends PreferenceActivity {

    /**
     * Set to true in onCreate, so both time pickers open in 24-hour mode.
     */
    private boolean is24Hour;

    /**
     * Holds one entry per row of R.array.tasker_lock_list, in that order. lockState 1 marks an
     * item to lock inside the window and 2 an item to unlock; any other value means neither.
     */
    ArrayList<TaskLockItem> lockItems;

    Preference timeFromPreference;
    Preference timeToPreference;
    Preference enableLockPreference;
    Preference disableLockPreference;

    /**
     * Keyed by dialog row index; each map is cleared when its dialog is built in onCreateDialog,
     * so it starts empty for that dialog.
     */
    HashMap<Integer, Boolean> enableSelection = new HashMap<Integer, Boolean>();
    HashMap<Integer, Boolean> disableSelection = new HashMap<Integer, Boolean>();

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.tasker_time_setting_2);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.time_base_lock_2);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.theme_color));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        is24Hour = true;

        lockItems = new ArrayList<TaskLockItem>();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TaskerTimeSettingII.this);
        // An empty default means nothing is saved yet, so the summaries stay blank and no item
        // gets state 1 or 2.
        String savedStartTime = preferences.getString("time_from_2", "");
        String savedEndTime = preferences.getString("time_to_2", "");
        String enableLock = preferences.getString("enable_lock_2", "");
        String disableLock = preferences.getString("disable_lock_2", "");
        String[] lockItemsName = getResources().getStringArray(R.array.tasker_lock_list);
        // lockItems is built in the same order as R.array.tasker_lock_list, so list index i
        // matches dialog row i in onCreateDialog and the index passed to getLockMode.
        for (int i = 0; i < lockItemsName.length; i++) {
            TaskLockItem ti = new TaskLockItem(lockItemsName[i]);
            // Matching uses contains on the joined string, so an item counts when its name appears
            // anywhere in it. Enable is tested first, so a name found in both strings gets state
            // 1; for example, a saved "A;B;" gives items A and B state 1.
            if (enableLock.contains(lockItemsName[i])) {
                ti.lockState = 1;
            } else if (disableLock.contains(lockItemsName[i])) {
                ti.lockState = 2;
            }
            lockItems.add(ti);
        }

        timeFromPreference = findPreference("time_from_2");
        timeToPreference = findPreference("time_to_2");
        enableLockPreference = findPreference("enable_lock_2");
        disableLockPreference = findPreference("disable_lock_2");

        // The summaries act as the working copy of the times, because saveSettings and
        // isTimeRangeValid read them back rather than the stored preferences.
        timeFromPreference.setSummary(savedStartTime);
        timeToPreference.setSummary(savedEndTime);
        if (enableLock != null && !enableLock.equals("")) {
            enableLockPreference.setSummary(enableLock);
        }
        if (disableLock != null && !disableLock.equals("")) {
            disableLockPreference.setSummary(disableLock);
        }

        timeFromPreference.setOnPreferenceClickListener(new TaskerTimeDialogOpener0(this));
        timeToPreference.setOnPreferenceClickListener(new TaskerTimeDialogOpener1(this));
        enableLockPreference.setOnPreferenceClickListener(new TaskerTimeDialogOpener2(this));
        disableLockPreference.setOnPreferenceClickListener(new TaskerTimeDialogOpener3(this));
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.button_footer_view, null);
        // setListFooter is tried first; if the running platform lacks that method, the view is
        // added to the list directly, so the confirm and cancel buttons show either way.
        try {
            setListFooter(view);
        } catch (NoSuchMethodError e) {
            getListView().addFooterView(view);
        }

        Button confirmButton = (Button) view.findViewById(R.id.confirm);
        Button cancelButton = (Button) view.findViewById(R.id.cancel);
        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(new TaskerTimeFinishListener(this));
    }

    protected LayoutInflater inflater;

    private View.OnClickListener confirmListener = new TimeSettingIIConfirmListener(this);


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSettings();
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Writes nothing unless isTimeRangeValid passes, and otherwise only shows a toast. Each item
     * is written as its name plus ";", so A in state 1 and B in state 2 give enable_lock_2 = "A;"
     * and disable_lock_2 = "B;".
     */
    final void saveSettings() {
        if (isTimeRangeValid()) {
            String enableItem = "";
            String disableItem = "";
            for (int i = 0; i < lockItems.size(); i++) {
                TaskLockItem item = lockItems.get(i);
                if (item.lockState == 1) {
                    enableItem += item.lockName;
                    enableItem += ";";
                } else if (item.lockState == 2) {
                    disableItem += item.lockName;
                    disableItem += ";";
                }
            }
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TaskerTimeSettingII.this);
            // Each key gets its own edit and a synchronous commit, so all four writes finish
            // before this returns.
            preferences.edit().putString("enable_lock_2", enableItem).commit();
            preferences.edit().putString("disable_lock_2", disableItem).commit();
            // The summary text becomes the stored time, which onCreateDialog and isInTimeRange
            // later split on ":" into hour and minute.
            preferences.edit().putString("time_from_2", timeFromPreference.getSummary().toString()).commit();
            preferences.edit().putString("time_to_2", timeToPreference.getSummary().toString()).commit();
        } else {
            Toast.makeText(this, R.string.tasker_time_setting_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    private TimePickerDialog.OnTimeSetListener fromTimeListener = new TimeSettingIIStartTimeSetListener(this);

    private TimePickerDialog.OnTimeSetListener toTimeListener = new TimeSettingIIEndTimeSetListener(this);

    @Override
    protected Dialog onCreateDialog(int id) {
        int fromHour = 0;
        int fromMinute = 0;
        int toHour = 0;
        int toMinute = 0;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TaskerTimeSettingII.this);
        String from = preferences.getString("time_from_2", "");
        String to = preferences.getString("time_to_2", "");
        // With no saved time, the picker opens at 00:00; a saved "07:45" opens it at hour 7,
        // minute 45.
        if (from != null && !from.equals("")) {
            String[] timeArray = from.split(":");
            fromHour = Integer.parseInt(timeArray[0]);
            fromMinute = Integer.parseInt(timeArray[1]);
        }
        if (to != null && !to.equals("")) {
            String[] timeArray = to.split(":");
            toHour = Integer.parseInt(timeArray[0]);
            toMinute = Integer.parseInt(timeArray[1]);
        }

        AlertDialog alertDialog = null;

        AlertDialog.Builder builder;

        switch (id) {
            case 0:
                alertDialog = new TimePickerDialog(this, fromTimeListener, fromHour, fromMinute,
                        is24Hour);
                break;

            case 1:
                alertDialog = new TimePickerDialog(this, toTimeListener, toHour, toMinute,
                        is24Hour);
                break;

            case 2:
                boolean[] enabledItems = new boolean[lockItems.size()];
                for (int i = 0; i < lockItems.size(); i++) {
                    TaskLockItem item = lockItems.get(i);
                    if (item.lockState == 1) {
                        enabledItems[i] = true;
                    } else {
                        enabledItems[i] = false;
                    }
                }
                enableSelection.clear();
                builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.task_enable_lock);
                builder.setMultiChoiceItems(R.array.tasker_lock_list, enabledItems,
                        new TimeSettingIIEnableChoiceListener(TaskerTimeSettingII.this));
                builder.setNegativeButton(R.string.cancel, new TimeSettingIIEnableCancelListener(TaskerTimeSettingII.this));
                builder.setPositiveButton(R.string.confirm, new TimeSettingIIEnableConfirmListener(TaskerTimeSettingII.this));
                alertDialog = builder.create();
                break;

            case 3:
                boolean[] disabledItems = new boolean[lockItems.size()];
                for (int i = 0; i < lockItems.size(); i++) {
                    TaskLockItem item = lockItems.get(i);
                    if (item.lockState == 2) {
                        disabledItems[i] = true;
                    } else {
                        disabledItems[i] = false;
                    }
                }
                disableSelection.clear();
                builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.task_disable_lock);
                builder.setMultiChoiceItems(R.array.tasker_lock_list, disabledItems,
                        new TimeSettingIIDisableChoiceListener(TaskerTimeSettingII.this));
                builder.setNegativeButton(R.string.cancel, new TimeSettingIIDisableCancelListener(
                        TaskerTimeSettingII.this));
                builder.setPositiveButton(R.string.confirm, new TimeSettingIIDisableConfirmListener(
                        TaskerTimeSettingII.this));
                alertDialog = builder.create();
                break;
        }
        return alertDialog;
    }

    /**
     * Both summaries must be present, and the start must not be later than the end in minutes of
     * the day. 08:30 to 17:00 gives 510 <= 1020 and passes, and equal times pass, while 22:00 to
     * 06:00 gives 1320 > 360 and fails. A null summary or a parse error is caught and yields
     * false.
     */
    private boolean isTimeRangeValid() {
        boolean result = false;
        try {
            String from = timeFromPreference.getSummary().toString();
            String to = timeToPreference.getSummary().toString();

            if (from == null || from.equals("")) {
                return false;
            }

            if (to == null || to.equals("")) {
                return false;
            }

            int fromHour = Integer.parseInt(from.split(":")[0]);
            int toHour = Integer.parseInt(to.split(":")[0]);

            int fromTotalMinutes = fromHour * 60 + Integer.parseInt(from.split(":")[1]);
            int toTotalMinutes = toHour * 60 + Integer.parseInt(to.split(":")[1]);

            if (fromTotalMinutes <= toTotalMinutes) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lockItems != null && !lockItems.isEmpty()) {
            lockItems.clear();
            lockItems = null;
        }
    }

    /**
     * Values 1 and 2 match the lockState codes kept in lockItems.
     */
    public final static int nothingSet = 0;
    public final static int locked = 1;
    public final static int unlocked = 2;

    /*-1:not need lock,-2:not match, 1:need lock, 2unlock*/
    public static int getLockMode(Context context, int index) {
        // Returns 0 when the key_tool_tasker_time2 switch is off, and index must be a valid row of
        // R.array.tasker_lock_list. A name found in neither string gives -1, otherwise 1 (lock) or
        // 2 (unlock) inside the window and -2 outside it. For example, enable_lock_2 = "A;" for
        // item A at 10:00 with a 09:00-17:00 window gives 1.
        if (AppLockPreferences.getPreferences(context).getBoolean("key_tool_tasker_time2", false)) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            Resources res = context.getResources();
            String[] lockName = res.getStringArray(R.array.tasker_lock_list);
            String enableItem = preferences.getString("enable_lock_2", "");
            String disableItem = preferences.getString("disable_lock_2", "");
            int wayToLock;

            if (enableItem.contains(lockName[index])) {
                wayToLock = locked;
            } else if (disableItem.contains(lockName[index])) {
                wayToLock = unlocked;
            } else {
                wayToLock = nothingSet;
            }

            if (wayToLock == nothingSet) {
                return -1;
            } else if (wayToLock == locked) {
                if (isInTimeRange(context)) {
                    return 1;
                } else {
                    return -2;
                }
            } else if (wayToLock == unlocked) {
                if (isInTimeRange(context)) {
                    return 2;
                } else {
                    return -2;
                }
            }
        }
        return 0;
    }

    /**
     * Compares the device's local time with the saved window in minutes of the day, inclusive at
     * both ends. For 09:00 to 17:30 (540 to 1050), 12:15 is 735 and gives true, while 17:31 is
     * 1051 and gives false. A window whose start is after its end never matches, and missing times
     * or parse errors give false.
     */
    private static boolean isInTimeRange(Context context) {
        boolean result = false;
        try {
            Date d = new Date();
            int currentHour = d.getHours();
            int currentMinute = d.getMinutes();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String from = preferences.getString("time_from_2", "");
            if (from == null || from.equals("")) {
                return false;
            }
            String to = preferences.getString("time_to_2", "");
            if (to == null || to.equals("")) {
                return false;
            }

            int fromHour = Integer.parseInt(from.split(":")[0]);
            int toHour = Integer.parseInt(to.split(":")[0]);
            int fromMinute = Integer.parseInt(from.split(":")[1]);
            int toMinute = Integer.parseInt(to.split(":")[1]);

            if (fromHour * 60 + fromMinute <= currentHour * 60 + currentMinute &&
                    currentMinute + currentHour * 60 <= toHour * 60 + toMinute) {
                result = true;
            }
        } catch (Exception ex) {
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("TaskerTimeSettingII");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TaskerTimeSettingII");
        MobclickAgent.onPause(this);
    }
}
