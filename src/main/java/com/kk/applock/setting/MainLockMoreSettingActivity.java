/*
 * Preference screen for uninstall protection, which is kept in the "secured" boolean of the
 * default SharedPreferences and is true when unset. It also links to other screens defined in
 * main_lock_more. The field enabled holds the stored value and decides what the box shows.
 * applySetting flips and stores it, while showSettingDialog asks first and puts
 * MainLockMoreResetClickListener on its confirm button. The box is set back from enabled whenever
 * it must not show a change that is not stored yet.
 */
package com.kk.applock.setting;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.analytics.agent.AnalyticsTracker;
import com.kk.applock.ui.AlertDialogBuilder;
import com.lualu123.applock.R;

/**
 * More settings of the main lock: uninstall protection ("secured"), which asks before it is
 * turned on, and the screens for the home lock and further service options.
 */
public class MainLockMoreSettingActivity extends PreferenceActivity {

    /**
     * Set in onCreate. The static helpers reach it through the activity passed to them.
     */
    CheckBoxPreference securedPref;
    /** Whether uninstall protection is on, as stored in "secured". */
    boolean enabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.main_lock_more);

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.main_lock_more_title);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.theme_color));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // The box is not stored by itself: applySetting stores it.
        enabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("secured", true);
        securedPref = (CheckBoxPreference) findPreference("secured");
        securedPref.setChecked(enabled);
        securedPref.setOnPreferenceClickListener(new MainLockMoreToggleClickListener(this));
    }

    /** Switches uninstall protection and stores it; the lock engine follows "secured". */
    static void applySetting(MainLockMoreSettingActivity activity) {
        // Flips the value, then updates the box and stores it. For example, true becomes false,
        // the box is unchecked and "secured" is written as false.
        activity.enabled = !activity.enabled;
        activity.securedPref.setChecked(activity.enabled);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("secured", activity.enabled).commit();
    }

    /** Explains uninstall protection; MainLockMoreResetClickListener turns it on. */
    static void showSettingDialog(MainLockMoreSettingActivity activity) {
        // A CheckBoxPreference flips before its click listener runs, so this puts the box back to
        // the stored state while the dialog asks.
        activity.securedPref.setChecked(activity.enabled);
        AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
        dialog.setTitle(R.string.secured_title);
        dialog.setMessage(R.string.secured_dialog_msg);
        dialog.setPositiveButton(R.string.confirm, new MainLockMoreResetClickListener(activity, dialog));
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.onPageStart("MainLockMoreSettingActivity");
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("MainLockMoreSettingActivity");
        AnalyticsTracker.onPause(this);
    }
}
