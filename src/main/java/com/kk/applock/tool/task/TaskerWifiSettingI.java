/*
 * Lets the user choose a saved Wi-Fi network and two sets of lock-list items, one to lock and one
 * to unlock while connected to it, and offers a static check that other code can call. onCreate
 * takes the scan result list from WifiManager, rebuilds one TaskLockItem per entry of
 * R.array.tasker_lock_list from the semicolon-joined names under enable_wifi_lock_1 and
 * disable_wifi_lock_1, and shows saved values as summaries. onCreateDialog builds the network list
 * and the two item lists from that state. saveSettings writes the item lists back only once a
 * network is saved, and getLockMode reads the same keys and compares the connected SSID with
 * wifi_location_1.
 */
package com.kk.applock.tool.task;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.wifi.ScanResult;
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

import com.umeng.analytics.MobclickAgent;
import com.kk.applock.meta.AppUtils;
import com.kk.applock.prefs.AppLockPreferences;
import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskerWifiSettingI extends PreferenceActivity {


    /**
     * Holds one entry per row of R.array.tasker_lock_list, in order; lockState 1 means lock and 2
     * means unlock while on the saved network.
     */
    ArrayList<TaskLockItem> lockItems;

    Preference wifiLocationPreference;
    Preference enableWifiPreference;
    Preference disableWifiPreference;

    /**
     * Read once in onCreate from getScanResults; onCreateDialog casts each element to ScanResult,
     * and a null value makes dialog 0 return null.
     */
    List scanResults;

    /**
     * Keyed by dialog row index; each map is cleared when its dialog is built.
     */
    HashMap<Integer, Boolean> enableSelection = new HashMap<Integer, Boolean>();
    HashMap<Integer, Boolean> disableSelection = new HashMap<Integer, Boolean>();


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.tasker_wifi_setting_1);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.wifi_base_lock_1);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.theme_color));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        wifiLocationPreference = findPreference("wifi_location_1");
        enableWifiPreference = findPreference("enable_wifi_lock_1");
        disableWifiPreference = findPreference("disable_wifi_lock_1");

        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        scanResults = wifiManager.getScanResults();

        lockItems = new ArrayList<TaskLockItem>();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String savedWifi = preferences.getString("wifi_location_1", "");
        String enableLock = preferences.getString("enable_wifi_lock_1", "");
        String disableLock = preferences.getString("disable_wifi_lock_1", "");
        String[] lockItemsName = getResources().getStringArray(R.array.tasker_lock_list);
        // lockItems follows the order of R.array.tasker_lock_list, so index i matches the dialog
        // rows and the index passed to getLockMode.
        for (int i = 0; i < lockItemsName.length; i++) {
            TaskLockItem ti = new TaskLockItem(lockItemsName[i]);
            // A name found anywhere in the saved string counts. Enable is tested first, so a name
            // in both strings gets state 1.
            if (enableLock.contains(lockItemsName[i])) {
                ti.lockState = 1;
            } else if (disableLock.contains(lockItemsName[i])) {
                ti.lockState = 2;
            }
            lockItems.add(ti);
        }

        // Summaries change only for non-empty saved values; unset preferences keep their existing
        // summaries.
        if (savedWifi != null && !savedWifi.equals("")) {
            wifiLocationPreference.setSummary(savedWifi);
        }
        if (enableLock != null && !enableLock.equals("")) {
            enableWifiPreference.setSummary(enableLock);
        }
        if (disableLock != null && !disableLock.equals("")) {
            disableWifiPreference.setSummary(disableLock);
        }

        wifiLocationPreference.setOnPreferenceClickListener(new TaskerWifiDialogOpener0(this));
        enableWifiPreference.setOnPreferenceClickListener(new TaskerWifiDialogOpener1(this));
        disableWifiPreference.setOnPreferenceClickListener(new TaskerWifiDialogOpener2(this));


        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.button_footer_view, null);
        // If setListFooter is missing on the running platform, the footer is added straight to the
        // list view instead.
        try {
            setListFooter(view);
        } catch (NoSuchMethodError e) {
            getListView().addFooterView(view);
        }

        Button confirmButton = (Button) view.findViewById(R.id.confirm);
        Button cancelButton = (Button) view.findViewById(R.id.cancel);
        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(new TaskerWifiFinishListener(this));
    }

    protected LayoutInflater inflater;

    private View.OnClickListener confirmListener = new TaskerWifiSaveFinishListener(this);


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
     * Reads the saved network from preferences, not from a summary. When none is saved, nothing is
     * written, so item choices made before a network exists are not kept. Otherwise items are
     * joined as name plus ";", so A in state 1 and B in state 2 give "A;" and "B;".
     */
    final void saveSettings() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TaskerWifiSettingI.this);
        String wifiLocation = preferences.getString("wifi_location_1", "");
        if (!wifiLocation.equals("")) {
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
            // Each key is written by its own edit and a synchronous commit; the location key is
            // only read here.
            preferences.edit().putString("enable_wifi_lock_1", enableItem).commit();
            preferences.edit().putString("disable_wifi_lock_1", disableItem).commit();
        }
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog alertDialog = null;

        AlertDialog.Builder builder;

        switch (id) {
            case 0:
                if (scanResults == null) {
                    return null;
                }
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TaskerWifiSettingI.this);
                String wifi = preferences.getString("wifi_location_1", "");

                // Each scan result becomes one row named by its SSID, and every row equal to the
                // saved SSID starts checked, so a network seen through several results appears and
                // is checked once per result. This dialog has no buttons, and taps go to the
                // choice listener.
                boolean[] selectedItems = new boolean[scanResults.size()];
                String[] names = new String[scanResults.size()];
                for (int i = 0; i < scanResults.size(); i++) {
                    ScanResult result = (ScanResult) scanResults.get(i);
                    names[i] = result.SSID;
                    if (TextUtils.equals(wifi, result.SSID)) {
                        selectedItems[i] = true;
                    }
                }

                builder = new AlertDialog.Builder(TaskerWifiSettingI.this);
                builder.setTitle(R.string.wifi_location);
                builder.setMultiChoiceItems(names, selectedItems,
                        new TaskerWifiLocationChoiceListener(TaskerWifiSettingI.this));
                alertDialog = builder.create();
                break;

            case 1:
                // Rows are pre-checked from lockState 1, using the same index as the string array
                // shown.
                boolean[] checkedItems = new boolean[lockItems.size()];
                for (int i = 0; i < lockItems.size(); i++) {
                    TaskLockItem item = lockItems.get(i);
                    if (item.lockState == 1) {
                        checkedItems[i] = true;
                    } else {
                        checkedItems[i] = false;
                    }
                }
                enableSelection.clear();
                builder = new AlertDialog.Builder(TaskerWifiSettingI.this);
                builder.setTitle(R.string.task_enable_lock);
                builder.setMultiChoiceItems(R.array.tasker_lock_list, checkedItems,
                        new TaskerWifiEnableChoiceListener(TaskerWifiSettingI.this));
                builder.setNegativeButton(R.string.cancel, new TaskerWifiEnableCancelListener(
                        TaskerWifiSettingI.this));
                builder.setPositiveButton(R.string.confirm, new TaskerWifiEnableConfirmListener(
                        TaskerWifiSettingI.this));
                alertDialog = builder.create();
                break;

            case 2:
                // Reuses checkedItems for the disable dialog and pre-checks the items in state 2.
                checkedItems = new boolean[lockItems.size()];
                for (int i = 0; i < lockItems.size(); i++) {
                    TaskLockItem item = lockItems.get(i);
                    if (item.lockState == 2) {
                        checkedItems[i] = true;
                    } else {
                        checkedItems[i] = false;
                    }
                }
                disableSelection.clear();
                builder = new AlertDialog.Builder(TaskerWifiSettingI.this);
                builder.setTitle(R.string.task_disable_lock);
                builder.setMultiChoiceItems(R.array.tasker_lock_list, checkedItems,
                        new TaskerWifiDisableChoiceListener(TaskerWifiSettingI.this));
                builder.setNegativeButton(R.string.cancel, new TaskerWifiDisableCancelListener(
                        TaskerWifiSettingI.this));
                builder.setPositiveButton(R.string.confirm, new TaskerWifiDisableConfirmListener(
                        TaskerWifiSettingI.this));
                alertDialog = builder.create();
                break;
        }
        return alertDialog;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is released only when it holds items.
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

    /*-1:not need lock,-2: not connected to the saved wifi, 1:need lock, 2unlock*/
    public static int getLockMode(Context context, int index) {
        // Returns 0 when the key_tool_tasker_wifi1 switch is off, and index must be a valid row of
        // R.array.tasker_lock_list. A name found in neither string gives -1, otherwise 1 (lock) or
        // 2 (unlock) while connected to the saved network and -2 when not. For example,
        // disable_wifi_lock_1 = "A;" for item A while on the saved network gives 2.
        if (AppLockPreferences.getPreferences(context).getBoolean("key_tool_tasker_wifi1", false)) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            Resources res = context.getResources();
            String[] lockName = res.getStringArray(R.array.tasker_lock_list);
            String enableItem = preferences.getString("enable_wifi_lock_1", "");
            String disableItem = preferences.getString("disable_wifi_lock_1", "");
            int wayToLock;

            // Enable is tested first, so a name found in both strings counts as locked.
            if (enableItem.contains(lockName[index])) {
                wayToLock = locked;
            } else if (disableItem.contains(lockName[index])) {
                wayToLock = unlocked;
            } else {
                wayToLock = nothingSet;
            }

            if (wayToLock == nothingSet) {
                // not manipulated by user
                return -1;
            } else if (wayToLock == locked) {
                if (isConnectedToSavedWifi(context)) {
                    return 1;
                } else {
                    return -2;
                }
            } else if (wayToLock == unlocked) {
                if (isConnectedToSavedWifi(context)) {
                    return 2;
                } else {
                    return -2;
                }
            }
        }
        return 0;
    }

    private static boolean isConnectedToSavedWifi(Context context) {
        boolean result = false;
        // The SSID is read only when AppUtils reports a Wi-Fi connection, otherwise the result is
        // false; a null SSID also gives false.
        if (AppUtils.isWifiConnected(context)) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
            String connectSSID = wifiManager.getConnectionInfo().getSSID();
            if (connectSSID == null) {
                return false;
            }
            // For example, a saved value Home matches a connected SSID reported either as "Home"
            // with quotes or as plain Home.
            String savedWifi = preferences.getString("wifi_location_1", null);
            String message = "connect wifi is:" + connectSSID + "/ and save is:" + savedWifi;
            // the connected SSID may be reported with surrounding quotes
            return TextUtils.equals(connectSSID, ("\"" + savedWifi + "\"")) || TextUtils.equals(connectSSID, savedWifi);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("TaskerWifiSettingI");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TaskerWifiSettingI");
        MobclickAgent.onPause(this);
    }
}
