/*
 * Shows the lock password settings and keeps the number lock and pattern lock boxes mutually
 * exclusive. onCreate shows only the category that matches the checked box, with the pattern box
 * taking precedence, and registers the activity for changes to the default preferences. When
 * either box becomes true in storage, onSharedPreferenceChanged clears the other box, swaps the
 * visible category, stores lock type 1 or 2, rebinds the click listeners and restarts the lock
 * overlay. Choosing pattern with no saved pattern opens ChooseLockPattern with request code 1, and
 * any result other than OK for that request falls back to number lock.
 */
package com.kk.applock.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import com.analytics.agent.AnalyticsTracker;
import com.google.analytics.tracking.android.EasyTracker;
import com.kk.applock.LockOverlay;
import com.kk.applock.lock.LockTypeHelper;
import com.kk.applock.pattern.ChooseLockPattern;
import com.kk.applock.pattern.PatternUtils;
import com.zennolix.util.AnalyticsUtil;
import com.lualu123.applock.R;

import java.util.HashMap;
import java.util.Map;

public class PasswordSettingActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    
    CheckBoxPreference numberLock;
    CheckBoxPreference patternLock;
    
    private PreferenceCategory numPasswordCategory;
    private PreferenceCategory patternPasswordCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list view comes from PreferenceActivity's own layout, which super.onCreate sets, so
        // it can be found before the preferences are added; the null check covers a layout without
        // it.
        View view = findViewById(android.R.id.list);
        if (view != null)
            view.setPadding(0, 0, 0, 0);

        addPreferencesFromResource(R.xml.password_settings);
        // set the background
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.password_setting_view_title);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.theme_color));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        numberLock = (CheckBoxPreference)findPreference("number_lock");
        patternLock = (CheckBoxPreference)findPreference("pattern_lock");
        
        numPasswordCategory = (PreferenceCategory)findPreference("type_num_pwd_setting");
        patternPasswordCategory = (PreferenceCategory)findPreference("type_pattern_pwd_setting");
        
        // The custom category layouts are applied only from Ice Cream Sandwich up, and older
        // devices keep the platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            
            PreferenceCategory cat = (PreferenceCategory)findPreference("pwd_setting_category");
            cat.setLayoutResource(R.layout.preference_category_layout2);
            
            numPasswordCategory.setLayoutResource(R.layout.preference_category_layout2);
            patternPasswordCategory.setLayoutResource(R.layout.preference_category_layout2);
        }
        
        final String typeText;
        // Exactly one category stays on screen: pattern when its box is checked, otherwise number,
        // even when neither box is checked.
        if (patternLock.isChecked()) {
            typeText = "pattern";
            getPreferenceScreen().removePreference(numPasswordCategory);
        }else {
            typeText = "number";
            getPreferenceScreen().removePreference(patternPasswordCategory);
        }
        final Map<String, String> param = new HashMap<String, String>();
        param.put("lockType", typeText);
        
        // Listeners are bound after the removal, so only preferences that findPreference still
        // reaches get one; the change handler binds again once a category returns.
        setupClickListeners();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The activity itself is the listener, so a change to any key of the default preferences
        // arrives in onSharedPreferenceChanged.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK for request 1, the pattern chooser, keeps the pattern choice; a cancelled
        // chooser or any other request resets to number lock.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) { // Choose password
        } else {//如果什么都没设置,就默认选择数字密码
            // When the boxes persist their values, checking number_lock writes true and reaches
            // onSharedPreferenceChanged, which swaps the category back and stores lock type 1.
            patternLock.setChecked(false);
            numberLock.setChecked(true);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        /** Start analytics activity tracker */
        EasyTracker.getInstance().activityStart(this);
        // The EasyTracker start here is paired with the stop in onStop, and trackView2 reports the
        // screen once per start.
        AnalyticsUtil.trackView2("PasswordSettingActivity");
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
                // The Up button closes the screen, and the item is still passed to super, whose
                // result is returned.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The defaults differ: a missing number_lock counts as true and a missing pattern_lock as
        // false. Only a stored true for either key acts, so writes of false, such as the other box
        // being cleared, pass through both checks.
        if (key.equals("number_lock") && sharedPreferences.getBoolean(key, true)) {
            // When the box persists, clearing it writes false for pattern_lock, and this method
            // receives that write and ignores it.
            patternLock.setChecked(false);
            getPreferenceScreen().removePreference(patternPasswordCategory);
            getPreferenceScreen().addPreference(numPasswordCategory);
            // The lock type is stored before the overlay is hidden and shown again, so the new
            // overlay is created after type 1 is in place.
            LockTypeHelper.setLockType(this, 1);
            
            setupClickListeners();
            LockOverlay.hide();
            LockOverlay.show(this).collapse();
        }
        if (key.equals("pattern_lock") && sharedPreferences.getBoolean(key, false)) {
            numberLock.setChecked(false);
            getPreferenceScreen().removePreference(numPasswordCategory);
            getPreferenceScreen().addPreference(patternPasswordCategory);
            LockTypeHelper.setLockType(this, 2);
            
            setupClickListeners();
            LockOverlay.hide();
            LockOverlay.show(this).collapse();
            
            // With no saved pattern the chooser opens, and its result comes back to
            // onActivityResult under request code 1.
            if (!PatternUtils.hasPattern()) {
                final Intent intent = new Intent(PasswordSettingActivity.this,
                        ChooseLockPattern.class);
                startActivityForResult(intent, 1);
            }
        }
    }
    
    /**
     * Each call attaches new listener objects to the reset and change-pattern entries when
     * findPreference reaches them, and to both lock boxes. Entries inside a removed category are
     * not found and are skipped.
     */
    private void setupClickListeners() {
        final Preference resetPreference = findPreference("password");
        if (resetPreference != null) {
            resetPreference.setOnPreferenceClickListener(new PasswordSettingResetClickListener(this));
        }
        
        final Preference changePatternPreference = findPreference("change_pattern");
        if (changePatternPreference != null) {
            changePatternPreference.setOnPreferenceClickListener(
                    new PasswordSettingPatternClickListener(this));
        }
        
        if (numberLock != null) {
            numberLock.setOnPreferenceClickListener(new PasswordSettingSelectNumberListener(this));
        }
        
        if (patternLock != null) {
            patternLock.setOnPreferenceClickListener(new PasswordSettingSelectPatternListener(this));
        }
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The page start and resume here pair with the page end and pause in onPause, under the
        // same page name.
        AnalyticsTracker.onPageStart("PasswordSettingActivity");
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("PasswordSettingActivity");
        AnalyticsTracker.onPause(this);
    }
}
