/*
 * Runs when DebugLog's five-minute timer fires. It stops remote logging, closes the log, and
 * clears the help_to_debug preference if a context was stored.
 */
package com.zennolix.util;

import android.preference.PreferenceManager;

import java.util.TimerTask;

final class DebugLogResetTask extends TimerTask {
	@Override
	public final void run() {
		Slog.remoteEnabled = false;
		DebugLog.close();
		if (DebugLog.context != null) {
			PreferenceManager.getDefaultSharedPreferences(DebugLog.context)
					.edit().putBoolean("help_to_debug", false).commit();
		}

	}
}
