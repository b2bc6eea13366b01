/*
 * Shows the pattern lock screen in the fixed activity layout. markLayoutReady finds the views,
 * applies the vibrate and visible-line preferences, and attaches a ThemePatternListener that
 * checks drawn patterns. applyPatternState sets the header and view state for each PatternState,
 * and a wrong pattern is reset after two seconds through resetPatternTask. The wrong-attempt count
 * is kept across instance state, and goHome broadcasts that the package passed, then ends the
 * unlock flow.
 */
package com.kk.applock.lock;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.applock.pattern.LinearLayoutWithDefaultTouchRecepient;
import com.kk.applock.pattern.LockPatternView;
import com.kk.applock.pattern.PatternDisplayMode;
import com.kk.applock.pattern.PatternListener;
import com.kk.applock.pattern.PatternUtils;
import com.lualu123.applock.R;

public class ThemeTypePatternLockActivity extends LockActivity {
	private TextView						headerView;
	private TextView						footerView;
	private TextView						titleView;
	LockPatternView					lockPatternView;

	private LinearLayoutWithDefaultTouchRecepient	touchRecipientLayout;
	private ImageView						forgetPwdButton;
	private ImageView						appIconView;
	private TextView						appTextView;
	private View							appIconCover;
	private int								wrongAttempts;
	private Bundle							savedState;

	private View							titleLine;
	private View							titleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLayoutResId(R.layout.activity_theme_type_lock);
		super.onCreate(savedInstanceState);
		// Stored so markLayoutReady can restore num_wrong_attempts from it.
		savedState = savedInstanceState;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		final String packageName = intent.getStringExtra("lockedPackagName");
		String logMessage = "PIN NEW INTENT AND PKG IS:" + packageName;
		// Same rule as the PIN screen: the layout is built if it was never shown; otherwise only
		// the app info is refreshed.
		if (!layoutShown) {
			setContentView(R.layout.activity_theme_type_lock);
			markLayoutReady();
		} else {
			updateAppInfo(intent);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the key that markLayoutReady reads back from savedState.
		outState.putInt("num_wrong_attempts", wrongAttempts);
	}

	@Override
	public final void markLayoutReady() {
		// The base class step runs first here, before any view is looked up, unlike on the PIN
		// screen.
		super.markLayoutReady();

		updateAppInfo(getIntent());

		titleLayout = findViewById(R.id.title_layout);
		titleLine = findViewById(R.id.titleline);
		forgetPwdButton = (ImageView) findViewById(R.id.forget_pwd);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.lock_view_title);
		headerView = (TextView) findViewById(R.id.headerText);
		lockPatternView = (LockPatternView) findViewById(R.id.lockPattern);
		footerView = (TextView) findViewById(R.id.footerText);
		touchRecipientLayout = (LinearLayoutWithDefaultTouchRecepient) findViewById(R.id.topLayout);

		touchRecipientLayout.setDefaultTouchRecepient(lockPatternView);

		boolean hapticFeedbackEnabled = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("vibrate_pattern", false);
		// vibrate_pattern defaults to off and visible_line to on. Stealth mode is the inverse of
		// visible_line, so the drawn path is hidden only when that preference is false.
		lockPatternView.setTactileFeedbackEnabled(hapticFeedbackEnabled);
		boolean showDrawPath = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("visible_line", true);
		lockPatternView.setInStealthMode(!showDrawPath);
		lockPatternView.setOnPatternListener(patternListener);

		// Update the  view to reflect initial value
		applyPatternState(PatternState.NeedToUnlock);

		// Forgetting the pattern is offered only when this app itself is locked
		if (lockedPackageName.equals(this.getPackageName())) {
			forgetPwdButton.setVisibility(View.VISIBLE);
			forgetPwdButton.setOnClickListener(new ForgetPatternClickListener(this));
		}

		// With saved state the wrong-attempt count is restored. On a fresh start with no saved
		// pattern, the screen finishes its unlock flow at once.
		if (savedState != null) {
			wrongAttempts = savedState.getInt("num_wrong_attempts");
		} else {
			if (!PatternUtils.hasPattern()) {
				finishUnlock();
			}
		}

	}

	/**
	 * Fills the app icon and label from the intent's lockedPackagName. A null intent, or a package
	 * that cannot be loaded, hides the app_info area; an empty name leaves it as is.
	 */
	private void updateAppInfo(Intent intent) {
		if (intent == null) {
			findViewById(R.id.app_info).setVisibility(View.GONE);
		} else {
			appIconView = (ImageView) findViewById(R.id.app_icon);
			appIconCover = findViewById(R.id.app_icon_cover);
			appTextView = (TextView) findViewById(R.id.app_text);

			final String packName = intent.getStringExtra("lockedPackagName");
			String logMessage = "LOCK PACKAGE NAME IS:" + packName;
			if (!TextUtils.isEmpty(packName)) {
				try {
					ApplicationInfo info = getPackageManager().getApplicationInfo(packName, 0);
					Drawable icon = info.loadIcon(getPackageManager());
					CharSequence name = info.loadLabel(getPackageManager());
					appIconView.setImageDrawable(icon);
					appTextView.setText(name);
				} catch (Exception e) {
					findViewById(R.id.app_info).setVisibility(View.GONE);
				}
			}
		}
	}

	private PatternListener	patternListener	= new ThemePatternListener(this);

	/**
	 * NeedToUnlock and NeedToUnlockWrong both re-enable input, and the wrong state also switches
	 * the display mode to Wrong. LockedOut clears the pattern and disables the view, and it is the
	 * only case that checks for a null pattern view.
	 */
	void applyPatternState(PatternState patternState) {
		switch (patternState) {
			case NeedToUnlock:
				headerView.setText(R.string.lockpattern_need_to_unlock_c);
				footerView.setText("");
				lockPatternView.setEnabled(true);
				lockPatternView.enableInput();
				break;
			case NeedToUnlockWrong:
				headerView.setText(R.string.lockpattern_need_to_unlock_wrong);
				footerView.setText("");
				lockPatternView.setDisplayMode(PatternDisplayMode.Wrong);
				lockPatternView.setEnabled(true);
				lockPatternView.enableInput();
				break;
			case LockedOut:
				if (lockPatternView != null) {
					lockPatternView.clearPattern();
					lockPatternView.setEnabled(false);
				}
				break;
		}
	}

	/**
	 * After elapsed delay, reset the point.
	 */
	Runnable	resetPatternTask		= new PatternThemeViewRefresher(this);

	/**
	 * Removing the pending task first keeps at most one reset queued, so each wrong pattern
	 * restarts the 2000 ms delay instead of stacking resets.
	 */
	void schedulePatternReset() {
		lockPatternView.removeCallbacks(resetPatternTask);
		lockPatternView.postDelayed(resetPatternTask, 2000L);
	}

	public final void goHome() {
		try {
			String pkgName = getIntent().getStringExtra("lockedPackagName");
			// The package is read from the current intent. A null or empty value skips the
			// broadcast, but finishUnlock still runs.
			if (pkgName.length() > 0) {
				sendBroadcast(new Intent("com.kk.applock.ACTION_APPLICATION_PASSED").putExtra(
						"com.topfunapp.applock.extra.package", pkgName).putExtra(
						"extra_bundle_data", extraBundle));
			}
		} catch (Exception e) {
		}
		finishUnlock();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(ThemeTypePatternLockActivity.class.getSimpleName());
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(ThemeTypePatternLockActivity.class.getSimpleName());
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

}
