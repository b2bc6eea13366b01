/*
 * Preference screen from more_settings in which each entry gets its own listener class, and the
 * activity offers the dialogs and actions those listeners call back into. Dialogs are built with
 * AlertDialogBuilder. The two input dialogs each store a new EditText in a field before showing,
 * replacing the previous one. The debug log box is checked from Slog.remoteEnabled.
 * DebugLogToggleListener then either opens showDebugLogDialog or passes an exported log to
 * sendDebugLog. Analytics page start and end are paired in onResume and onPause.
 */
package com.kk.applock.setting;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.EditText;

import com.analytics.agent.AnalyticsTracker;
import com.kk.applock.meta.AppUtils;
import com.kk.applock.ui.AlertDialogBuilder;
import com.zennolix.util.Slog;
import com.lualu123.applock.R;

import java.io.File;

/**
 * About and help: rate, share, feedback, help page, update check, help with translating, the
 * translators' thanks code and the debug log.
 */
public class MoreSettingActivity extends PreferenceActivity {

    /** Input of the thanks code dialog. */
    EditText editText;
    /** Input of the key/value dialog. */
    EditText inputEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.more_settings);

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.about_help_title);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.theme_color));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Every key here must exist in more_settings. findPreference returns null for an unknown
        // key, and the call on it would then throw.
        findPreference("more_rate").setOnPreferenceClickListener(new RateClickListener(this));
        findPreference("more_share").setOnPreferenceClickListener(new ShareClickListener(this));
        findPreference("more_feedback").setOnPreferenceClickListener(new FeedbackEmailListener(this));
        findPreference("more_help").setOnPreferenceClickListener(new MoreSettingHelpClickListener(this));
        findPreference("more_check_update").setOnPreferenceClickListener(new MoreSettingCheckUpdateClickListener(this));
        findPreference("more_help_translate").setOnPreferenceClickListener(new TranslateHelpListener(this));
        findPreference("more_thanks").setOnPreferenceClickListener(new ThanksClickListener(this));

        // The debug log lives only as long as the process, so the box is not stored.
        CheckBoxPreference debugLogPref = (CheckBoxPreference) findPreference("more_debug_log");
        debugLogPref.setChecked(Slog.remoteEnabled);
        debugLogPref.setOnPreferenceClickListener(new DebugLogToggleListener(this));
    }

    /** Asks for the thanks code; MoreSettingSaveTextClickListener hands it to submitInput. */
    void showThanksCodeDialog() {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setTitle(R.string.enter_thanks_code);
        // Each call creates a new EditText and replaces the field, so only the text of the most
        // recently shown dialog can be reached through editText.
        editText = new EditText(this);
        dialog.setView(editText);
        dialog.setPositiveButton(R.string.confirm, new MoreSettingSaveTextClickListener(this, dialog));
        dialog.setCancelable(true);
        dialog.show();
    }

    /** Checks the thanks code (the translator's account name) against the translator list. */
    void submitInput(String code) {
        // Each call starts a new named thread, so the check runs off the UI thread. Confirming
        // several times starts several threads.
        new TranslatorConfigThread(this, "TranslatorConfigThread", code).start();
    }

    /** Asks before the debug log is turned on; DebugLogEnableListener turns it on. */
    void showDebugLogDialog() {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setTitle(R.string.debug_log_title);
        dialog.setMessage(R.string.debug_log_msg);
        dialog.setPositiveButton(R.string.confirm, new DebugLogEnableListener(this, dialog));
        dialog.setCancelable(true);
        dialog.show();
    }

    /** Mails the exported (encrypted) debug log; does nothing when there was no log. */
    void sendDebugLog(String path) {
        // A null path means there was nothing to export.
        if (path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A generic binary type is used because the exported file is encrypted. The file is
        // attached as a file Uri through EXTRA_STREAM.
        intent.setType("application/octet-stream");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.debug_log_title));
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        try {
            // Wrapped in a chooser so the user picks the app to send with. When no app can take
            // it, the exception is caught and nothing happens.
            startActivity(Intent.createChooser(intent, getString(R.string.debug_log_title)));
        } catch (ActivityNotFoundException e) {
        }
    }

    /** Asks for the value of the given key; InputConfirmListener hands it to saveInput. */
    void showInputDialog(String key) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        // The key is the dialog title, so the user can see which value is being set.
        dialog.setTitle(key);
        // Replaced on every call, the same way as editText.
        inputEditText = new EditText(this);
        dialog.setView(inputEditText);
        dialog.setPositiveButton(R.string.confirm, new InputConfirmListener(this, key, dialog));
        dialog.setCancelable(true);
        dialog.show();
    }

    void saveInput(String key, String value) {
        // Stores any key as a String, including an empty value, and commit() writes synchronously.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(key, value).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.onPageStart("MoreSettingActivity");
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("MoreSettingActivity");
        AnalyticsTracker.onPause(this);
    }
}
