/*
 * Presents a numeric PIN keypad in front of a locked app, the home screen or a profile, and
 * releases the lock when the typed digits hash to a stored password. onCreate picks a layout from
 * the applied theme, and markLayoutReady then wires the views. It builds the ten digit buttons
 * into a list, optionally shuffled, fills in the locked app's icon and label, and lets applyTheme
 * paint everything and tag each button with its digit. Number checks after every key when
 * auto-check is on, and Back submits otherwise. Both compare against the main password hash or up
 * to three profile password hashes and finish through goHome or finishUnlock. A native ad may also
 * be bound into the layout, and onResume swaps the app-info views depending on whether it is
 * visible.
 */
package com.kk.applock;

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
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.kk.applock.dialog.CustomDialog;
import com.kk.applock.infocenter.InfoCenterConfigService;
import com.kk.applock.lock.LockActivity;
import com.kk.applock.meta.ImageUtils;
import com.kk.applock.prefs.AppLockPreferences;
import com.kk.applock.prefs.ThemePreferences;
import com.kk.applock.theme.ThemeTabActivity;
import com.kk.applock.theme2.LockThemeConfig;
import com.kk.applock.theme2.ThemeManager;
import com.kk.applock.meta.AppUtils;
import com.kk.applock.tool.profile.ProfileActivity;
import com.kk.applock.tool.profile.store.ProfileStore;
import com.kk.applock.ui.InfoCenterMenu;
import com.zennolix.util.AdLoader;
import com.zennolix.util.AnalyticsUtil;
import com.zennolix.util.AppException;
import com.zennolix.util.BlurUtil;
import com.zennolix.util.CryptoUtil;
import com.zennolix.util.HashUtil;
import com.zennolix.util.NetworkUtil;
import com.lualu123.applock.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PIN lock screen built on LockActivity; it reads the inherited lockedPackageName, homeLock,
 * profileExternal, profileId and extraBundle to decide what to show and which passwords to accept.
 */
public class PinActivity extends LockActivity{
	
	/**
	 * Static, so the value is kept across every instance of this activity in the process.
	 */
	static int adClickCount =0;
	
	/**
	 * Loaded from the "auto_check_pass" preference in markLayoutReady. When true, every digit
	 * press runs a password check; when false, the Back key acts as the submit button.
	 */
	private boolean autoCheckPass = true;

	private LinearLayout titleLayout;
	private View titleLine;
	private ImageView lockMenuButton;

	private TextView titleView;
	private TextView passwordView;
	private TextView messageView;
	private ImageButton clearButton;

	/**
	 * Mirrors the random-keyboard setting. When set, the button list is shuffled before applyTheme
	 * labels it.
	 */
	private boolean shuffleKeys;
	/**
	 * Holds the ten digit buttons in layout order num0..num9 until shuffled. applyTheme gives the
	 * entry at index j the label and tag j, so after a shuffle the button placed at num3 may end
	 * up as digit 7.
	 */
	private List numberButtons = new ArrayList();
	
	/** The app-icon. */
	private ImageView appIcon;

	/** The app-cover which is used on top of the app-icon. */
	private View appIconCover;

	/** The App-name next to the app-icon. */
	private TextView appText;

	/** The app info view */
	private View appInfoView;

	LinearLayout rootLayout;
	
	private ImageView appIcon2;
	private TextView appText2;

	private ImageView themeNewBadge;

	private View topLayout;
	private View bottomLayout;

	/**
	 * Package name of the applied theme, read once in onCreate. It selects the layout and whether
	 * the color-theme path runs in applyTheme and showLockedAppInfo.
	 */
	private String themePackage;

	private int screenWidth;
	private int screenHeight;
	
	/**
	 * Created in markLayoutReady just before applyTheme, which reads its lockView config.
	 */
	private ThemeManager themeHelper;
	
	//ads feature
	private RelativeLayout fbAdLayout;
	private ImageView fbAdIcon;
	private TextView fbAdTitle;
	private TextView fbAdContent;
	private String adTitle;
	private String adBody;
	private String adIconUrl;
	private String adButtonText;
	
	private AdLoader adLoader;
	private com.facebook.ads.NativeAdsManager nativeAd;
	private com.facebook.ads.NativeAd adObject;
	/**
	 * Static running total of ads bound on this screen; each new value is sent as the "fb_ad_show"
	 * event value.
	 */
	private static int adShowCount=0;
	private LinearLayout appInfoLayout;

	
	/**
	 * Created only after super.onCreate returns, which is why markLayoutReady checks it for null.
	 */
	InfoCenterMenu infoCenterMenu;

