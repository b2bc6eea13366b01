/*
 * Logging switch for the app. Messages go to logcat at error level once a flag file is found on
 * external storage, and to DebugLog while remote logging is on.
 */
package com.zennolix.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Slog {
	public static boolean debugEnabled = false;
	public static boolean remoteEnabled = false;
	private final static String flagFilePath = Environment
			.getExternalStorageDirectory() + "/HiApplock/.temp/slog";

	/**
	 * This method only turns debug output on and never turns it back off.
	 */
	public static void checkDebugFlag() {
		File flagFile = new File(flagFilePath);
		if (flagFile.exists()) {
			debugEnabled = true;
		}
	}

	public static void log(String tag, String msg) {
		if (debugEnabled) {
			Log.e(tag, msg);
		}

		if (remoteEnabled) {
			writeToDebugFile(tag, msg);
		}
	}

	private static void writeToDebugFile(String tag, String msg) {
		try {
			// Exceptions from the write are printed and not passed to the caller.
			DebugLog.write(tag + "::" + msg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
