package com.kk.applock.theme;

import android.content.Context;
import com.kk.applock.theme.config2.PinViewStyle;
import com.kk.applock.theme.config2.ThemeColors;
import com.kk.applock.theme.loader.ThemeLoader;

/**
 * Holds the resolved values of the current theme for the whole process. obtain creates the single
 * instance once and later reloads it in place, so any reference already held sees the new theme.
 */
public final class ThemeManager extends ViewStyler {
    /**
     * The package and name last passed to loadTheme. obtain compares against them to decide
     * whether to reload. They are static, so they track the single instance.
     */
    private static String themePackage = "";
    private static String themeName = "";

    public LockThemeConfig lockView;// 锁屏界面配置
    /**
     * Filled from the same lock-view section as lockView. It takes the pattern button, circle and
     * arrow drawables and the path color.
     */
    public TabViewConfig tabView;// 锁屏图案资源配置
    /**
     * Filled from the ThemeColors section, not from the lock-view section.
     */
    public OverlayConfig patternView; // 主界面、应用列表及更多界面配置
    private static ThemeManager instance;
    /**
     * Private, so instances come only from obtain.
     */
    private ThemeManager(Context context, String packageName, String themeName) {
        super(context);
        loadTheme(packageName, themeName);
    }

    private ThemeLoader source;

    /**
     * The first call builds the instance. Later calls ignore context and reload only if the
     * package or name differs from the last load. The package is compared trimmed but stored as
     * given, so a package with surrounding spaces never matches and reloads on every call. Once an
     * instance exists, a null packageName throws NullPointerException at trim.
     */
    public static ThemeManager obtain(Context context, String packageName, String themeName) {
        if (instance == null) {
            instance = new ThemeManager(context, packageName, themeName);
        } else {
            if (!themePackage.equals(packageName.trim()) || !ThemeManager.themeName.equals(themeName)) {
                instance.loadTheme(packageName, themeName);
            }
        }
        return instance;
    }

    /**
     * Returns null until obtain has run once.
     */
    public static ThemeManager getInstance() {
        return instance;
    }

    public static String getThemePackage() {
        return themePackage;
    }

