/*
 * Builds a plain-text block of app and device details, opening with five blank lines so it stands
 * apart from text placed before it. Each field is a label followed by its value and ends with a
 * newline. The block closes with a "---" line that has no newline.
 */
package com.kk.applock.config;

import android.content.Context;
import android.os.Build;

import com.kk.applock.AppLockSettings;
import com.kk.applock.meta.AppUtils;

import java.util.Locale;

public final class SystemInfo {

	public static String getSystemInfo(Context context) {
		StringBuilder sb = new StringBuilder();
		
		sb.append("\n\n\n\n\n");
		sb.append("--- system info ---");
		
		sb.append("App version:").append(AppUtils.getVersionName(context))
			.append("\n");
		
		sb.append("Phone Model:").append(Build.MODEL)
			.append("\n");
		
		// SDK_INT gives the API level number, not the release name.
		sb.append("Android version:").append(Build.VERSION.SDK_INT)
			.append("\n");
		
		sb.append("Country:").append(Locale.getDefault().getCountry())
			.append("\n");
		
		sb.append("Language:").append(Locale.getDefault().getLanguage())
			.append("\n");
		
		// Reads the current notification-icon setting at call time and prints it as on or off.
		sb.append("Notification: ")
			.append(AppLockSettings.getInstance(context)
					.isShowNotificationIcon() ? "on" : "off")
			.append("\n");
		
		sb.append("---");
		
		return sb.toString();
	}
}
