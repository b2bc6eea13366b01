/*
 * Shows the PIN lock screen using a theme plugin view. markLayoutReady loads the applied theme,
 * inflates its layout into the root container, finds widgets by string tags and binds shared click
 * listeners for digits, clear, submit, menu and forgot-password. Input is checked by hashing the
 * trimmed text and comparing it with the stored app password or a profile password. A profile
 * match on this app's own lock opens that profile's settings. goHome broadcasts that the locked
 * package passed and ends the unlock flow, and onDestroy strips drawables from the widgets.
 */
package com.kk.applock.lock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.applock.ActivityStartupHandler;
import com.kk.applock.AppLockSettings;
import com.kk.applock.prefs.ThemePreferences;
import com.kk.applock.theme.ThemeTabActivity;
import com.kk.applock.theme2.LockThemeConfig;
import com.kk.applock.theme2.PluginLoader;
import com.kk.applock.theme2.ThemeManager;
import com.kk.applock.tool.profile.ProfileActivity;
import com.kk.applock.tool.profile.store.ProfileStore;
import com.kk.applock.ui.DigitalClock;
import com.kk.applock.ui.InfoCenterMenu;
import com.zennolix.util.HashUtil;
import com.lualu123.applock.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeTypeNumLockActivity extends LockActivity {
	ThemeManager		lockTheme;
	LinearLayout		rootLayout;
	private View		themeView;
	private ImageView	forgetPwdButton;
	TextView			passwordField;
	private TextView	titleView;
	private ImageView	themeSkinIcon;
	private TextView	messageView;
	private ImageView	lockMenuButton;
	View				clearButton;
	private View		backButton;
	private View		appInfoView;
	private ImageView	appIconView;
	private TextView	appTextView;
	/**
	 * Re-read from settings on each layout build and passed to the plugin loader when it creates
	 * the theme view.
	 */
	private boolean			randomKeyboard;
	/**
	 * Context of the applied theme package, taken from lockTheme on each build.
	 */
	private Context			themeContext;
	InfoCenterMenu	infoCenterMenu;
	/**
	 * Defaults to true and is reloaded from the auto_check_pass preference every time
	 * markLayoutReady runs.
	 */
	boolean			autoCheckPass = true;
	/**
	 * digital buttons 0-9
	 */
	private List<View>		digitButtons = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call precedes
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setLayoutResId(R.layout.activity_theme_type_lock);
		super.onCreate(savedInstanceState);
		// The info-center menu is tied to the locked package and a NumLockWidgetListener; onPause
		// and onTouchEvent hide it.
		infoCenterMenu = new InfoCenterMenu(this, lockedPackageName, new NumLockWidgetListener(this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The layout is rebuilt only if it was already set up. Any exception or OutOfMemoryError
		// from the rebuild is swallowed, so it does not leave this callback.
		if (layoutReady) {
			try {
				markLayoutReady();
			} catch (OutOfMemoryError e) {
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		final String packageName = intent.getStringExtra("lockedPackagName");
		String logMessage = "PIN NEW INTENT AND PKG IS:" + packageName;
		// If the layout was never shown, content and theme are built from scratch. Otherwise only
		// the app icon and name are refreshed for the new intent's package, and the skin icon is
		// hidden again.
		if (!layoutShown) {
			setContentView(R.layout.activity_theme_type_lock);
			markLayoutReady();
		} else {
			updateAppInfo(intent);
			hideThemeSkinIcon();
		}
	}

	/**
	 * Builds the whole lock UI and can run several times: on configuration change, on a new
	 * intent, or from updateAppInfo. Each run re-reads settings and replaces the root's children.
	 */
	@Override
	public final void markLayoutReady() {
		rootLayout = (LinearLayout) findViewById(R.id.root);
		randomKeyboard = AppLockSettings.getInstance(this).isRandomKeyboard();

		autoCheckPass = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("auto_check_pass", true);
		// The theme is resolved from the package and activity names saved as applied in
		// ThemePreferences.
		lockTheme = ThemeManager.obtain(this, ThemePreferences.getInstance(this).getApplyPackageName(), ThemePreferences
				.getInstance(this).getApplyActivityName());
		themeContext = lockTheme.getContext();
		LockThemeConfig config = lockTheme.lockView;
		// If the theme has no lockView config, no theme view is built, and only the intruder setup
		// and the super call below run.
		if (config != null) {
			try {
				themeView = PluginLoader.createView(this, lockTheme.getContext(), config.layoutName, config.styleName,
						randomKeyboard, null);
			} catch (Exception e) {
				// If creating the plugin view throws any exception or error, another lock screen
				// is started for the same package and profile, and this one finishes its unlock
				// flow.
				ActivityStartupHandler.startLockScreen(this, profileId, profileExternal, profileLockView,
						lockedPackageName, "", false, homeLock, 1, false, extraBundle);
				finishUnlock();
			} catch (Error e) {
				ActivityStartupHandler.startLockScreen(this, profileId, profileExternal, profileLockView,
						lockedPackageName, "", false, homeLock, 1, false, extraBundle);
				finishUnlock();
			}
			if (themeView != null) {
				rootLayout.removeAllViews();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				// The theme view fills the root, and later lookups go through its string tags.
				// clear and back are used without null checks, so every theme must provide views
				// with those tags.
				rootLayout.addView(themeView, params);

				// initialize widgets
				titleView = (TextView) themeView.findViewWithTag("title");
				passwordField = (TextView) themeView.findViewWithTag("password");
				messageView = (TextView) themeView.findViewWithTag("message");
				forgetPwdButton = (ImageView) themeView.findViewWithTag("forget_pwd");
				if (forgetPwdButton != null) {
					forgetPwdButton.setOnClickListener(forgetClickListener);
				}
				lockMenuButton = (ImageView) themeView.findViewWithTag("lock_menu");
				if (lockMenuButton != null) {
					lockMenuButton.setOnClickListener(menuClickListener);
					lockMenuButton.setVisibility(View.VISIBLE);
				}
				clearButton = themeView.findViewWithTag("clear");
				clearButton.setEnabled(false);
				clearButton.setOnClickListener(clearClickListener);
				backButton = themeView.findViewWithTag("back");
				backButton.setOnClickListener(backClickListener);

				if (titleView != null) {
					titleView.setText(getResources().getString(R.string.lock_view_title));
				}
				if (messageView != null) {
					messageView.setText(getResources().getString(R.string.default_pincode_msg));
				}

				// lock screen shown for this app itself
				if (lockedPackageName.equals(this.getPackageName())) {
					// On this app's own lock, forgot-password is made visible only when the theme
					// has no lock_menu button.
					if (forgetPwdButton != null && lockMenuButton == null) {
						forgetPwdButton.setVisibility(View.VISIBLE);
					}
				}

				if (passwordField != null) {
					// password hint
					if (profileExternal) {
						passwordField.setHint(ProfileStore.getInstance(this).getPasswordQuestion(profileId)[2]);
					} else {
						String hint = PreferenceManager.getDefaultSharedPreferences(this).getString(
								"pref_lock_hint", "");
						if (!hint.equals("")) {
							passwordField.setHint(hint);
						}
					}
				}

				// Application icon & name ( in App Info )
				updateAppInfo(getIntent());
				hideThemeSkinIcon();

				// Time Layout

				LinearLayout timeLayout = (LinearLayout) themeView.findViewWithTag("time_layout");
				// In home-lock mode the app info and message are hidden, and a clock layout is
				// inflated into time_layout. messageView and the app_info view are dereferenced
				// without checks here, so such themes need both views.
				if (timeLayout != null) {
					if (homeLock) {
						themeView.findViewWithTag("app_info").setVisibility(View.GONE);
						messageView.setVisibility(View.GONE);

						timeLayout.setVisibility(View.VISIBLE);
						View timeView = layoutInflater.inflate(
								getResources().getLayout(R.layout.home_lock_time_layout), null);
						timeLayout.addView(timeView);
						TextView dateView = (TextView) timeView.findViewById(R.id.date);
						TextView nextAlarmView = (TextView) timeView.findViewById(R.id.nextAlarm);
						final String strAlarm = Settings.System
								.getString(getContentResolver(), "next_alarm_formatted");
						if (!TextUtils.isEmpty(strAlarm) && nextAlarmView != null) {
							nextAlarmView.setText(strAlarm);
						}

						// The date shows year-month-day, then two spaces and the short weekday
						// name. The next alarm line is filled only when the system setting has
						// text.
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  EEE");
						dateView.setText(format.format(new Date()));

						// Without the home-lock wallpaper, the date, alarm and clock text get a
						// fixed blue; the alarm text uses alpha 0x80, about half opacity.
						if (!AppLockSettings.getInstance(this).isHomeLockWallpaper()) {
							dateView.setTextColor(0xFF33B5E5);
							nextAlarmView.setTextColor(0x8033B5E5);
							DigitalClock timeDigital = (DigitalClock) timeView.findViewById(R.id.time);
							timeDigital.setTextColor(0xFF33B5E5);
						}

					} else {
						timeLayout.setVisibility(View.GONE);
					}
				}

				if (infoCenterMenu != null)
					infoCenterMenu.setPackageName(lockedPackageName);

				boolean showTitle = config.showTitle;
				// Digit listeners are bound last, once themeView is attached to the root.
				bindDigitButtons();
			} else {
				finishUnlock();
				Toast.makeText(this, getResources().getString(R.string.theme_error), Toast.LENGTH_SHORT).show();
			}
		}

		// The intruder camera surface setup is posted to the current thread's handler, so it runs
		// after this method returns, even when no theme view was built.
		if (isIntruderEnabled()) {
			new Handler().post(new NumSurfaceInitializer(this));
		}

		// The base class step runs at the end here, after the theme view exists; the pattern
		// screen calls it first instead.
		super.markLayoutReady();
	}

	/**
	 * Hides the theme_skin_icon view if the theme provides one; it runs after each layout build
	 * and after each new intent.
	 */
	private void hideThemeSkinIcon() {
		if (themeView != null) {
			themeSkinIcon = (ImageView) themeView.findViewWithTag("theme_skin_icon");
			if (themeSkinIcon != null) {
				themeSkinIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sets startingInternalActivity before opening ThemeTabActivity. The extras say the launch
	 * came from the PIN view, whether home lock is on, and which package is locked.
	 */
	static void openThemeTab(ThemeTypeNumLockActivity activity) {
		activity.startingInternalActivity = true;
		Intent intent = new Intent(activity, ThemeTabActivity.class);
		intent.putExtra("extra_intent_from_pinview", true);
		intent.putExtra("extra_intent_from_pinview_homelock", activity.homeLock);
		intent.putExtra("extra_intent_from_pinview_pkg", activity.lockedPackageName);
		activity.startActivity(intent);
	}

	/**
	 * Add digit listeners
	 */
	private void bindDigitButtons() {
		// The old list is cleared on every build, so indexes 0 to 9 map to the buttons of the
		// current theme view.
		if (digitButtons == null) {
			digitButtons = new ArrayList<View>();
		} else {
			digitButtons.clear();
		}
		// note! these tags must be stable and fixed , otherwise app will crash
		View	zero = themeView.findViewWithTag("0");
		View	one = themeView.findViewWithTag("1");
		View	two = themeView.findViewWithTag("2");
		View	three = themeView.findViewWithTag("3");
		View	four = themeView.findViewWithTag("4");
		View	five = themeView.findViewWithTag("5");
		View	six = themeView.findViewWithTag("6");
		View	seven = themeView.findViewWithTag("7");
		View	eight = themeView.findViewWithTag("8");
		View	nine = themeView.findViewWithTag("9");

		// A button's position in the list equals its digit; onDestroy walks the same indexes 0 to
		// 9.
		digitButtons.add(zero);
		digitButtons.add(one);
		digitButtons.add(two);
		digitButtons.add(three);
		digitButtons.add(four);
		digitButtons.add(five);
		digitButtons.add(six);
		digitButtons.add(seven);
		digitButtons.add(eight);
		digitButtons.add(nine);

		for (int k = 0; k < 10; k++) {
			digitButtons.get(k).setOnClickListener(digitClickListener);
		}

	}

	/**
	 * When a package name is set, broadcasts ACTION_APPLICATION_PASSED with that package and
	 * extraBundle. finishUnlock runs in every case, so an empty name or an exception skips only
	 * the broadcast.
	 */
	protected final void goHome() {
		try {
			if (lockedPackageName.length() > 0) {
				sendBroadcast(new Intent("com.kk.applock.ACTION_APPLICATION_PASSED").putExtra(
						"com.topfunapp.applock.extra.package", lockedPackageName).putExtra(
						"extra_bundle_data", extraBundle));

			} else {
				Map<String, String> analyticMap = new HashMap<String, String>();
				analyticMap.put("PinActivityError", "err_packageName");
			}
		} catch (Exception e) {
			Map<String, String> analyticMap = new HashMap<String, String>();
			analyticMap.put("PinActivityError", "exception_testPassed");
		}
		finishUnlock();
	}

	/**
	 * Hashes the trimmed input with HashUtil and compares it with the stored app password. A
	 * missing stored password or an empty field gives false.
	 */
	public final boolean checkSavedPassword() {
		boolean rtn = false;

		final String pwdInProfile = AppLockSettings.getInstance(this).getPassword();
		if (pwdInProfile == null) {
			Map<String, String> analyticMap = new HashMap<String, String>();
			analyticMap.put("PinActivityError", "null_savedPwd");
		} else {
			if (!TextUtils.isEmpty(passwordField.getText())) {
				String inputPwd = passwordField.getText().toString().trim();
				rtn = HashUtil.hash(inputPwd).equals(pwdInProfile);
			}
		}

		return rtn;
	}

	/**
	 * Checks the input against the profile passwords; when this app itself is locked, a matching profile is opened.
	 */
	static boolean checkProfilePasswords(ThemeTypeNumLockActivity activity) {
		// An external profile is checked only against its own id. Otherwise profiles 1 to 3 are
		// tried in order and the first match wins: input matching both profiles 2 and 3 opens
		// profile 2's settings when this app is the one locked.
		if (!TextUtils.isEmpty(activity.passwordField.getText())) {
			if (activity.profileExternal) {
				if (activity.matchesProfilePassword(activity.profileId)) {
					if (activity.lockedPackageName.equals(activity.getPackageName())) {
						activity.openProfileSettings(activity.profileId);
					}
					return true;
				}
			} else {
				for (int profile = 1; profile <= 3; profile++) {
					if (activity.matchesProfilePassword(profile)) {
						if (activity.lockedPackageName.equals(activity.getPackageName())) {
							activity.openProfileSettings(profile);
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Compares the hash of the trimmed input with the profile's stored hash. A profile with no
	 * stored password never matches.
	 */
	private boolean matchesProfilePassword(int profile) {
		boolean rtn = false;
		String pwdInProfile = ProfileStore.getInstance(this).getPassword(profile);
		if (pwdInProfile != null) {
			String inputPwd = passwordField.getText().toString().trim();
			rtn = HashUtil.hash(inputPwd).equals(pwdInProfile);
		}
		return rtn;
	}

	/**
	 * Opens ProfileActivity for the given profile, passing its id under the key_id extra.
	 */
	final void openProfileSettings(int profileId) {
		Intent setProfile = new Intent(this, ProfileActivity.class);
		setProfile.putExtra("key_id", profileId);
		startActivity(setProfile);
	}

	/**
	 * With no theme view yet, the whole layout is built instead. That build calls back here only
	 * if it manages to create the view.
	 */
	private void updateAppInfo(Intent intent) {
		if (themeView == null) {
			markLayoutReady();
		} else {

			appInfoView = themeView.findViewWithTag("app_info");
			if (intent == null) {
				if (appInfoView != null) {
					appInfoView.setVisibility(View.GONE);
				}
			} else {
				appIconView = (ImageView) themeView.findViewWithTag("app_icon");
				appTextView = (TextView) themeView.findViewWithTag("app_text");

				// An external profile that is not a lock-view profile shows the profile's name and
				// one of three fixed icons for ids 1 to 3; any other id keeps the current icon.
				if (profileExternal && !profileLockView) {
					String name = ProfileStore.getInstance(this).getName(profileId);
					appTextView.setText(name);
					if (profileId == 1) {
						appIconView.setImageDrawable(getResources().getDrawable(R.drawable.profile_1));
					} else if (profileId == 2) {
						appIconView.setImageDrawable(getResources().getDrawable(R.drawable.profile_2));
					} else if (profileId == 3) {
						appIconView.setImageDrawable(getResources().getDrawable(R.drawable.profile_3));
					}
				} else {
					// Otherwise the label and icon come from the package named in the intent. A
					// package that cannot be loaded hides the app info area, and an empty name
					// leaves it unchanged.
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
							if (appInfoView != null) {
								appInfoView.setVisibility(View.GONE);
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(ThemeTypeNumLockActivity.class.getSimpleName());
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The info-center menu is closed whenever the screen leaves the foreground.
		infoCenterMenu.hideMenu();
		com.umeng.analytics.MobclickAgent.onPageEnd(ThemeTypeNumLockActivity.class.getSimpleName());
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes the menu before the normal handling.
		infoCenterMenu.hideMenu();
		return super.onTouchEvent(event);
	}

	// ------------------click listeners-----------------------//

	private View.OnClickListener	menuClickListener	= new NumLockSelectClickListener(this);

	/**
	 * These listeners are created by field initializers, which run before onCreate, so they exist
	 * by the time markLayoutReady binds them.
	 */
	private View.OnClickListener	clearClickListener	= new ClearInputClickListener(this);

	private View.OnClickListener	digitClickListener	= new DigitClickListener(this);

	private View.OnClickListener	backClickListener	= new SubmitClickListener(this);

	View.OnClickListener			forgetClickListener	= new ForgotPasswordClickListener(this);

	@Override
	protected void onDestroy() {
		try {
			rootLayout.removeAllViews();
			// On API level ICE_CREAM_SANDWICH_MR1 only the root is emptied and themeView nulled.
			// Elsewhere drawables are dropped step by step, and the first exception ends that
			// cleanup silently.
			if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				try {
					if (forgetPwdButton != null) {
						forgetPwdButton.setImageDrawable(null);
						forgetPwdButton.setBackgroundDrawable(null);
					}
					forgetPwdButton = null;
					if (messageView != null) {
						messageView.setBackgroundDrawable(null);
					}
					messageView = null;
					if (passwordField != null) {
						passwordField.setBackgroundDrawable(null);
					}
					passwordField = null;

					// This assumes bindDigitButtons filled all ten entries; a shorter list throws
					// here and ends the cleanup early.
					for (int k = 0; k < 10; k++) {
						digitButtons.get(k).setBackgroundDrawable(null);
					}

					clearButton.setBackgroundDrawable(null);
					clearButton = null;
					backButton.setBackgroundDrawable(null);
					backButton = null;

					themeView.setBackgroundDrawable(null);
					// Drawing caches and backgrounds are freed only for the parts the theme tags
					// root, top_part and bottom_part.
					recycleView(themeView.findViewWithTag("root"));
					View topView = themeView.findViewWithTag("top_part");
					View bottomView = themeView.findViewWithTag("bottom_part");
					if (topView != null) {
						recycleView(topView);
					}
					if (bottomView != null) {
						recycleView(bottomView);
					}
				} catch (Exception e) {
				}
			}
			themeView = null;

		} catch (Exception e) {

		}

		super.onDestroy();
	}

	/**
	 * Recycles the view's drawing cache, ignoring any failure, such as when no cache exists, and
	 * then removes the view's background.
	 */
	private static void recycleView(View v) {
		try {
			v.getDrawingCache().recycle();
		} catch (Exception e) {

		}
		v.setBackgroundDrawable(null);
	}

}
