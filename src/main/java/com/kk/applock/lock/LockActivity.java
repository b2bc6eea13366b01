/*
 * A subclass sets layoutResId before this onCreate runs and receives markLayoutReady once the
 * layout is in place. The lock parameters are read from the intent in onCreate and again in
 * onNewIntent. The same set is sent back out from onStop when a home lock is left without
 * unlocking. Camera state is static and shared by all lock screens: a SurfaceView callback starts
 * the preview, the wrong-attempt count triggers the shot, and surfaceDestroyed releases the
 * camera.
 */
package com.kk.applock.lock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.kk.applock.AppLockSettings;
import com.kk.applock.intruder.ShowCameraActivity;
import com.kk.applock.prefs.ThemePreferences;
import com.lualu123.applock.R;

import java.io.File;

/**
 * Base of every lock screen (PIN, pattern, theme plug-in). It reads the lock request that
 * ActivityStartupHandler sends, shows the subclass layout (or, with the fake-error option, a fake
 * "app has stopped" dialog whose long press reveals it), counts wrong attempts and takes the
 * intruder photo with the front camera.
 */
public class LockActivity extends Activity implements SurfaceHolder.Callback {

	/** The front camera, opened by the preview and released after the photo is written. */
	public static Camera camera;
	/**
	 * Index of the last front camera that openFrontCamera found.
	 */
	static int frontCameraId;
	/** Result of the last intruder mail. */
	static boolean mailSent;
	/** A home lock screen is up; AppLockHomeActivity then only closes itself. */
	public static boolean homeLockActive;
	/** Leaving a home lock screen without unlocking shows it again. */
	public static boolean relockAlways = true;

	public String lockedPackageName = "";
	public int profileId;
	public boolean profileExternal;
	public boolean profileLockView;
	protected boolean homeLock;
	protected Bundle extraBundle;

	/**
	 * Has to be set before this class's onCreate, which passes it to setContentView.
	 */
	protected int layoutResId;
	protected boolean layoutShown;
	protected boolean layoutReady;
	protected LayoutInflater layoutInflater;

	/** Set while this screen opens one of the app's own screens, so leaving it is not an escape. */
	protected boolean startingInternalActivity;

	public SurfaceView previewSurface;
	public SurfaceHolder surfaceHolder;
	/** "mail_name" and "mail_of_user" of the intruder alert. */
	public String mailName = "";
	public String userMail = "";
	File photoFile;
	boolean cameraInUse;
	private int failedAttempts;

