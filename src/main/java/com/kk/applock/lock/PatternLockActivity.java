/*
 * Shows a pattern lock screen over the app named by lockedPackageName and lets the user unlock it,
 * or reach themes, the info menu and a forgotten-pattern dialog. onCreate picks a layout from
 * orientation and theme before the base activity starts. markLayoutReady then runs each time a
 * layout is set: it finds the views, restores the wrong-attempt count, applies the theme, and adds
 * the home-lock clock and a native ad. The listener and helper classes built here get this
 * activity, and the static package-level methods give them access to its private state and views.
 * validateProfile ends a successful unlock: it broadcasts the package, records analytics and calls
 * finishUnlock.
 */
package com.kk.applock.lock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.kk.applock.AppLockSettings;
import com.kk.applock.KKAppLockApplication;
import com.kk.applock.dialog.CustomDialog;
import com.kk.applock.infocenter.InfoCenterConfigService;
import com.kk.applock.meta.ImageUtils;
import com.kk.applock.pattern.LinearLayoutWithDefaultTouchRecepient;
import com.kk.applock.pattern.LockPatternView;
import com.kk.applock.pattern.PatternDisplayMode;
import com.kk.applock.pattern.PatternListener;
import com.kk.applock.pattern.PatternUtils;
import com.kk.applock.prefs.AppLockPreferences;
import com.kk.applock.prefs.ThemePreferences;
import com.kk.applock.theme.ThemeTabActivity;
import com.kk.applock.theme2.LockThemeConfig;
import com.kk.applock.theme2.ThemeManager;
import com.kk.applock.meta.AppUtils;
import com.kk.applock.ui.InfoCenterMenu;
import com.zennolix.util.AdLoader;
import com.zennolix.util.AnalyticsUtil;
import com.zennolix.util.BlurUtil;
import com.zennolix.util.NetworkUtil;
import com.lualu123.applock.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/*
 * Activity that verifies the pattern.
 */
public class PatternLockActivity extends LockActivity {

	private LinearLayout patternViewBackground;
	private LinearLayout appInfoLayout;
	private View topPanel;
	private View bottomPanel;

	/**
	 * Null until markLayoutReady finds R.id.lockPattern in the current layout, so every use in
	 * setup and showLockState checks it first.
	 */
	LockPatternView lockPatternView;
	private TextView headerText;
	private TextView footerText;
	private ImageView lockMenuButton;
	private TextView titleText;
	private View titleLayout;
	private ThemeManager themeManager;
	private View titleLine;

	InfoCenterMenu infoCenterMenu;

	/**
	 * Never cleared, so every later markLayoutReady call, after a rotation or a new intent, reads
	 * the wrong-attempt count from this same bundle.
	 */
	private Bundle savedState;

	private int screenWidth;
	private int screenHeight;

	/**
	 * Package name of the applied theme, read in onCreate. It is compared with
	 * "com.kk.applock.color" and "com.kk.applock" to choose background and title handling.
	 */
	private String themeName;
	private ImageView appIconView;
	private View appIconCover;
	private TextView appTextView;
	private View appInfoView;
	private ImageView themeNewBadge;

	LinearLayoutWithDefaultTouchRecepient topLayout;
	private ImageView appIconSecondary;
	private TextView appTextSecondary;

	// facebook ad
	private RelativeLayout fbAdLayout;
	private ImageView fbAdIcon;
	private TextView fbAdTitle, fbAdContent;
	private String adTitle, adBody, adIconUrl, adButtonText;

	private AdLoader adManager;
	private com.facebook.ads.NativeAdsManager adContainer;
	private com.facebook.ads.NativeAd nativeAd;

	/**
	 * Static, so the count keeps growing across all instances for the life of the process. The
	 * third ad shown is reported with the label "3".
	 */
	private static int adShowCount = 0;

