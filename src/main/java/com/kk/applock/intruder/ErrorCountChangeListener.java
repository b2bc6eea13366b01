/*
 * Parses the chosen list value as an int and passes it to applyErrorCount; returning true lets the
 * preference keep the new value. A non-numeric value throws NumberFormatException.
 */
package com.kk.applock.intruder;

import android.preference.Preference;

final class ErrorCountChangeListener implements Preference.OnPreferenceChangeListener {
final IntruderSettingActivity activity;
	
	ErrorCountChangeListener(IntruderSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object value) {
		int error_count = Integer.parseInt(String.valueOf(value));
		activity.applyErrorCount(error_count);
		return true;
		
	}
}
