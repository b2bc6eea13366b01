/*
 * Shows the premium feature boxes, two of which, hiding and disguise, change the app itself. The
 * activity is the click listener for all four boxes, while changes to the default preferences go
 * to a separate listener object. A click on the hide box sets the notification icon and
 * show_notification_icon to the opposite of the stored hidden value, and enables or disables the
 * MainActivity component to match the box. The disguise box does the same hiding only when the
 * disguise package is installed; otherwise it clears itself and offers the store in a dialog.
 */
package com.kk.applock.setting;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.PopupWindow;

import com.analytics.agent.AnalyticsTracker;
import com.google.analytics.tracking.android.EasyTracker;
import com.kk.applock.ComponentSwitcher;
import com.kk.applock.LogObserverService;
import com.kk.applock.dialog.CustomDialog;
import com.kk.applock.meta.AppUtils;
import com.zennolix.util.AnalyticsUtil;
import com.zennolix.util.Slog;
import com.lualu123.applock.R;

import java.util.HashMap;
import java.util.Map;

public class PremiumSettingActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener{
    
    CheckBoxPreference hiddenPref;
    CheckBoxPreference fakeErrorPref;
    CheckBoxPreference randomKeyboardPref;
    private CheckBoxPreference disguisePref;

    /**
     * Dismissed on destroy and on any touch the activity receives, and both places check for null
     * first.
     */
    private PopupWindow popupWindow;
    private Button button;
    private LayoutInflater inflater;
    private boolean initialState = true;
    private SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        addPreferencesFromResource(R.xml.profile_settings);
        
        // set up the action bar
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.pro_feature_setting_view_title);
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.theme_color));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        
        hiddenPref = (CheckBoxPreference)findPreference("hidden");//隐藏应用图标
        fakeErrorPref = (CheckBoxPreference)findPreference("fake_error");//假锁功能
        randomKeyboardPref = (CheckBoxPreference)findPreference("randomKeyboard");//随机键盘
        disguisePref = (CheckBoxPreference)findPreference("disguise_feature");//伪装功能
        
        // All four boxes share this activity as their listener, so onPreferenceClick tells them
        // apart by identity.
        hiddenPref.setOnPreferenceClickListener(this);
        fakeErrorPref.setOnPreferenceClickListener(this);
        randomKeyboardPref.setOnPreferenceClickListener(this);
        disguisePref.setOnPreferenceClickListener(this);
        
        // The disguise box gets its listener and is then taken off the screen, while the field
        // still refers to it.
        getPreferenceScreen().removePreference(disguisePref);
        
        if (inflater == null) {
            inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Changes to the default preferences go to PremiumSettingPrefChangeListener, not to this
        // class. The preferences hold their listeners weakly, so the field keeps it alive.
        prefChangeListener = new PremiumSettingPrefChangeListener(this);
        sharedPreferences.registerOnSharedPreferenceChangeListener(prefChangeListener);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.onPageStart("PremiumSettingActivity");
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.onPageEnd("PremiumSettingActivity");
        AnalyticsTracker.onPause(this);
    }
    
    @Override
    protected void onStart() {
        super.onStart();

        if (button != null)
            button.setText(R.string.premium_feature_btn);

        final Map<String, String> param = new HashMap<String, String>();
        param.put("ShareOrCharge", "charge");

        /** Start analytics activity tracker */
        EasyTracker.getInstance().activityStart(this);
        AnalyticsUtil.trackView2("PremiumSettingActivity");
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
                this.finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public boolean onPreferenceClick(Preference preference) {        
        
        if (preference == hiddenPref) {
            // Android toggles and persists a check box before its click listener runs, so with a
            // persisted hidden key this reads the new state; the default true applies only when
            // the key is absent. Example: the user checks the box, hidden reads true, and the icon
            // and show_notification_icon both become false.
            final boolean oldState = preference.getSharedPreferences().getBoolean("hidden", true);
            LogObserverService.setNotificationIconVisible(this, !oldState, -1);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("show_notification_icon", !oldState).commit();
            // The component follows the box rather than the stored value: checked disables
            // MainActivity, and unchecked enables it again.
            if (hiddenPref.isChecked()) {
                ComponentSwitcher.disable(this, "com.kk.applock", "com.kk.applock.MainActivity");
            }else {
                ComponentSwitcher.enable(this, "com.kk.applock", "com.kk.applock.MainActivity");
            }
            // A mismatch means the stored hidden value and the box disagree, so the icon and the
            // component may have been set from different states; the mismatch is only logged.
            if (oldState != hiddenPref.isChecked()) {
                Slog.log("kk_ProfileSettingActivity", "hide preference error");
            }
            return true;
        }

        final CheckBoxPreference pref = this.fakeErrorPref;

        final CheckBoxPreference randomKeyboardPreference = this.randomKeyboardPref;
        
        // Clicks on the fake error and random keyboard boxes reach none of the branches and return
        // true, leaving their toggled values as Android stored them.
        if (preference == disguisePref) {
            
            if (disguisePref.isChecked()) {//开启伪装功能
            	// The hiding steps run only when the package com.hi.applock.disguise is installed.
            	if (AppUtils.isPackageInstalled(this, "com.hi.applock.disguise")) {
					//隐藏通知栏图标
		            LogObserverService.setNotificationIconVisible(this, false, -1);
		            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("show_notification_icon", false).commit();
		            //隐藏应用图标
		            ComponentSwitcher.disable(this, "com.kk.applock", "com.kk.applock.MainActivity");
				}else {
				    // With no package, the box is cleared first, so the feature stays off whatever
				    // the user picks in the dialog; both button listeners receive the dialog
				    // instance.
				    disguisePref.setChecked(false);
				    final CustomDialog dialog = new CustomDialog(this);
                    dialog.setTitle(R.string.tip);
                    dialog.setPrompt(R.string.disguise_dialog_msg);
                    dialog.setOkButton(R.string.play_store, new PremiumSettingDisguiseClickListener(this, dialog));
                    dialog.setCancelButton(R.string.rate_dialog_btn_later, new PremiumSettingCancelClickListener(this, dialog));
                    dialog.show();
				}
                
            }else {
              //显示通知栏图标
                LogObserverService.setNotificationIconVisible(this, true, -1);
                // Switching disguise off restores both the notification icon and MainActivity,
                // whether or not the package is installed.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("show_notification_icon", true).commit();
              //显示应用图标
                ComponentSwitcher.enable(this, "com.kk.applock", "com.kk.applock.MainActivity");
            }            
        }
        return true;
}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still present before the activity goes, and clears the field
        // so that onTouchEvent skips it afterwards.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity's own window closes a showing popup, and the event
        // is still handed to super.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        return super.onTouchEvent(event);
    }
}
