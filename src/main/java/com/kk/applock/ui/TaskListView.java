/*
 * Fills a multiple-choice ListView with the launcher activities the package manager reports and
 * pre-checks the apps already saved; getSelectedApps maps checked positions back to package names.
 * packages and the adapter's labels are added in step, so position i in the list, in labels and in
 * packages all names the same app.
 */
package com.kk.applock.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.kk.applock.prefs.AppLockPreferences;
import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The installed apps a user may mark as task managers (apps that can stop other apps), as a
 * checkable list. Apps in R.array.system_white_list and this app are left out. The apps saved in
 * "pref_lock_tasker_app_list" start checked.
 */
public class TaskListView extends ListView {

    /**
     * Indexed like the list rows and filled only in the constructor.
     */
    private final List<String> packages = new ArrayList<String>();

    public TaskListView(Context context) {
        super(context);
        PackageManager pm = context.getPackageManager();
        List<String> whiteList = Arrays.asList(context.getResources().getStringArray(R.array.system_white_list));
        List<String> saved = Arrays.asList(AppLockPreferences.getPreferences(context)
                .getString("pref_lock_tasker_app_list", "").split(";"));
        List<String> labels = new ArrayList<String>();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            String pkg = info.activityInfo.packageName;
            // An app with several launcher activities is listed once, under the label of the first
            // activity found.
            if (packages.contains(pkg) || whiteList.contains(pkg) || pkg.equals(context.getPackageName())) {
                continue;
            }
            packages.add(pkg);
            labels.add(String.valueOf(info.loadLabel(pm)));
        }
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_multiple_choice, labels));
        // The choice mode is set before the setItemChecked calls, because ListView records checks
        // only while a choice mode is active.
        setChoiceMode(CHOICE_MODE_MULTIPLE);
        for (int i = 0; i < packages.size(); i++) {
            setItemChecked(i, saved.contains(packages.get(i)));
        }
    }

    /** The package names of the checked apps, in list order. */
    public List<String> getSelectedApps() {
        List<String> selected = new ArrayList<String>();
        SparseBooleanArray checked = getCheckedItemPositions();
        for (int i = 0; i < packages.size(); i++) {
            // SparseBooleanArray.get returns false for positions that were never checked.
            if (checked.get(i)) {
                selected.add(packages.get(i));
            }
        }
        return selected;
    }
}
