/*
 * Settings screen for a second Wi-Fi based lock rule. It offers a network name, stored under
 * wifi_location_2 and chosen from the latest scan, and lets the user sort the entries of
 * tasker_lock_list into an enable list or a disable list. Item states live in lockEntries and
 * pending dialog toggles live in enableSelections and disableSelections; the package-level
 * listener classes read and change these fields directly. The lists reach preferences only through
 * saveLockSelections, as ";"-joined names. The static getLockMode reads those strings and the
 * saved SSID to report, for each lock index, whether a rule applies on the current connection.
 */
package com.kk.applock.tool.task;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.analytics.agent.AnalyticsTracker;
import com.kk.applock.meta.AppUtils;
import com.kk.applock.prefs.AppLockPreferences;
import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskerWifiSettingII extends PreferenceActivity {
    /**
     * Built in onCreate in the same order as R.array.tasker_lock_list, which the lock dialogs also
     * display, so a dialog row index addresses the same entry here. It is set to null in
     * onDestroy.
     */
    ArrayList<TaskLockItem> lockEntries;
    protected LayoutInflater inflater = null;
    /**
     * Pending toggles from the enable dialog, mapping row index to the latest checked value;
     * cleared each time that dialog is built.
     */
    HashMap<Integer, Boolean> enableSelections = new HashMap<Integer, Boolean>();
    /**
     * Pending toggles from the disable dialog, mapping row index to the latest checked value;
     * cleared when that dialog is built and on its cancel or confirm.
     */
    HashMap<Integer, Boolean> disableSelections = new HashMap<Integer, Boolean>();
    /**
     * Scan results captured once in onCreate and never refreshed. The raw List is cast to
     * ScanResult on each use, and null means no SSID dialog is built.
     */
    List scanResults = null;
    Preference wifiLocationPreference = null;
    Preference enableWifiLockPreference = null;
    Preference disableWifiLockPreference = null;
    private View.OnClickListener saveClickListener = new TaskerWifiIISaveFinishListener(this);

    @Override // android.preference.PreferenceActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.tasker_wifi_setting_2);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.wifi_base_lock_2);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.theme_color));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        this.wifiLocationPreference = findPreference("wifi_location_2");
        this.enableWifiLockPreference = findPreference("enable_wifi_lock_2");
        this.disableWifiLockPreference = findPreference("disable_wifi_lock_2");
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        this.scanResults = wifiManager.getScanResults();
        this.lockEntries = new ArrayList<TaskLockItem>();
        // Stored lists are names each followed by ";". An entry counts as listed when its name
        // occurs anywhere in the stored string. The enable string is checked first, so a name
        // found in both strings gets state 1.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        String wifiLocSummary = settings.getString("wifi_location_2", "");
        String enable_wifi_lock = settings.getString("enable_wifi_lock_2", "");
        String disable_wifi_lock = settings.getString("disable_wifi_lock_2", "");
        String[] lockNames = getResources().getStringArray(R.array.tasker_lock_list);
        for (int index = 0; index < lockNames.length; index++) {
            TaskLockItem item = new TaskLockItem(lockNames[index]);
            if (enable_wifi_lock.contains(lockNames[index])) {
                item.lockState = 1;
            } else if (disable_wifi_lock.contains(lockNames[index])) {
                item.lockState = 2;
            }
            this.lockEntries.add(item);
        }
        // Summaries show the stored strings exactly as saved, e.g. "A;C;"; an empty value leaves
        // the summary from the XML resource in place.
        if (!wifiLocSummary.equals("")) {
            this.wifiLocationPreference.setSummary(wifiLocSummary);
        }
        if (!enable_wifi_lock.equals("")) {
            this.enableWifiLockPreference.setSummary(enable_wifi_lock);
        }
        if (!disable_wifi_lock.equals("")) {
            this.disableWifiLockPreference.setSummary(disable_wifi_lock);
        }
        this.wifiLocationPreference.setOnPreferenceClickListener(new TaskerWifiIIDialogOpener0(this));
        this.enableWifiLockPreference.setOnPreferenceClickListener(new TaskerWifiIIDialogOpener1(this));
        this.disableWifiLockPreference.setOnPreferenceClickListener(new TaskerWifiIIDialogOpener2(this));
        this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = this.inflater.inflate(R.layout.button_footer_view, null);
        // setListFooter is not available on every platform level; when the call throws
        // NoSuchMethodError the footer is added to the list view directly.
        try {
            setListFooter(footerView);
        } catch (NoSuchMethodError e) {
            getListView().addFooterView(footerView);
        }
        Button confirmButton = (Button) footerView.findViewById(R.id.confirm);
        Button cancelButton = (Button) footerView.findViewById(R.id.cancel);
        confirmButton.setOnClickListener(this.saveClickListener);
        cancelButton.setOnClickListener(new FinishClickListener(this));
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar Up button closes the screen without calling saveLockSelections, unlike
        // Back, and the event still goes on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves before finishing and returns true, so the default Back handling does not also
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveLockSelections();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds both lists from lockEntries and commits them, but only when an SSID is stored under
     * wifi_location_2; with no location the in-memory choices are not written. Example: entries A,
     * B, C with states 1, 0, 2 store "A;" as the enable list and "C;" as the disable list. A list
     * with no entries is stored as an empty string.
     */
    final void saveLockSelections() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        String wifiLocSummary = settings.getString("wifi_location_2", "");
        if (!wifiLocSummary.equals("")) {
            String enableList = "";
            String disableList = "";
            for (int index = 0; index < this.lockEntries.size(); index++) {
                TaskLockItem item = this.lockEntries.get(index);
                if (item.lockState == 1) {
                    enableList = String.valueOf(enableList) + item.lockName;
                    enableList = String.valueOf(enableList) + ";";
                } else if (item.lockState == 2) {
                    disableList = String.valueOf(disableList) + item.lockName;
                    disableList = String.valueOf(disableList) + ";";
                }
            }
            settings.edit().putString("enable_wifi_lock_2", enableList).commit();
            settings.edit().putString("disable_wifi_lock_2", disableList).commit();
        }
    }

    @Override // android.app.Activity
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0:
                // With no scan list there are no rows to offer, so no dialog is returned.
                if (this.scanResults == null) {
                    return null;
                }
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
                String wifiLocSummary = settings.getString("wifi_location_2", "");
                // Every scan entry whose SSID equals the stored one starts checked, so several
                // access points that share that SSID are all checked.
                boolean[] selectedItems = new boolean[this.scanResults.size()];
                String[] itemNames = new String[this.scanResults.size()];
                for (int index = 0; index < this.scanResults.size(); index++) {
                    ScanResult result = (ScanResult) this.scanResults.get(index);
                    itemNames[index] = result.SSID;
                    if (TextUtils.equals(wifiLocSummary, result.SSID)) {
                        selectedItems[index] = true;
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.wifi_location);
                builder.setMultiChoiceItems(itemNames, selectedItems, new TaskerWifiIILocationChoiceListener(this));
                return builder.create();
            case 1:
                // Only state 1 entries start checked, so an entry in the disable list shows
                // unchecked here.
                boolean[] checkedItems = new boolean[this.lockEntries.size()];
                for (int index = 0; index < this.lockEntries.size(); index++) {
                    TaskLockItem item = this.lockEntries.get(index);
                    if (item.lockState == 1) {
                        checkedItems[index] = true;
                    } else {
                        checkedItems[index] = false;
                    }
                }
                // Pending toggles start empty for each newly built dialog, so leftovers from an
                // earlier dialog cannot reach this one's confirm.
                this.enableSelections.clear();
                dialog = new AlertDialog.Builder(this).setTitle(R.string.task_enable_lock).setMultiChoiceItems(R.array.tasker_lock_list, checkedItems, new TaskerWifiIIEnableChoiceListener(this)).setNegativeButton(R.string.cancel, new TaskerWifiIIEnableCancelListener(this)).setPositiveButton(R.string.confirm, new TaskerWifiIIEnableConfirmListener(this)).create();
                break;
            case 2:
                // Only state 2 entries start checked in the disable dialog.
                boolean[] disabledItems = new boolean[this.lockEntries.size()];
                for (int index = 0; index < this.lockEntries.size(); index++) {
                    TaskLockItem item = this.lockEntries.get(index);
                    if (item.lockState == 2) {
                        disabledItems[index] = true;
                    } else {
                        disabledItems[index] = false;
                    }
                }
                this.disableSelections.clear();
                dialog = new AlertDialog.Builder(this).setTitle(R.string.task_disable_lock).setMultiChoiceItems(R.array.tasker_lock_list, disabledItems, new TaskerWifiIIDisableChoiceListener(this)).setNegativeButton(R.string.cancel, new TaskerWifiIIDisableCancelListener(this)).setPositiveButton(R.string.confirm, new TaskerWifiIIDisableConfirmListener(this)).create();
                break;
        }
        return dialog;
    }

    @Override // android.preference.PreferenceActivity, android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // Entries are released when the screen is destroyed; an empty list is left in place.
        if (this.lockEntries != null && !this.lockEntries.isEmpty()) {
            this.lockEntries.clear();
            this.lockEntries = null;
        }
    }

    /**
     * Reports how this rule applies to the lock at position index of tasker_lock_list, which must
     * be a valid position. It returns 0 when key_tool_tasker_wifi2 is off in AppLockPreferences,
     * and -1 when the name is in neither stored list. It returns -2 when the name is listed but
     * the device is not on the saved network. Otherwise it returns 1 for the enable list or 2 for
     * the disable list. Example: a name in enable_wifi_lock_2 while connected to the saved SSID
     * gives 1.
     */
    public static int getLockMode(Context context, int index) {
        if (!AppLockPreferences.getPreferences(context).getBoolean("key_tool_tasker_wifi2", false)) {
            return 0;
        }
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String[] lockNames = context.getResources().getStringArray(R.array.tasker_lock_list);
        int state = 0;
        String enable_wifi_lock = settings.getString("enable_wifi_lock_2", "");
        String disable_wifi_lock = settings.getString("disable_wifi_lock_2", "");
        // Same substring test and enable-first order as in onCreate.
        if (enable_wifi_lock.contains(lockNames[index])) {
            state = 1;
        } else if (disable_wifi_lock.contains(lockNames[index])) {
            state = 2;
        }
        if (state == 0) {
            return -1;
        }
        if (state == 1) {
            return !isConnectedToSavedWifi(context) ? -2 : 1;
        } else if (state != 2) {
            return 0;
        } else {
            return !isConnectedToSavedWifi(context) ? -2 : 2;
        }
    }

    /**
     * True only when Wi-Fi is connected and the current SSID equals the one stored under
     * wifi_location_2.
     */
    private static boolean isConnectedToSavedWifi(Context context) {
        if (!AppUtils.isWifiConnected(context)) {
            return false;
        }
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        WifiManager wifiService = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectInfo = wifiService.getConnectionInfo();
        String connectSSID = connectInfo.getSSID();
        if (connectSSID == null) {
            return false;
        }
        String savedSSID = settings.getString("wifi_location_2", null);
        // diagnostic text, built but never output
        String message = "connect wifi is:" + connectSSID + "/ and save is:" + savedSSID;
        // WifiInfo.getSSID wraps names it can decode in double quotes, so both the quoted and the
        // bare form are accepted: a saved Home matches "Home" or Home.
        if (!TextUtils.equals(connectSSID, "\"" + savedSSID + "\"") && !TextUtils.equals(connectSSID, savedSSID)) {
            return false;
        }
        return true;
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause under the same page name.
        AnalyticsTracker.onPageStart("TaskerWifiSettingII");
        AnalyticsTracker.onResume(this);
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("TaskerWifiSettingII");
        AnalyticsTracker.onPause(this);
    }
}
