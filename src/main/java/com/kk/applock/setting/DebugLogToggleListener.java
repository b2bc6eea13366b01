/*
 * Handles a click on the debug log box in MoreSettingActivity. A CheckBoxPreference flips before
 * its click listener runs, so isChecked() here is the new state.
 */
package com.kk.applock.setting;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.zennolix.util.DebugLog;
import com.zennolix.util.Slog;

final class DebugLogToggleListener implements Preference.OnPreferenceClickListener {
	final MoreSettingActivity activity;
 	DebugLogToggleListener(MoreSettingActivity moreSettingActivity) {
 		this.activity = moreSettingActivity;
 	}

	public final boolean onPreferenceClick(Preference preference) {
		if (((CheckBoxPreference) preference).isChecked()) {
			this.activity.showDebugLogDialog();
		} else {
			// Turning the box off exports the log and offers it for mailing before remote logging
			// is switched off. A null export sends nothing.
			this.activity.sendDebugLog(DebugLog.exportEncryptedLog());
			Slog.remoteEnabled = false;
		}
		return true;
	}
}