	protected final void setLayoutResId(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutInflater = getLayoutInflater();
		readLockRequest(getIntent());
		// External profiles and home locks skip the fake error and always show the real lock.
		if (AppLockSettings.getInstance(this).isFakeError() && !(profileExternal || homeLock)) {
			showFakeError();
		} else {
			setContentView(layoutResId);
			layoutShown = true;
			markLayoutReady();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest lock request.
		setIntent(intent);
		readLockRequest(intent);
	}

	private void readLockRequest(Intent intent) {
		String pkg = intent.getStringExtra("lockedPackagName");
		// A missing package becomes "", so later extras and lookups never receive null.
		lockedPackageName = pkg == null ? "" : pkg;
		profileId = intent.getIntExtra("profile_type_id", 0);
		profileExternal = intent.getBooleanExtra("profile_type_extur", false);
		profileLockView = intent.getBooleanExtra("profile_type_lockview", false);
		homeLock = intent.getBooleanExtra("is_home_lock", false);
		extraBundle = intent.getBundleExtra("extra_bundle_data");
	}

	/** The fake crash dialog: its button leaves the screen, a long press on it shows the lock. */
	private void showFakeError() {
		CharSequence label = lockedPackageName;
		try {
			label = getPackageManager().getApplicationInfo(lockedPackageName, 0).loadLabel(getPackageManager());
		} catch (Exception e) {
			// the package name is shown instead
		}
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setMessage(getString(R.string.fake_error_msg, label))
				.setPositiveButton(R.string.confirm, new LockActivityClickListener(this))
				.setCancelable(false)
				.create();
		dialog.show();
		// The long-click listener is attached after show, because the dialog sets up its buttons
		// as part of being shown.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnLongClickListener(new LongClickUnlocker(this, dialog));
	}

	/** Called once the layout is set; subclasses look up their views here. */
	public void markLayoutReady() {
		layoutReady = true;
	}

	final void onDialogConfirmed() {
		leaveToLauncher();
	}

	protected boolean isDarkTheme() {
		String pkg = ThemePreferences.getInstance(this).getApplyPackageName();
		// Only these two theme packages count as dark; any other package, or none, counts as
		// light.
		return "com.hi.applock.theme.dark".equals(pkg) || "com.hi.applock.theme.nightearth".equals(pkg);
	}

	protected boolean isIntruderEnabled() {
		return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("enable_intruder", false);
	}

	/** Ends the lock screen; shows the intruder photo taken on it, if any. */
	public void finishUnlock() {
		// Cleared at once rather than in onDestroy, so the home activity stops treating a lock as
		// up as soon as unlocking starts.
		homeLockActive = false;
		if (photoFile != null) {
			photoFile = null;
			// photoFile is reset first so a later call does not open the photo screen again.
			startActivity(new Intent(this, ShowCameraActivity.class));
		}
		finish();
	}

	/**
	 * Counts a wrong PIN or pattern. When the count reaches "error_times" and the intruder photo
	 * is on, the front camera takes the photo (PictureSaveCallback saves it and sends the mail).
	 */
	public void onFailedAttempt() {
		failedAttempts++;
		// For example, with error_times 3 the third wrong attempt takes the photo; the test is
		// equality and the count only rises, so it fires at most once per screen.
		int errorTimes = PreferenceManager.getDefaultSharedPreferences(this).getInt("error_times", 1);
		// The shot needs a live preview, meaning the camera is open and cameraInUse is set.
		if (failedAttempts == errorTimes && isIntruderEnabled() && camera != null && cameraInUse) {
			try {
				camera.takePicture(null, null, new PictureSaveCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Opens the front camera and keeps its id; null when there is none or it cannot be opened. */
	public static Camera openFrontCamera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Only the first front camera is tried; if opening it fails, null is returned without
		// trying another.
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				try {
					frontCameraId = i;
					return Camera.open(i);
				} catch (RuntimeException e) {
					return null;
				}
			}
		}
		return null;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The starter receives the holder that the preview is bound to, once the surface exists.
		new CameraPreviewStarter(this, holder).run();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releasing frees the camera for other apps, and setting camera to null makes later shots
		// skip.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		cameraInUse = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset on every return so flags left from the last visit cannot suppress the relock check
		// in onStop.
		startingInternalActivity = false;
		relockAlways = true;
		if (homeLock) {
			homeLockActive = true;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A home lock left without unlocking (other than through the home key, see
		// AppLockHomeActivity, or to one of the app's own screens) is asked for again.
		if (homeLock && relockAlways && !startingInternalActivity && !isFinishing()) {
			sendBroadcast(new Intent("com.kk.applock.ACTION_APPLICATION_RELOCK")
					.putExtra("com.topfunapp.applock.extra.package", lockedPackageName)
					.putExtra("profile_type_id", profileId)
					.putExtra("profile_type_extur", profileExternal)
					.putExtra("profile_type_lockview", profileLockView)
					.putExtra("is_home_lock", homeLock)
					.putExtra("extra_bundle_data", extraBundle));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guarded so that closing a non-home lock does not clear the flag of a home lock.
		if (homeLock) {
			homeLockActive = false;
		}
	}

	/** Back never reveals the locked app: it goes to the launcher; a home lock stays. */
	@Override
	public void onBackPressed() {
		if (!homeLock) {
			leaveToLauncher();
		}
	}

	private void leaveToLauncher() {
		// NEW_TASK lets the home screen come up in its own task, and finish then removes this
		// screen.
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(home);
		finish();
	}
}
