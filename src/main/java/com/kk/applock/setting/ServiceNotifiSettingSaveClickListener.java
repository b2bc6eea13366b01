package com.kk.applock.setting;

import android.content.SharedPreferences;
import android.view.View;

import com.kk.applock.prefs.AppLockPreferences;
import com.kk.applock.ui.AlertDialogBuilder;

import java.util.List;

/**
 * Save-button handler for the task manager dialog. It joins the entries selected in the activity's
 * taskListView into one string, stores that string under pref_lock_tasker_app_list in the app-lock
 * preferences, and dismisses the dialog.
 */
final class ServiceNotifiSettingSaveClickListener implements View.OnClickListener {
    final ServiceNotifiSettingActivity activity;
    private final AlertDialogBuilder dialog;

    ServiceNotifiSettingSaveClickListener(ServiceNotifiSettingActivity activity2, AlertDialogBuilder dialog2) {
        activity = activity2;
        dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        List list = activity.taskListView.getSelectedApps();
        // An empty selection is saved too, so the list can be cleared.
        SharedPreferences preferences = AppLockPreferences.getPreferences(activity);
        StringBuffer stringBuffer = new StringBuffer();
        // Each entry is followed by a semicolon. For example, selecting a and b stores "a;b;" with
        // a trailing separator, and no selection stores an empty string.
        for (String app : (List<String>) list) {
            stringBuffer.append(app).append(";");
        }
        String str = "lock tasker app list:" + stringBuffer.toString();
        preferences.edit().putString("pref_lock_tasker_app_list", stringBuffer.toString()).commit();
        dialog.dismiss();
    }
}
