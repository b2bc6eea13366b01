/*
 * Preference screen for the intruder selfie feature: enabling the selfie, choosing how many wrong
 * entries trigger it, setting the alert mail address and opening the album. onCreate loads the
 * preference XML, fills summaries from stored values and attaches listeners that live in their own
 * classes and reach back into the package-private fields here. The selfie listener may open the
 * front camera into the camera field, which onDestroy releases.
 */
package com.kk.applock.intruder;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.kk.applock.KKAppLockApplication;
import com.lualu123.applock.R;
import com.analytics.agent.AnalyticsTracker;

@SuppressWarnings("deprecation")
public class IntruderSettingActivity extends PreferenceActivity {
	/*package*/ CheckBoxPreference selfiePreference;

	 /**
	  * Written by EmailConfirmListener before it validates the entry.
	  */
	 String mailAddress;
	 Preference emailPreference;
	private String mailName;
	private String accountName;
	/*package*/ Camera camera;
	/*package*/ ListPreference errorCountPreference;
	private Preference albumPreference;
	private int selectedIndex = 0;
	
	private static IntruderSettingActivity sInstance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sInstance = this;
		// Must run before any findPreference call, which returns null until the XML is loaded.
		addPreferencesFromResource(R.xml.pre_intruder_settings);
		
		final SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(this);
		mailName = pf.getString("mail_name", null);
		ActionBar mActionBar = getActionBar();
		// getActionBar returns null when the theme has no action bar, and styling is skipped then.
		if (mActionBar != null) {
			mActionBar.setTitle(R.string.pre_intruder_title);
			mActionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.theme_color));
			mActionBar.setDisplayHomeAsUpEnabled(true);
			mActionBar.setHomeButtonEnabled(true);
		}
		
		selfiePreference = (CheckBoxPreference) findPreference("enable_intruder_selfie");
		selfiePreference.setOnPreferenceChangeListener(new SelfiePreferenceChangeListener(this));
		
		emailPreference = findPreference("set_email_account");
		
		// The summary shows where the alert mail goes: mail_of_user, or when that is empty the
		// account stored in mail_name (read before it is overwritten at the end of onCreate).
		String mailOfUser = pf.getString("mail_of_user", "");
		if (mailOfUser.length() == 0) {
			emailPreference.setSummary(mailName);
		} else {
			emailPreference.setSummary(mailOfUser);
		}
		
		emailPreference.setOnPreferenceClickListener(new EmailPreferenceClickListener(this));
		errorCountPreference = (ListPreference) findPreference("update_error_count_test");
		// The error count choice is enabled only while the selfie switch is on;
		// SelfiePreferenceChangeListener keeps this in step afterwards.
		if (selfiePreference.isChecked()) {
			if (errorCountPreference != null) {
				errorCountPreference.setEnabled(true);
			}
			
		} else {
			if (errorCountPreference != null) {
				errorCountPreference.setEnabled(false);
			}
			
		}
		if (errorCountPreference != null) {
			// The stored index selects both the summary text and the checked entry, so it must lie
			// within input_error_count_entries or this line throws.
			errorCountPreference.setSummary(getResources().getStringArray(R.array.input_error_count_entries)[IntruderPrefs.getInputCountsView(this)]);
			errorCountPreference.setValueIndex(IntruderPrefs.getInputCountsView(this));
			errorCountPreference.setOnPreferenceChangeListener(new ErrorCountChangeListener(this));
		}
		
		albumPreference = findPreference("intruder_album");
		// The summary shows the picture count in brackets, e.g. "(3)" for three pictures, and is
		// left unchanged when the list is empty.
		if (KKAppLockApplication.getAppList().size() > 0) {
			albumPreference.setSummary("(" + KKAppLockApplication.getAppList().size() + ")");
		}
		
		albumPreference.setOnPreferenceClickListener(new AlbumPreferenceClickListener(this));
		
		
		AccountManager accountManager = (AccountManager) getSystemService(Context.ACCOUNT_SERVICE); 
		Account[] account = accountManager.getAccountsByType("com.google");
		Account _account = null;
		// Only the first Google-type account is used; without one, an empty name is stored.
		if( account.length > 0){
			_account = account[0];
		}
		if(_account == null){
			accountName  = ""; 
		}else{
			accountName = _account.name;
		}
		
		PreferenceManager.getDefaultSharedPreferences(this).edit().putString("mail_name", accountName).commit();
		
	}

	/**
	 * Maps a list index 0 to 3 onto the stored view index and an error_times value one higher,
	 * updating the summary; for example index 2 stores view index 2 and error_times 3. Any other
	 * value changes nothing.
	 */
	protected final void applyErrorCount(int count) {
		switch (count) {
		case 0:
			IntruderPrefs.setInputCountsView(getApplicationContext(), 0);
			errorCountPreference.setSummary(getResources().getStringArray(R.array.input_error_count_entries)[count]);
			final SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(this);
			pf.edit().putInt("error_times", 1).commit();	
			break;
		case 1:
			IntruderPrefs.setInputCountsView(getApplicationContext(), 1);
			errorCountPreference.setSummary(getResources().getStringArray(R.array.input_error_count_entries)[1]);
			errorCountPreference.setValueIndex(1);
			final SharedPreferences pf1 = PreferenceManager.getDefaultSharedPreferences(this);
			pf1.edit().putInt("error_times", 2).commit();
			break;
		case 2:
			IntruderPrefs.setInputCountsView(getApplicationContext(), 2);
			errorCountPreference.setSummary(getResources().getStringArray(R.array.input_error_count_entries)[2]);
			errorCountPreference.setValueIndex(2);
			final SharedPreferences pf2 = PreferenceManager.getDefaultSharedPreferences(this);
			pf2.edit().putInt("error_times", 3).commit();	
			break;
		case 3:
			IntruderPrefs.setInputCountsView(getApplicationContext(), 3);
			errorCountPreference.setSummary(getResources().getStringArray(R.array.input_error_count_entries)[3]);
			errorCountPreference.setValueIndex(3);
			final SharedPreferences pf3 = PreferenceManager.getDefaultSharedPreferences(this);
			pf3.edit().putInt("error_times", 4).commit();	
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home (up) button closes the screen; the item still passes to the superclass
		// afterwards.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.onPageStart("IntruderSettingActivity");
        AnalyticsTracker.onResume(this);
		
		// Refreshes the album count on return, clearing it when pictures were deleted down to
		// none.
		if (KKAppLockApplication.getAppList().size() == 0) {
			albumPreference.setSummary("");
		} else {
			albumPreference.setSummary("(" + KKAppLockApplication.getAppList().size() + ")");
		}
		
		// Below API 9 the selfie switch is forced off and enable_intruder cleared, since the
		// camera enumeration used to find a front camera needs API 9.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			if (selfiePreference != null) {
				selfiePreference.setChecked(false);
				PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("enable_intruder", false).commit();
			}
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsTracker.onPageEnd("IntruderSettingActivity");
        AnalyticsTracker.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the camera the selfie listener may have opened, so other apps can use it.
		if (camera != null) {
			camera.release();
			camera = null;
		}
		
	}
	
}
