/*
 * Static helpers only. The count index lives in the default preferences and survives restarts. The
 * bitmap is held in a static field for the life of the process and is lost when the process ends.
 */
package com.kk.applock.intruder;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

/**
 * The intruder screens' small state: the index of the chosen wrong-attempt count (an index into
 * input_error_count_entries, kept in the default preferences) and the album photo handed from the
 * album grid to ShowAlbumActivity.
 */
public final class IntruderPrefs {
	private static Bitmap blurBitmap;

	public static int getInputCountsView(Context context) {
		// Returns 0, the first entry, when nothing has been stored yet.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("input_counts_view", 0);
	}

	public static void setInputCountsView(Context context, int index) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("input_counts_view", index).commit();
	}

	public static Bitmap getBlurBitmap() {
		return blurBitmap;
	}

	public static void setBlurBitmap(Bitmap bitmap) {
		blurBitmap = bitmap;
	}
}
