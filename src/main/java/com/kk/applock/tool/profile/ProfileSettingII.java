/*
 * Settings screen for profile 2, loaded from the tool_profile_setting2 preference XML. Its
 * password, name and security-question entries each get a SettingII listener. showNameDialog
 * builds a rename dialog whose confirm button goes to SettingIINameListener, and nameInput holds
 * the field that listener can reach. While the screen exists, flips of the profile_enable2 switch
 * are stored in ProfileStore for this profile.
 */
package com.kk.applock.tool.profile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.EditText;

import com.analytics.agent.AnalyticsTracker;
import com.kk.applock.ui.AlertDialogBuilder;
import com.kk.applock.tool.profile.store.ProfileStore;
import com.lualu123.applock.R;

public class ProfileSettingII extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    EditText nameInput;
    int profileId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate in PreferenceActivity installs the content view, so the no-title request
        // has to come first. Requesting it afterwards would throw.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.tool_profile_setting2);

        if (getIntent() != null) {
            // Falls back to 2, so the screen still edits profile 2 when key_id is missing.
            profileId = getIntent().getIntExtra("key_id", 2);
        }

        // Registered on the app-wide default preferences, so every key change arrives here and is
        // filtered by key below. It is removed again in onDestroy.
        PreferenceManager.getDefaultSharedPreferences(this)
        .registerOnSharedPreferenceChangeListener(this);

        // onclick listener for password
        Preference passwordPreference = findPreference("profile_password2");
        // The key must be present in tool_profile_setting2, because the lookup result is used
        // without a null check.
        passwordPreference.setOnPreferenceClickListener(new SettingIIResetPwdListener(this));

        // onclick listener for name
        Preference namePreference = findPreference("profile_name2");
        namePreference.setOnPreferenceClickListener(new SettingIIActionListener(this));

        // onclick listener for security question
        Preference questionPreference = findPreference("profile_pwd_question2");
        questionPreference.setOnPreferenceClickListener(new SettingIIResetQuestionListener(this));
    }

    protected final void showNameDialog(){
        AlertDialogBuilder nameDialog = new AlertDialogBuilder(this);
        nameInput = new EditText(this);
        nameInput.setBackgroundResource(R.drawable.textfield_activated_holo_light);
        nameInput.setMaxLines(2);
        nameInput.setHint("Profilname festlegen");
        nameInput.setFocusable(true);
        nameInput.setFocusableInTouchMode(true);
        // The field takes focus right away so the user can type as soon as the dialog shows.
        nameInput.requestFocus();
        nameDialog.setView(nameInput);
        nameDialog.setPositiveButton(R.string.confirm, new SettingIINameListener(this, nameDialog));
        nameDialog.setCancelable(true);
        nameDialog.show();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            String key) {
        if("profile_enable2".equals(key)){
            // The default false only applies when the key is absent. Profile 1 uses true instead.
            boolean enabled = sharedPreferences.getBoolean(key, false);
            ProfileStore.getInstance(this).setEnabled(profileId, enabled);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.startPage("ProfileSettingII");
        AnalyticsTracker.resumeSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.endPage("ProfileSettingII");
        AnalyticsTracker.pauseSession(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }
}
