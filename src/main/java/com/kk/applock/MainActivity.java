/*
 * Hosts the app's main screen as an activity group: two child activities, the app list and the
 * tool screen, are started through the local activity manager, and their decor views become the
 * two pages of a ViewPager with two tab labels kept in step. onCreate also lays a first-run terms
 * view over the layout, starts or stops services according to saved settings, copies older
 * preference values into the world-readable store, and registers for theme changes, which
 * onChanged applies to the tab bar and root. currentTab is the shared record of the selected page,
 * updated by both tab clicks and swipes through selectTab. The receiver and theme listener
 * registered in onCreate are released in onDestroy.
 */
package com.kk.applock;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.kk.applock.config.AppConfig;
import com.kk.applock.dialog.CustomDialog;
import com.kk.applock.prefs.WorldReadablePreferences;
import com.kk.applock.theme2.ChangeListener;
import com.kk.applock.theme2.OverlayConfig;
import com.kk.applock.theme2.ThemeManager;
import com.kk.applock.tool.ToolActivity;
import com.kk.applock.ui.LauncherLoadingTermsView;
import com.kk.applock.ui.UiHelper;
import com.kk.applock.vote.UnInstallService;
import com.kk.applock.wizard.WizardActivity;
import com.zennolix.util.AnalyticsUtil;
import com.lualu123.applock.R;
import com.stats.agent.AnalyticsConfig;
import com.analytics.agent.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ActivityGroup implements ViewPager.OnPageChangeListener,
        ChangeListener {
    /**
     * Holds the two child-activity pages; onDestroy empties it and sets it to null.
     */
    ViewPager viewPager;

    private TextView lockAppTabText;
    private TextView toolTabText;

    private LinearLayout rootLayout;

    /**
     * Index of the selected page, 0 for the app list and 1 for tools; onPageSelected compares
     * against it, and after onCreate only selectTab changes it.
     */
    int currentTab;

    private CustomDialog pinDialog;
    CustomDialog infoDialog, secureCodeTipDialog;

    /**
     * Created with the field, so it exists before onCreate registers it for the go_to_pwd_activity
     * and set_first_pwd_finish actions; onDestroy unregisters it.
     */
    private BroadcastReceiver actionReceiver = new MainActionReceiver(
            MainActivity.this);
	private AdmobHelper admobHelper;
	/**
	 * Creates the helper that admobInterstitial later dereferences, so this must run first, as
	 * onCreate does.
	 */
	void adMob(){
		admobHelper = new AdmobHelper(this);
		admobHelper.adMob();
	}
	/**
	 * Relies on admobHelper created by adMob.
	 */
	public void admobInterstitial(){
		admobHelper.admobInterstitial(this);
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main2);
        adMob();
        admobInterstitial();

        rootLayout = (LinearLayout) findViewById(R.id.root);

        // The terms view is inflated into this parent rather than into rootLayout, so it sits over
        // the main content instead of inside it.
        ViewGroup rootView = (ViewGroup) rootLayout.getParent();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("go_to_pwd_activity");
        intentFilter.addAction("set_first_pwd_finish");
        MainActivity.this.registerReceiver(actionReceiver, intentFilter);

        // The welcome flag defaults to true, so an install with no stored value shows the terms
        // view.
        SharedPreferences prefs = getSharedPreferences(
                "AppStartFirstActions", Context.MODE_PRIVATE);
        boolean needShowWelcomeScreen = prefs.getBoolean(
                "IsFirstRunWelcome", true);

        if (needShowWelcomeScreen) {
            // show welcome screen
            LayoutInflater.from(this).inflate(R.layout.apps_customize_terms,
                    rootView);
            LauncherLoadingTermsView welcomeTerms = (LauncherLoadingTermsView) findViewById(R.id.welcome_terms);
            welcomeTerms.hideView(rootLayout);
            ViewConfiguration vc = ViewConfiguration
                    .get(getApplicationContext());
            // Only when there is no permanent menu key and the screen is portrait does the terms
            // detail panel get extra bottom margin, with the dimension chosen by screen size.
            boolean hasMenuKey = vc.hasPermanentMenuKey();
            int orientation = getResources().getConfiguration().orientation;
            boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int densityDpi = dm.densityDpi;
            // Pixel diagonal divided by density gives inches: for example 720x1280 at 320 dpi
            // gives sqrt(518400 + 1638400), about 1468.6 px, or about 4.59 inches, which is not
            // small.
            int diagonalSquared = dm.widthPixels * dm.widthPixels
                    + dm.heightPixels * dm.heightPixels;

            float screenDiagonalInches = (float) Math.sqrt(diagonalSquared)
                    / densityDpi;

            // A diagonal of exactly 4 inches still counts as small.
            boolean isSmallScreen = screenDiagonalInches <= 4;

            if (!hasMenuKey && isPortrait) {
                LinearLayout termsDetail = (LinearLayout) welcomeTerms
                        .findViewById(R.id.terms_detail);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) termsDetail
                        .getLayoutParams();
                if(isSmallScreen){
                    params.bottomMargin += getResources()
                            .getDimensionPixelOffset(
                                    R.dimen.overview_panel_mutil_buttonSpacing_small);
                }else {
                    params.bottomMargin += getResources()
                            .getDimensionPixelOffset(
                                    R.dimen.overview_panel_mutil_buttonSpacing);
                }

            }
            UiHelper.applySystemBarStyle(this, false);
        }

        // setup titles and viewpager
        lockAppTabText = (TextView) findViewById(R.id.lockapp_tab_text);
        toolTabText = (TextView) findViewById(R.id.tool_tab_text);

        // Each label carries a fixed page index; 0 and 1 must match the order in which pages are
        // added to the list below.
        lockAppTabText.setOnClickListener(new TabClickListener(0));
        toolTabText.setOnClickListener(new TabClickListener(1));

        viewPager = (ViewPager) findViewById(R.id.viewpage);

        List<View> list = new ArrayList<View>();
        // Page order fixes the tab indexes: the app list is page 0 and the tool activity page 1,
        // matching getTabTextView.
        list.add(createTabView(               //这里将Activity动态加载成一个View
                 "applist", new Intent(this, AppListShowActivity.class)));
        list.add(createTabView("tool", new Intent(this, ToolActivity.class)));

        // currentTab and the app-list label's selected state are set directly so they agree with
        // page 0 before the page listener is attached below.
        currentTab = 0;
        viewPager.setAdapter(new ViewPagerAdapter(list));
        viewPager.setCurrentItem(currentTab);
        lockAppTabText.setSelected(true);
        viewPager.setOnPageChangeListener(this);

        LockOverlay.show(this).collapse();

        // The lock service is started only when the saved setting enables it.
        if (AppLockSettings.getInstance(this).isServiceEnabled()) {
            Intent intent = new Intent(this, LogObserverService.class);
            startService(intent);
        }
        // Below API 17 the uninstall watcher runs only when its switch equals 1; on newer
        // versions, or with any other switch value, it is stopped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                && UnInstallService.getUninstallSwitch(this) == 1) {//only for Android 4.2 below
            UnInstallService.startWatching(this);
        } else {
            UnInstallService.stopWatching(this);
        }
        // Set default password to empty or old password
        SharedPreferences worldReadable = getSharedPreferences(
                "world_readable_pref",
                Context.MODE_PRIVATE);
        // A null password means the world-readable store has not been filled; the old values are
        // then copied from the default preferences.
        String pwd = worldReadable.getString(
                "password", null);
        if (pwd == null) {
            SharedPreferences oldPrefs = PreferenceManager
                    .getDefaultSharedPreferences(this);
            // The security number and anti-theft flag are copied only when anti-theft was enabled
            // in the old store, and a missing number is not written.
            if (oldPrefs.getBoolean("enable_anti_theft",
                    false)) {
                String number = oldPrefs.getString(
                        "key_security_number", null);
                if (number != null) {
                    WorldReadablePreferences.putString(this,
                            "key_security_number", number);
                }
                WorldReadablePreferences.putBoolean(this,
                        "enable_anti_theft", true);
            }
            // The old password is copied even when it is null.
            WorldReadablePreferences.putString(this,
                    "password",
                    oldPrefs.getString("password", null));
        }
        AnalyticsTracker.setDebugMode(false);
        AnalyticsTracker.initialize(this);
        AnalyticsConfig.setLoggingEnabled(true);

        // Any stored relock timeout above zero is replaced with 3 at every start, while the -11
        // default and other non-positive values are left alone; Integer.parseInt throws if the
        // stored string is not a number.
        if (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).getString("relock_timeout", "-11")) > 0) {
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .edit().putString(
                    "relock_timeout", "3").commit();
        }
        // Registered after the tab labels are assigned, since onChanged uses them.
        ThemeManager.addChangeListener(this, this);
    }

    @Override
    public final void onChanged(String themePkg, String themePrefix) {
        themeManager = ThemeManager.obtain(this, themePkg,
                themePrefix);

        OverlayConfig patternConfig = themeManager.appView;
        if (patternConfig == null) {
            return;
        }

        View tab = findViewById(R.id.tab_bar_layout);
        View root = findViewById(R.id.root);
        View indicator = findViewById(R.id.indicator2);

        //for dark theme
        if (ThemeManager.getThemePackage().equals("com.hi.applock.theme.dark")
        || ThemeManager.getThemePackage().equals("com.hi.applock.theme.nightearth")) {
            tab.setBackgroundColor(Color.BLACK);
            indicator.setVisibility(View.GONE);
        } else {
            themeManager.applyBackground(tab,
                    patternConfig.tabBarBackground);
        }

        themeManager.applyBackground(lockAppTabText,
                patternConfig.tabBackground);
        lockAppTabText.setTextColor(patternConfig.tabTextColor);
        themeManager.applyBackground(toolTabText, patternConfig.tabBackground);
        toolTabText.setTextColor(patternConfig.tabTextColor);

        themeManager.applyBackground(indicator,
                patternConfig.indicatorBackground);
        themeManager.applyBackground(root, patternConfig.background);

    }

    // Starts the setup wizard when it is enabled and still needed
    static void showWizardIfNeeded(MainActivity activity) {
        if (AppConfig.wizardEnabled) {
            boolean needWizard = WizardActivity.isFirstSetup(activity);
            WizardActivity.markSetupVersion(activity);
            if (needWizard) {
                WizardActivity.startWizard(activity);
            }
        }
    }

    /**
     * Moves the pager to a fixed page when a tab label is clicked; a click on the page already
     * shown only logs the analytics event.
     */
    class TabClickListener implements View.OnClickListener {

        private int index;

        public TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            AnalyticsUtil.trackEvent("Tab",
                    index == 0 ? "LockedApps" : "Theme", "MainMenu");
            if (viewPager.getCurrentItem() != index) {
                viewPager.setCurrentItem(index);
                // By now getCurrentItem already returns index, so the same label is passed as both
                // from and to and ends selected; clearing the old label relies on onPageSelected,
                // which the pager fires during setCurrentItem.
                selectTab(index, viewPager.getCurrentItem());
            }
        }
    }

    /**
     * Starts the child activity under the given id in the group's local activity manager and
     * returns its window's decor view for use as a page; when the host intent carries data,
     * FILL_IN_DATA lets it overwrite the child intent's data and type.
     */
    private View createTabView(final String id,
                               final Intent intent) {
        intent.fillIn(getIntent(), Intent.FILL_IN_DATA);

        return getLocalActivityManager().startActivity(id, intent)// 启动该id的Activity
                .getDecorView();
    }

    /**
     * Any index other than 0 or 1 gives null, which selectTab treats as no highlight change.
     */
    private TextView getTabTextView(int index) {
        if (index == 1) {
            return toolTabText;
        } else if (index == 0) {
            return lockAppTabText;
        }
        return null;
    }

    /**
     * Moves the selected state from one label to the other and records toIndex as current; if
     * either index has no label, only currentTab is updated.
     */
    void selectTab(int toIndex, int fromIndex) {
        TextView from = getTabTextView(fromIndex);
        TextView to = getTabTextView(toIndex);

        if (from != null && to != null) {
            from.setSelected(false);
            to.setSelected(true);
        }
        currentTab = toIndex;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Fired for swipes and for programmatic page changes; the check skips selectTab when the page
     * already matches currentTab.
     */
    @Override
    public void onPageSelected(int currentPage) {
        if (currentTab != currentPage) {
            selectTab(currentPage, currentTab);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Above KitKat, with the service enabled, each start sends the lock-self action to the
        // lock service.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT
                && AppLockSettings.getInstance(this).isServiceEnabled()) {
            //锁定自己
            Intent intent = new Intent(MainActivity.this,
                    LogObserverService.class);
            intent.setAction("com.hi.applock.ACTION_LOCK_SELF");
            MainActivity.this.startService(intent);
        }

        EasyTracker.getInstance().activityStart(this);
        AnalyticsUtil.trackView2("MainActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the theme listener and receiver registrations made in onCreate.
        ThemeManager.removeChangeListener(this);

        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
        pinDialog = null;
        secureCodeTipDialog = null;
        viewPager.removeAllViews();
        viewPager = null;
    }

    // MainActivity is singleTask: a later start (EventReceiver, extra secure_code_tip) arrives
    // here, and onRestart reads it through getIntent()
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The secure_code_tip flag is consumed by swapping in an empty intent, so the tip shows
        // once per request rather than on every restart; an existing dialog is reused and shown
        // only if it is hidden.
        if (getIntent() != null
                && getIntent().getBooleanExtra(
                "secure_code_tip", false)) {
            setIntent(new Intent());
            if (secureCodeTipDialog != null) {
                if (!secureCodeTipDialog.isShowing()) {
                    secureCodeTipDialog.show();
                }
            } else {
                secureCodeTipDialog = new CustomDialog(this);
                secureCodeTipDialog.setCanceledOnTouchOutside(true);
                secureCodeTipDialog
                        .setDialogTitle(R.string.tip_old_securecode_method_title);
                secureCodeTipDialog
                        .setPrompt(R.string.tip_old_securecode_method_msg);
                secureCodeTipDialog.setOkButton(R.string.confirm,
                        new DismissClickListener(this));
                secureCodeTipDialog.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsTracker.onPageStart("MainActivity");//统计页面
        AnalyticsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        AnalyticsTracker.onPageEnd("MainActivity");
        AnalyticsTracker.onPause(this);
    }

    /**
     * Passing false to ActivityGroup lets the local activity manager keep both child activities
     * running at once.
     */
    public MainActivity() {
        super(false);
    }

    /**
     * Replaced on every theme change by onChanged.
     */
    private ThemeManager themeManager;

}
