/*
 * On a switch-on request it checks for a front camera; with one it checks the box, stores
 * enable_intruder as true, enables the error count choice and opens the camera into the activity's
 * field, and without one it shows a toast and refuses the change. On switch-off it stores false,
 * disables the error count choice and releases any open camera.
 */
package com.kk.applock.intruder;

import android.hardware.Camera;
import android.os.Build;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.kk.applock.lock.LockActivity;
import com.lualu123.applock.R;
import com.analytics.agent.AnalyticsTracker;

/**
 * Handles the selfie switch. It can be turned on only on a device with a front-facing camera,
 * which is then opened once, on API 9 and above.
 */
final class SelfiePreferenceChangeListener implements Preference.OnPreferenceChangeListener {
final IntruderSettingActivity activity;
	
	SelfiePreferenceChangeListener(IntruderSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The new value of a CheckBoxPreference is a Boolean, whose string form is "true" when
		// switching on.
		if (newValue.toString().equals("true")) {
			if (hasFrontCamera()) {
				activity.selfiePreference.setChecked(true);
				PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("enable_intruder", true).commit();
				 
				if (activity.errorCountPreference != null) {
					activity.errorCountPreference.setEnabled(true);
				}
				
				if (activity.camera == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					activity.camera = LockActivity.openFrontCamera();
				}
				AnalyticsTracker.onEvent(activity, "intruder_selfie_open");
			} else {
				Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.no_front_camera) ,Toast.LENGTH_SHORT).show();
				activity.selfiePreference.setChecked(false);
				PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("enable_intruder", false).commit();
				// Returning false tells the preference to reject the change, so the box stays
				// unchecked.
				return false;
			}
		
		} else {
			PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("enable_intruder", false).commit();
			if (activity.errorCountPreference != null) {
				activity.errorCountPreference.setEnabled(false);
			}
			if (activity.camera != null) {
				activity.camera.release();
				activity.camera = null;
			}
			
		}
		
		return true;
	}

	/**
	 * Walks every camera index, reusing one CameraInfo; a device with zero cameras returns false.
	 */
	private static boolean hasFrontCamera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				return true;
			}
		}
		return false;
	}

}
