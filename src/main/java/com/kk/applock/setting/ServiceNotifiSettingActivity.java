/*
 * Shows the system task lock settings and opens a dialog around a TaskListView. onCreate registers
 * the activity for changes to the default preferences, and the handler for those changes does
 * nothing. It also gives the lock_task_manager entry a click listener object that receives this
 * activity. showTaskManagerDialog builds a fresh dialog each time and keeps its list in
 * taskListView, where code that holds the activity can reach the list of the dialog now shown.
 */
package com.kk.applock.setting;

import android.app.ActionBar;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.analytics.agent.AnalyticsTracker;
import com.google.analytics.tracking.android.EasyTracker;
import com.kk.applock.ui.AlertDialogBuilder;
import com.kk.applock.ui.TaskListView;
import com.zennolix.util.AnalyticsUtil;
import com.lualu123.applock.R;

public class ServiceNotifiSettingActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    
    /**
     * Replaced by each call to showTaskManagerDialog, and null until the first call.
     */
    TaskListView taskListView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        addPreferencesFromResource(R.xml.service_notification);
        
        // set up the action bar
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.lock_system_task);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.theme_color));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Each change to the default preferences is delivered to onSharedPreferenceChanged.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        
        final Preference lockTaskManager = findPreference("lock_task_manager");

        // lock_task_manager must exist in service_notification, because the result is used without
        // a null check.
        lockTaskManager.setOnPreferenceClickListener(new ServiceNotifiSettingClickListener(this));
        
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        /** Start analytics activity tracker */
        EasyTracker.getInstance().activityStart(this);
        AnalyticsUtil.trackView2("ServiceNotifiSettingActivity");
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        /** Stop analytics activity tracker */
        EasyTracker.getInstance().activityStop(this);
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Because it is protected and final, classes of this package can call it but subclasses cannot
     * override it.
     */
    protected final void showTaskManagerDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.lock_task_manager_title);
        
        taskListView = new TaskListView(this);
        builder.setView(taskListView);
        
        // Both button listeners receive this activity and the builder, and the builder is the same
        // one that is shown afterwards.
        builder.setPositiveButton(R.string.confirm, new ServiceNotifiSettingSaveClickListener(this, 
                builder));
        builder.setNegativeButton(R.string.cancel, new ServiceNotifiSettingCancelClickListener(this, 
                builder));
        builder.setCancelable(true);
        builder.show();
    }

    
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.onPageStart("ServiceNotifiSettingActivity");
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("ServiceNotifiSettingActivity");
        AnalyticsTracker.onPause(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}