	static int launchCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout id is set before super.onCreate. Landscape gets its own layout; portrait gets
		// the old layout for a dark theme and the color layout otherwise; any other orientation
		// sets no id here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		themeName = ThemePreferences.getInstance(this).getApplyPackageName();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setLayoutResId(R.layout.activity_lock_pattern_lands);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (isDarkTheme()) {
				setLayoutResId(R.layout.activity_lock_pattern_old);
			} else {
				setLayoutResId(R.layout.activity_lock_pattern_color);
			}
		}

		super.onCreate(savedInstanceState);
		this.savedState = savedInstanceState;
		// Built after super.onCreate, so it gets the lockedPackageName present at that point.
		// markLayoutReady refreshes it later through setPackageName.
		infoCenterMenu = new InfoCenterMenu(this, lockedPackageName,
				new PatternWidgetListener(this));
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		AnalyticsUtil.trackView2("PatternLockActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent makes getIntent in markLayoutReady and validateProfile see the newly locked
		// package rather than the first one.
		setIntent(intent);

		String msg = "PIN NEW INTENT AND PKG IS:"
				+ intent.getStringExtra("lockedPackagName");

		// update app info
		if (!layoutShown) {
			// Unlike onCreate, any orientation that is not landscape falls through to the dark or
			// color portrait layout.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setContentView(R.layout.activity_lock_pattern_lands);
			} else if (isDarkTheme()) {
				setContentView(R.layout.activity_lock_pattern_old);
			} else {
				setContentView(R.layout.activity_lock_pattern_color);
			}
			markLayoutReady();
		} else {
			updateAppInfo(intent);
			hideThemeNewBadge();
		}

		super.onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds only once a layout is ready. Inflating replaces every view, so markLayoutReady
		// must run again to find the new ones. Errors are swallowed and leave whatever content was
		// already set.
		if (layoutReady) {
			try {
				if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					setContentView(R.layout.activity_lock_pattern_lands);
					markLayoutReady();
				} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
					if (isDarkTheme()) {
						setContentView(R.layout.activity_lock_pattern_old);
					} else {
						setContentView(R.layout.activity_lock_pattern_color);
					}
					markLayoutReady();
				}
			} catch (OutOfMemoryError error) {
				// ignored
			} catch (Exception e) {
				// ignored
			}

		}
	}

	@Override
	public final void markLayoutReady() {
		super.markLayoutReady();

		titleLayout = findViewById(R.id.title_layout);
		this.titleLine = findViewById(R.id.titleline);
		this.lockMenuButton = (ImageView) findViewById(R.id.lock_menu);
		this.titleText = (TextView) findViewById(R.id.title);
		if (titleText != null)
			titleText.setText(R.string.lock_view_title);
		this.headerText = (TextView) findViewById(R.id.headerText);
		this.lockPatternView = (LockPatternView) findViewById(R.id.lockPattern);
		this.footerText = (TextView) findViewById(R.id.footerText);

		Display display = getWindowManager().getDefaultDisplay();
		// Display.getSize is used only above API level 13. At or below it, the deprecated getWidth
		// and getHeight are read.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
			this.screenWidth = display.getWidth();
			this.screenHeight = display.getHeight();
		} else {
			Point size = new Point();
			display.getSize(size);
			this.screenWidth = size.x;
			this.screenHeight = size.y;
		}
		topLayout = (LinearLayoutWithDefaultTouchRecepient) findViewById(R.id.topLayout);
		patternViewBackground = (LinearLayout) findViewById(R.id.pattern_view_bg);
		if (topLayout != null)
			topLayout.setDefaultTouchRecepient(lockPatternView);
		updateAppInfo(getIntent());

		topPanel = findViewById(R.id.top_layout);
		bottomPanel = findViewById(R.id.bottom_layout);

		if (lockPatternView != null) {
			// Vibration defaults to off and the visible line defaults to on. Stealth mode is the
			// inverse of "visible_line".
			boolean vibrate = PreferenceManager.getDefaultSharedPreferences(this)
					.getBoolean("vibrate_pattern", false);
			lockPatternView.setTactileFeedbackEnabled(vibrate);
			boolean visibleLine = PreferenceManager.getDefaultSharedPreferences(this)
					.getBoolean("visible_line", true);
			lockPatternView.setInStealthMode(!visibleLine);
			lockPatternView.setOnPatternListener(patternListener);
			// Starts in NeedToUnlock, which resets the header and footer and enables pattern
			// input.
			showLockState(LockState.NeedToUnlock);
		}

		// A saved count takes priority. Only on a fresh start is the stored pattern checked; with
		// none stored, the lock finishes at once through finishUnlock.
		if (savedState != null) {
			// recover from exception
			numWrongAttempts = savedState.getInt(KEY_NUM_WRONG_ATTEMPTS);
		} else if (!PatternUtils.hasPattern()) {
			finishUnlock();
		}

		if (lockMenuButton != null) {
			// The selected state of the menu button marks that the info center has something new.
			if(InfoCenterConfigService.hasNewInfo(this)){
				lockMenuButton.setSelected(true);
			}
			lockMenuButton.setOnClickListener(new PatternSelectClickListener(this));
		}

		if (infoCenterMenu != null) {
			infoCenterMenu.setPackageName(lockedPackageName);
		}

		hideThemeNewBadge();

		// Obtained again on every call, from the applied theme package and activity name.
		themeManager = ThemeManager.obtain(this,
				ThemePreferences.getInstance(this).getApplyPackageName(),
				ThemePreferences.getInstance(this).getApplyActivityName());

		applyTheme();

		LinearLayout timeLayout = (LinearLayout) findViewById(R.id.time_layout);
		// In home-lock mode, the app info is removed and the header is made INVISIBLE, so it still
		// takes its space. A clock panel is inflated into time_layout.
		if (homeLock) {
			findViewById(R.id.app_info).setVisibility(View.GONE);

			headerText.setVisibility(View.INVISIBLE);

			timeLayout.setVisibility(View.VISIBLE);
			View timeView = layoutInflater.inflate(R.layout.home_lock_time_layout,
					null);
			timeLayout.addView(timeView);

			TextView dateText = (TextView) timeView.findViewById(R.id.date);
			TextView nextAlarmTimeText = (TextView) timeView
					.findViewById(R.id.nextAlarm);
			// NEXT_ALARM_FORMATTED can be empty or null; the alarm line is shown only when it has
			// text.
			String nextAlarmTime = Settings.System.getString(getContentResolver(),
					Settings.System.NEXT_ALARM_FORMATTED);
			if (!TextUtils.isEmpty(nextAlarmTime) && nextAlarmTimeText != null) {
				nextAlarmTimeText.setVisibility(View.VISIBLE);
				nextAlarmTimeText.setText(nextAlarmTime);
			}
			// Gives year-month-day, two spaces, then the abbreviated weekday in the default
			// locale.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  EEE");
			dateText.setText(sdf.format(new Date()));

			AppLockSettings.getInstance(this).isHomeLockWallpaper();
		} else {
			if (timeLayout != null)
				timeLayout.setVisibility(View.GONE);
		}

		if (isIntruderEnabled()) {
			// Posted rather than run directly, so it runs on a later main-thread pass after this
			// setup returns.
			new Handler().post(new PatternSurfaceInitializer(this));
		}

		// facebook ad
		if (NetworkUtil.isNetworkAvailable(this) && !AppUtils.isPremium(this)) {
			fbAdLayout = (RelativeLayout) findViewById(R.id.fb_ad_layout);
			fbAdIcon = (ImageView) findViewById(R.id.fb_ad_icon);
			fbAdTitle = (TextView) findViewById(R.id.fb_ad_title);
			fbAdContent = (TextView) findViewById(R.id.fb_ad_content);

			// Prefers the loader held by the application and falls back to AdLoader.getInstance.
			adManager = KKAppLockApplication.getAdLoader();
			if (adManager == null) {
				adManager = AdLoader.getInstance(this);
			}

			if (adManager != null) {
				adContainer = adManager.getAdsManager();
			}

			if (adContainer != null) {
				nativeAd = adContainer.nextNativeAd();
				if (nativeAd != null) {
					adShowCount++;
					com.umeng.analytics.MobclickAgent.onEvent(this, "fb_ad_show", String.valueOf(adShowCount));
					adTitle = nativeAd.getAdTitle();
					adBody = nativeAd.getAdBody();
					adIconUrl = nativeAd.getAdIcon().getUrl();
					adButtonText = nativeAd.getAdCallToAction();

					if (fbAdTitle != null && adTitle != null) {
						fbAdTitle.setText(adTitle);
					}

					if (fbAdContent != null && adBody != null) {
						fbAdContent.setText(adBody);
					}

					if (fbAdIcon != null && adIconUrl != null) {
						com.imageloader.ImageLoader.with(this).load(Uri.parse(adIconUrl)).into(fbAdIcon);
					}

					if (fbAdLayout != null) {
						fbAdLayout.setVisibility(View.VISIBLE);
						// Registering the whole layout makes the Audience Network native ad handle
						// clicks anywhere on it.
						nativeAd.registerViewForInteraction(fbAdLayout);
					}

					nativeAd.setClickListener(new AdClickListener(this));
				} else {
					if (fbAdLayout != null) {
						fbAdLayout.setVisibility(View.GONE);
					}
				}
			} else {
				if (fbAdLayout != null) {
					fbAdLayout.setVisibility(View.GONE);
				}
			}
		} else {
			if (fbAdLayout != null) {
				fbAdLayout.setVisibility(View.GONE);
			}
		}

	}

	private void hideThemeNewBadge() {
		// Looked up on each call, so the field follows the current layout. applyTheme reads it
		// afterwards.
		themeNewBadge = (ImageView) findViewById(R.id.theme_new);
		if (themeNewBadge != null) {
			themeNewBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the theme settings from the lock screen.
	 */
	static void openThemeSettings(PatternLockActivity activity) {
		// The flag is set before the launch. The extras pass the home-lock mode and the locked
		// package on to the theme screen.
		activity.startingInternalActivity = true;
		Intent intent = new Intent(activity, ThemeTabActivity.class);
		intent.putExtra("extra_intent_from_pinview", true);
		intent.putExtra("extra_intent_from_pinview_homelock", activity.homeLock);
		intent.putExtra("extra_intent_from_pinview_pkg", activity.lockedPackageName);
		activity.startActivity(intent);
	}

	public final void goHome() {
		// Only tells the info center menu to mark the password hidden; nothing else happens here.
		infoCenterMenu.markPasswordHidden();
	}

	@SuppressWarnings("deprecation")
	private void applyTheme() {
		// set theme
		LockThemeConfig lockTheme = themeManager.lockView;

		if (lockTheme != null) {

			lockPatternView.setThemed(true);
			
			// The try covers layouts without these panels or without app_text, where these calls
			// would fail.
			try {
				if (!TextUtils.equals(themeName, "com.kk.applock.color")) {
					themeManager.applyBackground(topPanel,
							lockTheme.topBackground);
					themeManager.applyBackground(bottomPanel,
							lockTheme.bottomBackground);
					themeManager.applyBackground(topLayout,
							lockTheme.rootBackground);
					appTextView.setTextColor(lockTheme.appTextColor);
				}
			} catch (Exception e) {
				// ignored
			}
			
			themeManager.applyBackground(this.titleLine,
					lockTheme.titleLineBackground);

			themeManager.applyBackground(this.appIconCover,
					lockTheme.appIconCoverBackground);

			themeManager.applyBackground(headerText,
					lockTheme.messageBackground);

			headerText.setTextColor(lockTheme.messageTextColor);

			titleText.setTextColor(lockTheme.titleTextColor);

			if (themeNewBadge != null) {
				SharedPreferences preferences = AppLockPreferences
						.getPreferences(this);
				// The notice flag chooses between the theme's notice image and its plain new-theme
				// image for the badge.
				if (preferences.getBoolean("theme_new_update_notice", false)) {
					themeManager.applyBackground(themeNewBadge,
							lockTheme.themeNewNoticeImage);
				} else {
					themeManager.applyBackground(themeNewBadge,
							lockTheme.themeNewImage);
				}
			}
			// This branch applies only to a home lock using this app's own theme package. With the
			// wallpaper option on, the wallpaper becomes the root background and both panels turn
			// transparent so it shows through.
			if (homeLock && TextUtils.equals(ThemeManager.getThemePackage(), getPackageName())) {
				if (AppLockSettings.getInstance(this).isHomeLockWallpaper()) {
					topLayout.setBackgroundDrawable(ImageUtils.getWallpaperDrawable(this, 0xff));
					try {
						topPanel.setBackgroundResource(R.drawable.transparent);
						bottomPanel.setBackgroundResource(R.drawable.transparent);
					} catch (Exception e) {
						// ignored
					}
				}
			} else {
				if (!TextUtils.equals(themeName, "com.kk.applock.color")) {
					themeManager.applyBackground(topLayout,
							lockTheme.rootBackground);
					// The key defaults to true, so until it is set false the pattern area uses
					// default_pwd_top_bg instead of the theme's root background.
					boolean firstTheme = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_choose_first_themem", true);
					if (firstTheme) {
						patternViewBackground
								.setBackgroundResource(R.drawable.default_pwd_top_bg);
					} else {
						themeManager.applyBackground(patternViewBackground,
								lockTheme.rootBackground);
					}
				}
			}

			// A centered theme centers the app info and the header and hides the app name.
			if (lockTheme.centerAppInfo) {
				LinearLayout appInfoLayout = (LinearLayout) findViewById(R.id.app_info);
				appInfoLayout.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				appTextView.setVisibility(View.GONE);
				headerText.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
			}
			
			// This check uses ThemeManager.getThemePackage(), not themeName. The dark theme
			// package keeps the title background from its layout.
			if (!ThemeManager.getThemePackage().equals("com.hi.applock.theme.dark")) {
				themeManager.applyBackground(titleLayout,
				lockTheme.titleBackground);
			}

			// The theme package "com.kk.applock" hides the title bar entirely.
			if (TextUtils.equals(themeName, "com.kk.applock")) {
				titleLayout.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Asks the user to confirm resetting a forgotten pattern.
	 */
	static void showForgetPatternDialog(PatternLockActivity activity) {
		// Both buttons get the activity and the dialog, so their listeners can act on either.
		CustomDialog dialog = new CustomDialog(activity);
		dialog.setDialogTitle(R.string.tip);
		dialog.setDialogMessage(R.string.lockpattern_forget_dialog_msg);
		dialog.setNegativeButton(R.string.cancel, new PatternDialogCloseListener(activity, dialog));
		dialog.setPositiveButton(R.string.confirm, new PatternDialogConfirmListener(activity, dialog));
		dialog.show();
	}

	private void updateAppInfo(Intent intent) {
		// A null intent hides the app info. A missing or empty package extra leaves the views as
		// they are. A failed lookup, or an Error such as running out of memory, also hides the app
		// info.
		appInfoView = findViewById(R.id.app_info);

		if (intent == null) {
			if (appInfoView != null)
				appInfoView.setVisibility(View.GONE);
		} else {
			appIconView = (ImageView) findViewById(R.id.app_icon);
			appIconCover = findViewById(R.id.app_icon_cover);
			appTextView = (TextView) findViewById(R.id.app_text);
			
			appInfoLayout = (LinearLayout) findViewById(R.id.app_info_layout);
			appIconSecondary = (ImageView) findViewById(R.id.app_icon_2);
			appTextSecondary = (TextView) findViewById(R.id.app_text_2);

			String lockedPackageName = intent
					.getStringExtra("lockedPackagName");
			String msg = "LOCK PACKAGE NAME IS:" + lockedPackageName;
			if ((lockedPackageName != null)
					&& (!TextUtils.isEmpty(lockedPackageName))) {
				try {
					ApplicationInfo applicaitonInfo = getPackageManager()
							.getApplicationInfo(lockedPackageName, 0);
					Drawable iconDrawable = applicaitonInfo
							.loadIcon(getPackageManager());
					CharSequence name = applicaitonInfo
							.loadLabel(getPackageManager());

					if (TextUtils.equals(themeName,
							"com.kk.applock.color")) {
						// set background by icon
						Bitmap iconBitmap = ((BitmapDrawable) iconDrawable).getBitmap();
						// A vibrant swatch gives a flat color for topLayout. Without one, a blur
						// of the icon is applied to topLayout instead.
						android.support.v7.graphics.Palette.Swatch swatch = android.support.v7.graphics.Palette.generate(iconBitmap).getVibrantSwatch();
						if (swatch != null) {
							final int color = swatch.getRgb();
							if (topLayout != null) {
								topLayout.setBackgroundColor(color);
							}
						} else {
							BlurUtil.applyBlur(
									iconBitmap,
									topLayout,
									getResources());
						}
						// The pattern area is made transparent so the icon-based color or blur
						// behind it shows.
						if (patternViewBackground != null) {
							patternViewBackground
									.setBackgroundResource(R.drawable.transparent);
						}
					}

					
					
					// The icon and name go to both the primary and the secondary views, since
					// onResume decides which pair is visible.
					if (appIconView != null) {
						appIconView.setImageDrawable(iconDrawable);
					}

					if (appTextView != null) {
						appTextView.setText(name);					
					}

					if (appIconSecondary != null) {
						appIconSecondary.setImageDrawable(iconDrawable);
					}

					if (appTextSecondary != null) {
						appTextSecondary.setText(name);
					}
				} catch (Exception e) {
					if (appInfoView != null)
						appInfoView.setVisibility(View.GONE);
				} catch (Error e) {
					// OOM maybe
					if (appInfoView != null)
						appInfoView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in markLayoutReady from savedState.
		outState.putInt(KEY_NUM_WRONG_ATTEMPTS, numWrongAttempts);
	}

	@Override
	protected void onResume() {
		// Uses the ad's visibility as set by markLayoutReady. With an ad showing, the primary icon
		// and name are shown and the secondary layout is hidden; without one, the reverse. This
		// can show appTextView even after a centered theme hid it.
		super.onResume();

		com.umeng.analytics.MobclickAgent.onPageStart("PatternLockActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);

		// facebook ad
		if (fbAdLayout != null && fbAdLayout.getVisibility() == View.VISIBLE) {
			if (appInfoLayout != null)
				appInfoLayout.setVisibility(View.GONE);

			if (appIconView != null)
				appIconView.setVisibility(View.VISIBLE);

			if (appTextView != null)
				appTextView.setVisibility(View.VISIBLE);
		} else {
			if (appInfoLayout != null)
				appInfoLayout.setVisibility(View.VISIBLE);

			if (appIconView != null)
				appIconView.setVisibility(View.GONE);

			if (appTextView != null)
				appTextView.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		infoCenterMenu.hideMenu();
		com.umeng.analytics.MobclickAgent.onPageEnd("PatternLockActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes the info menu, and the touch is still passed
		// to the default handling.
		infoCenterMenu.hideMenu();
		return super.onTouchEvent(event);
	}

	static void applyLockState(PatternLockActivity activity, LockState state) {
		// Static entry point for the listener classes to reach the private showLockState.
		activity.showLockState(state);
	}

	private static final String KEY_NUM_WRONG_ATTEMPTS = "num_wrong_attempts";

	private int numWrongAttempts;

	/**
	 * A single instance, so removeCallbacks in scheduleClearPattern can cancel the pending run.
	 */
	Runnable clearPatternTask = new PatternViewRefresher(this);

	/**
	 * Created at field initialization, before onCreate, and attached to the pattern view in
	 * markLayoutReady.
	 */
	private PatternListener patternListener = new PatternLockListener(this);

	/**
	 * Shows the given lock state.
	 * 
	 * @param state
	 *            See {@link LockState}.
	 */
	private void showLockState(LockState state) {

		switch (state) {
		// Default state, initial unlocking of the device
		case NeedToUnlock:
			// Update instruction
			if (headerText != null) {
				headerText
						.setText(R.string.lockpattern_need_to_unlock_c);
			}
			if (footerText != null) {
				footerText.setText("");
			}
			if (lockPatternView != null) {
				lockPatternView.setEnabled(true);
				lockPatternView.enableInput();
			}
			break;
		// The current pattern match is wrong, user is still unlocking
		case NeedToUnlockWrong:
			// Update instruction
			if (headerText != null) {
				headerText
						.setText(R.string.lockpattern_need_to_unlock_wrong);
			}
			if (footerText != null) {
				footerText.setText("");
			}

			if (lockPatternView != null) {
				lockPatternView.setDisplayMode(PatternDisplayMode.Wrong);
				lockPatternView.setEnabled(true);
				lockPatternView.enableInput();
			}
			onFailedAttempt();
			break;
		case LockedOut:
			if (lockPatternView != null) {
				lockPatternView.disableInput();
				lockPatternView.setEnabled(false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Clears the pattern two seconds from now.
	 */
	static void scheduleClearPattern(PatternLockActivity activity) {
		// Removing before posting keeps at most one clear pending, so each call restarts the 2000
		// ms delay. Calls at 0 s and 1.5 s clear the pattern at 3.5 s. lockPatternView must be
		// non-null here.
		activity.lockPatternView.removeCallbacks(activity.clearPatternTask);
		activity.lockPatternView.postDelayed(activity.clearPatternTask, 2000L);
	}

	public void validateProfile() {
		// The broadcast is sent only for a non-empty extra. A missing extra throws inside the try,
		// and then no broadcast is sent.
		try {
			String packageName = getIntent().getStringExtra("lockedPackagName");
			if(packageName.length() > 0){
				sendBroadcast(new Intent("com.kk.applock.ACTION_APPLICATION_PASSED")
				.putExtra("com.topfunapp.applock.extra.package", packageName)
				.putExtra("extra_bundle_data", extraBundle));
			}
		} catch (Exception ex) {

		}

		// unlocks of this app itself are not counted
		if (!lockedPackageName.equals(this.getPackageName())) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("type", lockedPackageName);
			com.umeng.analytics.MobclickAgent.onEvent(this, "unlock_times");
			com.umeng.analytics.MobclickAgent.onEvent(this, "unlock_times_app_name_para", params);
		}

		finishUnlock();
	}

	@Override
	public boolean onSearchRequested() {
		// disable assist function
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleanup is skipped on API level 15. The first exception ends the remaining steps, and
		// System.gc runs in every case.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			try {
				recycleView(topLayout);
				titleLine.setBackgroundDrawable(null);
				headerText.setBackgroundDrawable(null);

				appIconCover.setBackgroundDrawable(null);

				titleLayout.setBackgroundDrawable(null);

				lockPatternView.release();
				if (topPanel != null) {
					recycleView(topPanel);
				}
				if (bottomPanel != null) {
					recycleView(bottomPanel);
				}
				if (patternViewBackground != null) {
					recycleView(patternViewBackground);
				}
			} catch (Exception e) {
				// ignored
			}
		}
		System.gc();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}

	@SuppressWarnings("deprecation")
	private static void recycleView(View view) {
		try {
			view.getDrawingCache().recycle();
		} catch (Exception e) {
			// ignored
		}
		view.setBackgroundDrawable(null);

	}
}