    /**
     * 加载主题配置
     */
    private void loadTheme(String packageName, String themeName) {
        // Recorded before loading starts, so obtain compares later requests against this request
        // even if the sections below are absent.
        ThemeManager.themePackage = packageName;
        ThemeManager.themeName = themeName;
        loader = new DefaultPluginLoader();

        source = ThemeLoader.getInstance(
                hostContext, packageName, themeName);
        // This must happen before any lookup below. Every getResourceId and getResources call uses
        // this context, so ids and dimensions resolve in the theme's package rather than the
        // host's.
        this.context = source.getContext();

        PinViewStyle config;
        ThemeColors themeConfig;

        config = source.getLockViewConfig();
        // With no lock-view section, lockView and tabView keep their current values, which on a
        // reload are the previous theme's.
        if (null != config) {
            lockView = new LockThemeConfig(this);

            lockView.a = config.getViewType();
            lockView.b = config.getPackageName();
            lockView.c = config.getPinView();
            lockView.d = config.getPatternView();
            lockView.B = config.isPinViewIsImg();
            lockView.e = PluginLoader.getResourceId(config.getViewBg(), context);
            lockView.f = PluginLoader.getResourceId(config.getTitleLayoutBg(), context);
            lockView.g = parseColor(config.getTitleColor());
            lockView.h = PluginLoader.getResourceId(config.getDividerColor(), context);
            lockView.i = parseColor(config.getAppInfoColor());
            lockView.j = PluginLoader.getResourceId(config.getAppInfoIconCover(), context);
            lockView.k = PluginLoader.getResourceId(config.getForgetIcon(), context);
            lockView.l = PluginLoader.getResourceId(config.getForgetIconBg(), context);
            lockView.r = PluginLoader.getResourceId(config.getKeyboardBackground(), context);
            lockView.s = PluginLoader.getResourceId(config.getKeyboardDivider(), context);
            lockView.m = parseColor(config.getMsgFontColor());
            lockView.n = PluginLoader.getResourceId(config.getMsgTextViewBg(), context);
            lockView.o = PluginLoader.getResourceId(config.getPwdViewBg(), context);
            lockView.p = parseColor(config.getPwdViewFontColor());
            lockView.q = parseColor(config.getPwdViewHintColor());

            lockView.v = PluginLoader.getResourceId(config.getClearIcon(), context);
            lockView.A = config.isKeyIsImage();
            lockView.C = config.isAppInfoIconGravityCenter();

            // These are resource ids, not pixels; they are converted just below.
            int tlp = PluginLoader.getResourceId(config.getTableLayoutPadding(), context);
            int vlpl = PluginLoader.getResourceId(config.getViewLayoutPaddingLeft(), context);

            // An id of 0 or less means the dimension was not found. -1 then marks "not set", which
            // keeps it apart from a real offset of 0 pixels.
            lockView.w = tlp > 0 ? context.getResources()
                    .getDimensionPixelOffset(tlp) : -1;
            lockView.x = vlpl > 0 ? context.getResources()
                    .getDimensionPixelOffset(vlpl) : -1;

            // Image keys and text keys are exclusive. Only one group is assigned here; the other
            // group keeps whatever the LockThemeConfig constructor gave it.
            if (lockView.A) {
                // The array index equals the digit on the key, 0 through 9.
                lockView.D[0] = PluginLoader.getResourceId(config.getKeyNumber0(), context);
                lockView.D[1] = PluginLoader.getResourceId(config.getKeyNumber1(), context);
                lockView.D[2] = PluginLoader.getResourceId(config.getKeyNumber2(), context);
                lockView.D[3] = PluginLoader.getResourceId(config.getKeyNumber3(), context);
                lockView.D[4] = PluginLoader.getResourceId(config.getKeyNumber4(), context);
                lockView.D[5] = PluginLoader.getResourceId(config.getKeyNumber5(), context);
                lockView.D[6] = PluginLoader.getResourceId(config.getKeyNumber6(), context);
                lockView.D[7] = PluginLoader.getResourceId(config.getKeyNumber7(), context);
                lockView.D[8] = PluginLoader.getResourceId(config.getKeyNumber8(), context);
                lockView.D[9] = PluginLoader.getResourceId(config.getKeyNumber9(), context);
                lockView.E = PluginLoader.getResourceId(config.getKeyClear(), context);
                lockView.F = PluginLoader.getResourceId(config.getKeyOk(), context);
            } else {
                lockView.t = parseColor(config.getKeyboardFontColor());
                lockView.u = PluginLoader.getResourceId(config.getKeyboardStyle(), context);
            }

            lockView.y = PluginLoader.getResourceId(config.getPatternLineColor(), context);
            lockView.z = PluginLoader.getResourceId(config.getPatternErrorColor(), context);

            tabView = new TabViewConfig(this);
            tabView.a = PluginLoader.getResourceId(config.getPatternBtnDefault(), context);
            tabView.b = PluginLoader.getResourceId(config.getPatternBtnGreen(), context);
            tabView.c = PluginLoader.getResourceId(config.getPatternBtnRed(), context);
            tabView.d = PluginLoader.getResourceId(config.getPatternCircleDefault(), context);
            tabView.e = PluginLoader.getResourceId(config.getPatternCircleGreen(), context);
            tabView.f = PluginLoader.getResourceId(config.getPatternCircleRed(), context);
            tabView.g = PluginLoader.getResourceId(config.getPatternArrowGreenUp(), context);
            tabView.h = PluginLoader.getResourceId(config.getPatternArrowRedUp(), context);
            tabView.i = parseColor(config.getPatternPathColor());
        }

        themeConfig = source.getThemeConfig();
        // With no ThemeColors section, patternView keeps its current value, as with lockView
        // above.
        if (null != themeConfig) {
            patternView = new OverlayConfig(this);
            // Once themeConfig exists, the tab, app list, more and misc sections must all be
            // present. A null one throws NullPointerException here, after lockView has already
            // been replaced.
            patternView.a = PluginLoader.getResourceId(themeConfig.getTabColors().getTabBackground(), context);
            patternView.b = parseColor(themeConfig.getTabColors().getTabFontColor());
            patternView.c = PluginLoader.getResourceId(themeConfig.getTabColors().getTabLayoutBackground(), context);
            patternView.d = PluginLoader.getResourceId(themeConfig.getTabColors().getTabIndicator(), context);
            patternView.e = PluginLoader.getResourceId(themeConfig.getAppListColors().getViewBg(), context);
            patternView.f = PluginLoader.getResourceId(themeConfig.getAppListColors().getPanelDivider(), context);
            patternView.g = PluginLoader.getResourceId(themeConfig.getAppListColors().getListDivider(), context);
            patternView.h = PluginLoader.getResourceId(themeConfig.getAppListColors().getListFontColor(), context);
            patternView.i = PluginLoader.getResourceId(themeConfig.getAppListColors().getListSelector(), context);
            patternView.j = PluginLoader.getResourceId(themeConfig.getAppListColors().getLockSelector(), context);
            patternView.k = PluginLoader.getResourceId(themeConfig.getMoreColors().getViewBg(), context);
            patternView.l = PluginLoader.getResourceId(themeConfig.getMoreColors().getButtonSelector(), context);
            patternView.m = parseColor(themeConfig.getMoreColors().getDividerColor());
            patternView.n = PluginLoader.getResourceId(themeConfig.getMiscColors().getAccentColor(), context);
        }
    }
}
