/*
 * Opens IntruderAlbumActivity when the album preference is clicked; returning false leaves the
 * click unmarked as handled, so the preference's default click handling still runs.
 */
package com.kk.applock.intruder;

import android.content.Intent;
import android.preference.Preference;

final class AlbumPreferenceClickListener implements Preference.OnPreferenceClickListener {
final IntruderSettingActivity activity;
	
	AlbumPreferenceClickListener(IntruderSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(activity, IntruderAlbumActivity.class);
		activity.startActivity(intent);
		return false;
	}
}