	@Override
	public void onCreate(Bundle savedInstanceState){
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		// The layout id is chosen before super.onCreate. Dark themes get the old layout, the
		// "com.kk.applock" theme the plain one, and any other theme the color layout.
		themePackage = ThemePreferences.getInstance(this).getApplyPackageName();
		if(isDarkTheme()){
			setLayoutResId(R.layout.activity_pin_old);
		} else {
			if (TextUtils.equals(themePackage, "com.kk.applock")) {
				setLayoutResId(R.layout.activity_pin);
			} else {
				setLayoutResId(R.layout.activity_pin_color);
			}
		}
		super.onCreate(savedInstanceState);
		
		String tipHpPk="block pkg="+lockedPackageName;

		infoCenterMenu = new InfoCenterMenu(this,lockedPackageName, new PinForgetListener(this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setTitleVisible(false);
		}else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setTitleVisible(true);
		}
	}
	
	/**
	 * Does nothing until markLayoutReady has found titleLayout, so a configuration change before
	 * the layout exists is ignored.
	 */
	private void setTitleVisible(boolean show) {
		if (show) {
			if (titleLayout != null) {
				titleLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (titleLayout != null) {
				titleLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void markLayoutReady(){
		topLayout = findViewById(R.id.top_layout);
		bottomLayout = findViewById(R.id.bottom_layout);
		rootLayout = (LinearLayout) findViewById(R.id.root);

		Display display = getWindowManager().getDefaultDisplay();
		// API 13 and below only offer the older Display getters; newer levels fill a Point
		// instead.
		if(Build.VERSION.SDK_INT <= 13) {
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}else{
			Point sizePoint = new Point();
			display.getSize(sizePoint);
			screenWidth = sizePoint.x;
			screenHeight = sizePoint.y;
		}

		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		titleLine = findViewById(R.id.titleline);
		lockMenuButton = (ImageView) findViewById(R.id.lock_menu);

		// Views
		titleView = (TextView)findViewById(R.id.title);
		passwordView = (TextView)findViewById(R.id.password);
		messageView = (TextView)findViewById(R.id.message);
		clearButton = (ImageButton)findViewById(R.id.clear);
		// Clear stays disabled until a digit is typed. Number enables it, and Clear and Back
		// disable it again.
		if (clearButton != null) {
			clearButton.setEnabled(false);
		}

		if (titleView != null) {
			titleView.setText(R.string.lock_view_title);
		}
		if (messageView != null){
			messageView.setText(R.string.default_pincode_msg);
		}

		shuffleKeys = (AppLockSettings.getInstance(this)).isRandomKeyboard();

		// The list is cleared on each call so it always holds exactly the ten buttons from the
		// current layout; applyTheme and onDestroy index 0..9.
		if (numberButtons == null) {
			numberButtons = new ArrayList();
		} else {
			numberButtons.clear();
		}

		Button numberButton0 = (Button) findViewById(R.id.num0);
		Button numberButton1 = (Button) findViewById(R.id.num1);
		Button numberButton2 = (Button) findViewById(R.id.num2);
		Button numberButton3 = (Button) findViewById(R.id.num3);
		Button numberButton4 = (Button) findViewById(R.id.num4);
		Button numberButton5 = (Button) findViewById(R.id.num5);
		Button numberButton6 = (Button) findViewById(R.id.num6);
		Button numberButton7 = (Button) findViewById(R.id.num7);
		Button numberButton8 = (Button) findViewById(R.id.num8);
		Button numberButton9 = (Button) findViewById(R.id.num9);

		numberButtons.add(numberButton0);
		numberButtons.add(numberButton1);
		numberButtons.add(numberButton2);
		numberButtons.add(numberButton3);
		numberButtons.add(numberButton4);
		numberButtons.add(numberButton5);
		numberButtons.add(numberButton6);
		numberButtons.add(numberButton7);
		numberButtons.add(numberButton8);
		numberButtons.add(numberButton9);

		if (shuffleKeys) {
			Collections.shuffle(numberButtons);
		}

		if(lockMenuButton != null) {
			// A selected menu button marks that the info center has unread entries.
			if(InfoCenterConfigService.hasNewInfo(this))
				lockMenuButton.setSelected(true);
			lockMenuButton.setOnClickListener(new PinButtonClickListener(this));
		}

		if(infoCenterMenu != null){
			infoCenterMenu.setPackageName(lockedPackageName);
		}

		hideThemeBadge();

		showLockedAppInfo(getIntent());

		LinearLayout timeLayout = (LinearLayout) findViewById(R.id.time_layout);
		// Home lock shows a clock panel instead of app info. It inflates the time layout and adds
		// the system's formatted next alarm when one is set.
		if(homeLock){
			if(appInfoView != null){
				appInfoView.setVisibility(View.GONE);
			}
			if(messageView != null){
				messageView.setVisibility(View.GONE);
			}
			if(timeLayout != null){
				timeLayout.setVisibility(View.VISIBLE);
			}
			View dateView = layoutInflater.inflate(R.layout.home_lock_time_layout, null);
			timeLayout.addView(dateView);
			TextView date = (TextView) dateView.findViewById(R.id.date);
			TextView nextAlarm = (TextView) dateView.findViewById(R.id.nextAlarm);
			String alarm = Settings.System.getString(getContentResolver(),
					Settings.System.NEXT_ALARM_FORMATTED);
			if(!TextUtils.isEmpty(alarm)) {
				if(nextAlarm != null){
					nextAlarm.setVisibility(View.VISIBLE);
					nextAlarm.setText(alarm);
				}
			}
			// Formats as year-month-day, two spaces, then the short weekday name in the default
			// locale.
			String dateTime =
					new SimpleDateFormat("yyyy-MM-dd  EEE").format(new Date());
			if(date != null){
				date.setText(dateTime);
			}
			AppLockSettings.getInstance(this).isHomeLockWallpaper();

		}else{
			timeLayout.setVisibility(View.GONE);
		}
		TextView mPasswordView = (TextView) findViewById(R.id.password);
		// set hint by profile
		if(this.profileExternal){
			String[] details = ProfileStore.getInstance(this).getPasswordQuestion(profileId);
			mPasswordView.setHint(details[2]);
		}else{
			String hint = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_lock_hint", "");
			if (!hint.equals("")) {
				mPasswordView.setHint(hint);
			}
		}
		// themeHelper must exist before applyTheme, which dereferences themeHelper.lockView.
		this.themeHelper = ThemeManager.obtain(this,
				ThemePreferences.getInstance(this).getApplyPackageName(), 
				ThemePreferences.getInstance(this).getApplyActivityName());
		
		applyTheme();
		// Applies the current orientation once, because onConfigurationChanged only fires on later
		// changes.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setTitleVisible(false);
		} else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setTitleVisible(true);
		}
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
		autoCheckPass = shared.getBoolean("auto_check_pass", true);
		if (isIntruderEnabled()) {
			final Handler handler = new Handler();
			// Posting to a Handler created on the main thread defers the intruder setup until
			// after this layout pass returns.
			handler.post(new PinSetupRunnable(this));
		}
		//fb ad
		if(!NetworkUtil.isNetworkAvailable(this)||AppUtils.isPremium(this)){
			//no ad in premium or no network environment
			if(fbAdLayout!=null){
				fbAdLayout.setVisibility(View.GONE);
			}
		}else{
			fbAdLayout= (RelativeLayout) findViewById(R.id.fb_ad_layout);
			fbAdIcon= (ImageView) findViewById(R.id.fb_ad_icon);
			fbAdTitle= (TextView) findViewById(R.id.fb_ad_title);
			fbAdContent=(TextView) findViewById(R.id.fb_ad_content);
			
			//ad sdk
			adLoader = KKAppLockApplication.getAdLoader();
			// Falls back to a fresh AdLoader when the application has none cached. If there is no
			// ads manager or no next ad, the ad layout is hidden.
			if(adLoader==null){
				adLoader=AdLoader.getInstance(this);
			}
			if(adLoader!=null){
				nativeAd=adLoader.getAdsManager();
			}
			if(nativeAd!=null){
				adObject=nativeAd.nextNativeAd();
				if(adObject!=null){
					adShowCount++;
					MobclickAgent.onEvent(this, "fb_ad_show", String.valueOf(adShowCount));
					adTitle=adObject.getAdTitle();
					adBody=adObject.getAdBody();
					adIconUrl=adObject.getAdIcon().getUrl();
					adButtonText=adObject.getAdCallToAction();
					if(fbAdTitle!=null&&adTitle!=null){
						fbAdTitle.setText(adTitle);
					}
					if(fbAdContent!=null&&adBody!=null){
						fbAdContent.setText(adBody);
					}
					if(fbAdIcon!=null&&adIconUrl!=null){
						com.imageloader.ImageLoader.with(this).load(Uri.parse(adIconUrl)).into(fbAdIcon);
					}
					if(fbAdLayout!=null){
						fbAdLayout.setVisibility(View.VISIBLE);
						// Lets the ad SDK treat the whole ad layout as the clickable ad area.
						adObject.registerViewForInteraction(fbAdLayout);
					}
					
					adObject.setClickListener(new AdClickListener(this));
				}else{
					if(fbAdLayout!=null){
						fbAdLayout.setVisibility(View.GONE);
					}
				}
			}else{
				if(fbAdLayout!=null){
					fbAdLayout.setVisibility(View.GONE);
				}
			}
		}
		
	}
	
	/**
	 * Looks up the theme badge and hides it. onNewIntent calls this again so a reused screen stays
	 * hidden too.
	 */
	private void hideThemeBadge(){
		this.themeNewBadge = (ImageView) findViewById(R.id.theme_new);
		if(themeNewBadge != null) {
			themeNewBadge.setVisibility(View.GONE);
		}
	}
	
	/** Opens the theme picker from the lock screen. */
	void openThemeTab() {
		// Sets the inherited internal-launch flag before starting the theme screen. The extras
		// tell it the PIN view opened it, whether this is a home lock, and which package is
		// locked.
		this.startingInternalActivity = true;
		Intent intent = new Intent(this, ThemeTabActivity.class);
		intent.putExtra("extra_intent_from_pinview", true);
		intent.putExtra("extra_intent_from_pinview_homelock", homeLock);
		intent.putExtra("extra_intent_from_pinview_pkg", lockedPackageName);
		startActivity(intent);
	}
	
	/**
	 * Paints the views from the theme's lock-view config. It needs showLockedAppInfo to have run
	 * with an intent so appText and appIconCover are set. With no config it returns before any key
	 * is labelled or tagged.
	 */
	private void applyTheme() {
		LockThemeConfig lockView = themeHelper.lockView;
		if (lockView == null) {
			return;
		}
		
		boolean colorTheme = false;
		// The "com.kk.applock.color" theme skips the background and text-color styling below. Its
		// root color comes from the app icon in showLockedAppInfo instead.
		if(TextUtils.equals(themePackage, "com.kk.applock.color")) {
			colorTheme = true;
		}
		
		if(!colorTheme) {
			this.themeHelper.applyBackground(rootLayout, lockView.rootBackground);
			themeHelper.applyBackground(titleLine, lockView.titleLineBackground);
			this.themeHelper.applyBackground(messageView,
					lockView.messageBackground);
			messageView.setTextColor(lockView.messageTextColor);
			titleView.setTextColor(lockView.titleTextColor);
			appText.setTextColor(lockView.appTextColor);
			this.themeHelper.applyBackground(appIconCover, lockView.appIconCoverBackground);

			passwordView.setTextColor(lockView.passwordTextColor);
			passwordView.setHintTextColor(lockView.passwordHintColor);
			this.themeHelper.applyBackground(passwordView, lockView.passwordBackground);

			themeHelper.applyBackground(topLayout, lockView.topBackground);
			themeHelper.applyBackground(bottomLayout, lockView.bottomBackground);
			lockMenuButton.setVisibility(View.GONE);
		}

		if (themeNewBadge != null) {
			// The "theme_new_update_notice" flag swaps in the notice image; otherwise the plain
			// new-theme image is used.
			boolean flag = AppLockPreferences.getPreferences(this).getBoolean("theme_new_update_notice", false);
			if (flag){
				themeHelper.applyImage(themeNewBadge, lockView.themeNewNoticeImage);
			} else {
				themeHelper.applyImage(themeNewBadge, lockView.themeNewImage);
			}
		}

		// The "com.hi.applock.theme.dark" theme keeps the title layout's own background.
		if(!ThemeManager.getThemePackage().equals("com.hi.applock.theme.dark"))
			this.themeHelper.applyBackground(titleLayout, lockView.titleBackground);

		int keyTextColor = lockView.numberTextColor;
		// Centered app info hides the app name and centers both the info row and the message.
		if (lockView.centerAppInfo) {
			LinearLayout appInfoLayout = (LinearLayout) findViewById(R.id.app_info);
			appInfoLayout.setGravity(Gravity.CENTER);
			appText.setVisibility(View.GONE);
			messageView.setGravity(Gravity.CENTER);
		}
		// Labels and tags by list index, not by layout id. Number appends the tag, so a shuffled
		// button at list index 4 types "4" whatever its position on screen.
		for (int j = 0; j < 10; j++) {
			Button btn = (Button) this.numberButtons.get(j);
			btn.setTag("" + j);
			if (!lockView.imageKeys) {
				btn.setText("" + j);
				if(!colorTheme) {
					btn.setTextColor(lockView.numberTextColor);
				}
				themeHelper.applyBackground(btn, lockView.numberBackground);
			} else {
				btn.setText("");
				// Image-key themes give each digit its own background from numberBackgrounds,
				// indexed 0..9, and leave the text empty.
				themeHelper.applyBackground(btn, lockView.numberBackgrounds[j]);
			}
		}
		// Text keys reuse the shared number background for Clear and Back. Image-key themes blank
		// those two keys and apply their dedicated backgrounds.
		if (!lockView.imageKeys) {
			themeHelper.applyImage(this.clearButton,
					lockView.clearImage);
			themeHelper.applyBackground(this.clearButton,
					lockView.numberBackground); 
			Button bback = (Button) findViewById(R.id.back);
			if(!colorTheme) {
				bback.setTextColor(lockView.numberTextColor);
			}
			themeHelper.applyBackground(bback,
					lockView.numberBackground);
		} else {
			this.clearButton.setImageResource(R.drawable.transparent);
			themeHelper.applyBackground(this.clearButton,
					lockView.clearKeyBackground); 
			Button bback = (Button) findViewById(R.id.back);
			bback.setText("");
			themeHelper.applyBackground(bback, lockView.backKeyBackground);
		}
		// Home lock with this app's own theme puts the number background back on Clear, Back and
		// every digit. When the wallpaper setting is on, the root shows the wallpaper behind
		// transparent top and bottom panels.
		if(homeLock && 
				TextUtils.equals(ThemeManager.getThemePackage(),getPackageName())){
			themeHelper.applyBackground(clearButton,
					lockView.numberBackground); 
			boolean enable = (AppLockSettings.getInstance(this)).isHomeLockWallpaper();
			if(enable){
				// If loading the wallpaper throws, it is ignored and the themed backgrounds stay
				// in place.
				try{
					topLayout.setBackgroundResource(R.drawable.transparent);
					bottomLayout.setBackgroundResource(R.drawable.transparent);
					rootLayout.setBackgroundDrawable(ImageUtils.getWallpaperDrawable(this, 255));
				}catch(Exception e){

				}
			}
			themeHelper.applyBackground(findViewById(R.id.back),lockView.numberBackground);
			for (int i = 0; i < 10; i++) {
				Button btn = (Button) this.numberButtons.get(i);
				btn.setTag("" + i);
				if (!lockView.imageKeys) {
					btn.setText("" + i);
					themeHelper.applyBackground(btn, lockView.numberBackground);
				} else {
					btn.setText("");
					themeHelper.applyBackground(btn, lockView.numberBackgrounds[i]);
				}
			}
		}
	}

	@Override
	protected void onStart() {
		// Starts the activity's Google Analytics tracking; onStop ends it.
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		
		AnalyticsUtil.trackView2("PinActivity");

		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
		shared.getString("key_user_appid", null);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		String tipHpPk="PIN NEW INTENT AND PKG IS:"+intent.getStringExtra("lockedPackagName");
		
		// A new intent before the layout is shown sets the content view here, rebuilding the
		// keypad. With the fake-error setting on, only profile and home locks get markLayoutReady
		// at this point.
		if(!layoutShown){
			if(TextUtils.equals(themePackage, "com.kk.applock")) {
				setLayoutResId(R.layout.activity_pin);
			} else {
				setLayoutResId(R.layout.activity_pin_color);
			}
			setContentView(layoutResId);
			if(AppLockSettings.getInstance(this).isFakeError()){
				if(profileExternal || homeLock){
					markLayoutReady();
				}
			}else{
				markLayoutReady();
			}
		}else{
			// An already visible screen only refreshes the locked app's icon and label for the new
			// intent.
			showLockedAppInfo(intent);
			hideThemeBadge();
		}
	}
	
	/**
	 * Fills both the small icon/label pair and the larger app_info_layout pair. onResume later
	 * picks which pair is visible.
	 */
	private void showLockedAppInfo(Intent intent) {

		appInfoView = findViewById(R.id.app_info);
		if (intent == null) {
			if(appInfoView != null){
				appInfoView.setVisibility(View.GONE);
			}
			findViewById(R.id.app_info).setVisibility(View.GONE);
		} else {
			this.appIcon = (ImageView) findViewById(R.id.app_icon);
			this.appIconCover = findViewById(R.id.app_icon_cover);
			this.appText = (TextView) findViewById(R.id.app_text);
			
			this.appInfoLayout = (LinearLayout) findViewById(R.id.app_info_layout);
			this.appIcon2 = (ImageView) findViewById(R.id.app_icon_2);
			this.appText2 = (TextView) findViewById(R.id.app_text_2);
			
			// Profile locks show the profile's name and a fixed icon for ids 1 to 3. Any other id
			// leaves the icon as laid out.
			if (profileExternal && !profileLockView) {
				if (appText != null) {
					appText.setText(ProfileStore.getInstance(this).getName(profileId));
				}
				if (this.appIcon != null) {
					if(profileId == 1){
						appIcon.setImageResource(R.drawable.profile_1);
					}else if(profileId == 2){
						appIcon.setImageResource(R.drawable.profile_2);
					}else if(profileId == 3){
						appIcon.setImageResource(R.drawable.profile_3);
					}
				}
				
				if (appText2 != null) {
					appText2.setText(ProfileStore.getInstance(this).getName(profileId));
				}
				if (this.appIcon2 != null) {
					if(profileId == 1){
						appIcon2.setImageResource(R.drawable.profile_1);
					}else if(profileId == 2){
						appIcon2.setImageResource(R.drawable.profile_2);
					}else if(profileId == 3){
						appIcon2.setImageResource(R.drawable.profile_3);
					}
				}
			} else {
				// The extra key is read as spelled, "lockedPackagName". A null or empty value
				// leaves the info views untouched.
				String pn = intent.getStringExtra("lockedPackagName");
				String tip="LOCK PACKAGE NAME IS:"+pn;
				if (pn != null && !TextUtils.isEmpty(pn)) {
					try {
						ApplicationInfo appInfo = getPackageManager().getApplicationInfo(pn, 0);
						Drawable tmpIcon = appInfo.loadIcon(getPackageManager());
						CharSequence tmpLabel = appInfo.loadLabel(getPackageManager());
						
						if(TextUtils.equals(themePackage, "com.kk.applock.color")) {
							// The color theme tints the root with the icon's vibrant swatch, or
							// blurs the icon onto it when no swatch is found. The BitmapDrawable
							// cast throws for other icon types, and the catch below then hides the
							// app info.
							Bitmap bmp = ((BitmapDrawable)tmpIcon).getBitmap();
							Palette.Swatch palette = Palette.generate(bmp).getVibrantSwatch();
							if(palette != null) {
								int color = palette.getRgb();
			                	if(rootLayout != null) {
			                		rootLayout.setBackgroundColor(color);
			                	}
							} else {
								BlurUtil.applyBlur(bmp, rootLayout,
										getResources());
							}
						}
						if (this.appIcon != null) {
							this.appIcon.setImageDrawable(tmpIcon);
						}
						
						if (appText != null) {
							appText.setText(tmpLabel);
						}
						if (this.appIcon2 != null) {
							this.appIcon2.setImageDrawable(tmpIcon);
						}
						
						if (appText2 != null) {
							appText2.setText(tmpLabel);
						}

					} catch (Exception e) {
						if(appInfoView != null) {
							appInfoView.setVisibility(View.GONE);
						}
					} catch (OutOfMemoryError e) {
						if(appInfoView != null) {
							appInfoView.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Digit key handler. It ignores anything but a Button and appends the button's tag, the digit
	 * applyTheme assigned. Wrong input is never reported here; digits keep accumulating until
	 * Clear or Back.
	 */
	public void Number(View view){
		if ((view == null) || (!(view instanceof Button)))
			return;
		StringBuilder passwordSb = new StringBuilder(passwordView.getText());
		passwordSb.append(((Button) view).getTag().toString());
		passwordView.setText(passwordSb.toString());
		clearButton.setEnabled(true);
		String currentPkgName = getPackageName();
		//auto system
		if(autoCheckPass){
			// Locking another app: profile mode accepts only its own profile's password, otherwise
			// only the main password. A match broadcasts through goHome.
			if(lockedPackageName == null || currentPkgName == null || !lockedPackageName.equals(currentPkgName)){
				if(profileExternal){
					if (checkProfilePasswords()){
						goHome();
					}
		        } else {
					if (checkSavedPassword()) {
						goHome();
					}
		 		}
				return;
			}
			// Locking this app itself: a profile match calls finishUnlock without the broadcast.
			// In main mode the main password or any profile password passes, and a profile match
			// also opens that profile.
			if (profileExternal) {
				if (checkProfilePasswords()) {
					finishUnlock();
				}
			} else {
				if (checkSavedPassword() || checkProfilePasswords()) {
					goHome();
				}
			}
		}
	}
	/**
	 * Empties the typed PIN and disables Clear until the next digit.
	 */
	public void Clear(View view) {
		passwordView.setText("");
		clearButton.setEnabled(false);
	}
	
	public void Back(View view) {
		// Back submits only when auto-check is off, using the same password rules as Number. With
		// auto-check on it never checks, and every press counts as a failed attempt.
		if(!autoCheckPass){
			if (lockedPackageName.equals(getPackageName())) {
				if (profileExternal) {
					if (checkProfilePasswords()) {
						finishUnlock();
						return;
					}
		        } else {
					if (checkSavedPassword() || checkProfilePasswords()) {
						goHome();
						return;
					}
		 		}
		 	} else {
		 		if (profileExternal) {
					if (checkProfilePasswords()){
						goHome();
						return;
					}
		        } else {
					if (checkSavedPassword()) {
						goHome();
						return;
					}
		 		}
			}
		}
		// Failure path: the inherited failed-attempt handler runs, a wrong-password toast appears,
		// and the input is cleared.
		onFailedAttempt();
		Toast.makeText(this, R.string.tip_input_wrong_pwd, Toast.LENGTH_SHORT).show();
		passwordView.setText("");
		clearButton.setEnabled(false);
	}
	
	public void Forget(View view) {
		// Without a saved "pref_lock_question" it only shows a dialog asking the user to set one.
		// Otherwise it shows the decoded question with cancel and confirm actions.
		String question = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_lock_question", null);
		CustomDialog mDialog = new CustomDialog(this);
		if (question == null) {
			mDialog.setTitleText(R.string.tip);
			mDialog.setMessageText(R.string.set_pwd_question_dlgmsg);
			mDialog.setPositiveButton(R.string.confirm, new DismissDialogClickListener(this,mDialog));
			mDialog.show();
		}else{
			mDialog.setTitleText(R.string.question_dialog_title);
			View dialogView = layoutInflater.inflate(R.layout.dlg_confirm_question, null, false);
			if(dialogView!=null){
				mDialog.setCustomView(dialogView);
				String questionStr=null;
				String params=null;
				// Profile locks take the question from index 0 of the profile's question array.
				if (profileExternal) {
					questionStr = ProfileStore.getInstance(this).getPasswordQuestion(profileId)[0];
					if(questionStr==null){
						params="_profile";
					}
				} else {
					questionStr = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_lock_question", null);
					if(questionStr==null){
						params="_main";
					}
				}
				TextView textView = (TextView) dialogView.findViewById(R.id.question_text);
				if(questionStr!=null){
					try {
						// The stored question is encoded. A decoding failure closes the dialog and
						// returns before it is shown.
						questionStr = new String(CryptoUtil.decode(questionStr));
						String askQuestion = getString(R.string.question_text_ask, questionStr);
						textView.setText(askQuestion);
					} catch (AppException e) {
						e.printStackTrace();
						mDialog.dismiss();
						return;
					}
				}else{
					HashMap<String,String> errorMsg = new HashMap<String,String>();
					errorMsg.put("PinActivityError", "null_question"+params);
				}
			}
			mDialog.show();
			// The buttons are attached after show(); confirm hands the answer check to
			// ForgotPinClickListener.
			mDialog.setNegativeButton(R.string.cancel, new QuestionCancelClickListener(this,mDialog));
			mDialog.setPositiveButton(R.string.confirm, new ForgotPinClickListener(this, mDialog));
		}
	}

	protected void goHome() {
		// after unlock, send package name info
		try{
			// Tells listeners which package passed, together with the inherited extra bundle. An
			// empty name skips the broadcast, and any exception while sending it is swallowed so
			// the unlock still finishes.
			if(lockedPackageName.length()>0){
				sendBroadcast(new Intent(
						"com.kk.applock.ACTION_APPLICATION_PASSED")
					.putExtra("com.topfunapp.applock.extra.package", lockedPackageName)
					.putExtra("extra_bundle_data", this.extraBundle));
			}else{
				HashMap<String,String> pNErr = new HashMap<String,String>();
				pNErr.put("PinActivityError", "err_packageName");
			}
				
		}catch(Exception e){
			HashMap<String,String> pNErr = new HashMap<String,String>();
			pNErr.put("PinActivityError", "exception_testPassed");
		}
		// Unlock events are counted only for other apps, with the package name as the "type"
		// parameter.
		if (!lockedPackageName.equals(getPackageName())) {
			Map<String, String> param = new HashMap<String, String>();
			param.put("type", lockedPackageName);
			MobclickAgent.onEvent(this, "unlock_times");
			MobclickAgent.onEvent(this,"unlock_times_app_name_para",param);
		}
		finishUnlock();
	}

	/**
	 * The setting stores a hash, so the trimmed input is hashed and compared. A missing stored
	 * password or empty input fails. For example, " 1234 " is compared as "1234".
	 */
	private boolean checkSavedPassword() {
		String pwd = AppLockSettings.getInstance(this).getPassword();
		if (pwd == null) {
			HashMap<String,String> errorMsg = new HashMap<String,String>();
			errorMsg.put("PinActivityError", "null_savedPwd");
			return false;
		}
		if (!TextUtils.isEmpty(passwordView.getText())) {
			if (HashUtil.hash(passwordView.getText().toString().trim()).equals(pwd)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Profile mode checks only the current profileId. Otherwise profiles 1, 2 and 3 are tried in
	 * that order, and the first match wins. If profiles 1 and 3 share a PIN, profile 1 is the one
	 * opened when this app itself is locked.
	 */
	private boolean checkProfilePasswords() {
		if (!TextUtils.isEmpty(passwordView.getText())) {
			if (profileExternal) {
				if (matchProfilePassword(profileId)) {
					if (lockedPackageName.equals(getPackageName())) {
						openProfile(profileId);
					}
					return true;
				}
			} else {
				if (matchProfilePassword(1)) {
					if (lockedPackageName.equals(getPackageName())) {
						openProfile(1);
					}
					return true;
				}
				if (matchProfilePassword(2)) {
					if (lockedPackageName.equals(getPackageName())) {
						openProfile(2);
					}
					return true;
				}
				if(matchProfilePassword(3)) {
					if (lockedPackageName.equals(getPackageName())) {
						openProfile(3);
					}
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * A profile with no stored password never matches. The empty-input check is left to the
	 * callers.
	 */
	protected boolean matchProfilePassword(int id) {
		boolean bIsMatch=false;
		String profilePwd=ProfileStore.getInstance(this).getPassword(id);
		if (profilePwd!=null){
			bIsMatch=HashUtil.hash(passwordView.getText().toString().trim()).equals(profilePwd);
		}
		return bIsMatch;
	}
	
	/**
	 * Opens the profile screen, passing the profile id under "key_id".
	 */
	private void openProfile(int profileId) {
		Intent intent = new Intent(this, ProfileActivity.class);
		intent.putExtra("key_id", profileId);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PinActivity");
		MobclickAgent.onResume(this);
		// A visible ad takes the app_info_layout slot, so the compact icon and label are shown
		// instead. With no ad the larger layout returns and the compact pair is hidden.
		if(fbAdLayout!=null&&fbAdLayout.getVisibility()==View.VISIBLE){
			//ad layout show, hide app info
			if(appInfoLayout!=null){
				appInfoLayout.setVisibility(View.GONE);
			}
			if(appIcon!=null){
				appIcon.setVisibility(View.VISIBLE);
			}
			if(appText!=null){
				appText.setVisibility(View.VISIBLE);
			}
		}else{
			//not show, show app info
			if(appInfoLayout!=null){
				appInfoLayout.setVisibility(View.VISIBLE);
			}
			if(appIcon!=null){
				appIcon.setVisibility(View.GONE);
			}
			if(appText!=null){
				appText.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Closes the info-center menu so it is not left open when the screen returns.
		infoCenterMenu.hideMenu();
		MobclickAgent.onPageEnd("PinActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches backgrounds to release theme drawables, except on API level 15. An exception
		// from any view is printed and stops the rest of the clearing.
		if (Build.VERSION.SDK_INT!=15){
			try {
				rootLayout.setBackgroundDrawable(null);
				titleLine.setBackgroundDrawable(null);
				messageView.setBackgroundDrawable(null);
				appIconCover.setBackgroundDrawable(null);
				passwordView.setBackgroundDrawable(null);
				titleLayout.setBackgroundDrawable(null);
		        for(int i=0;i<10;i++){
		        	Button btn = (Button) this.numberButtons.get(i);
					btn.setBackgroundDrawable(null);
		        }
				clearButton.setBackgroundDrawable(null);
				findViewById(R.id.back).setBackgroundDrawable(null);
		        if (topLayout != null ) {
		        	topLayout.setBackgroundDrawable(null);
		        }
		        if (bottomLayout != null) {
		        	bottomLayout.setBackgroundDrawable(null);
		        }
		    } catch (Exception ex) {
		    	ex.printStackTrace();
		    }
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity itself closes the info-center menu before normal
		// handling.
		infoCenterMenu.hideMenu();
		return super.onTouchEvent(event);
	}
}
