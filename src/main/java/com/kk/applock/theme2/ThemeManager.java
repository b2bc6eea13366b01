/*
 * Holds one shared ThemeManager whose fields lockView, patternStyle and appView carry the loaded
 * theme as Android resource ids, parsed colours and pixel sizes. obtain creates it on the first
 * call. On later calls it reloads the instance in place only when the package or theme name
 * differs from the last load, both of which are kept in static fields. loadTheme gets the raw
 * PinViewStyle and ThemeColors from the theme3 ThemeManager and resolves every string against that
 * source's context. Screens register as ChangeListener, and applyTheme reloads as needed before
 * calling each of them.
 */
package com.kk.applock.theme2;

import android.content.Context;
import com.kk.applock.prefs.ThemePreferences;
import com.kk.applock.theme.config2.PinViewStyle;
import com.kk.applock.theme.config2.ThemeColors;

import java.util.ArrayList;

public final class ThemeManager extends ViewStyler {
    /**
     * Package and theme name of the last load, both starting empty; obtain compares against them
     * to decide whether to reload.
     */
    private static String themePackage = "";
    private static String themeName = "";

    /**
     * Each load with a lock-view section replaces this with a fresh LockThemeConfig, so code
     * holding an earlier reference keeps the old values.
     */
    public LockThemeConfig lockView;// 锁屏界面配置
    /**
     * Built alongside lockView from the same PinViewStyle, holding the pattern buttons, circles,
     * arrows and path colour.
     */
    public TabViewConfig patternStyle;// 锁屏图案资源配置
    /**
     * Rebuilt from the theme's ThemeColors, covering the tab bar, app list, more section and
     * settings list.
     */
    public OverlayConfig appView; // 主界面、应用列表及更多界面配置
    /**
     * Assigned only in obtain.
     */
    private static ThemeManager instance;
    private ThemeManager(Context context, String packageName, String themeName) {
        super(context);
        loadTheme(packageName, themeName);
    }

    /**
     * The theme3 manager for the current theme; loadTheme takes both config objects and the
     * resource context from it.
     */
    private com.kk.applock.theme3.ThemeManager source;

    /**
     * Later calls ignore context and reuse the existing instance, reloading it in place. For
     * example, after obtain(c, "p", "a"), calling obtain(c, "p", "a") returns at once, while
     * obtain(c, "p", "b") reloads.
     */
    public static ThemeManager obtain(Context context, String packageName, String themeName) {
        if (instance == null) {
            instance = new ThemeManager(context, packageName, themeName);
        } else {
            // Only the argument is trimmed here, while loadTheme stores packageName as passed. A
            // null packageName throws NullPointerException once an instance exists.
            if (!themePackage.equals(packageName.trim()) || !ThemeManager.themeName.equals(themeName)) {
                instance.loadTheme(packageName, themeName);
            }
        }
        return instance;
    }

    /**
     * Does not create the instance; it returns null until obtain has run.
     */
    public static ThemeManager getInstance() {
        return instance;
    }

    public static String getThemePackage() {
        return themePackage;
    }

    /**
     * Screens that re-style themselves in onChanged; applyTheme tells each of them.
     */
    private static final ArrayList<ChangeListener> listeners = new ArrayList<ChangeListener>();

    /**
     * Registers a screen and styles it at once with the applied theme from ThemePreferences.
     */
    public static void addChangeListener(Context context, ChangeListener listener) {
        // A listener already present by equals is not added again, but it is still called below.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        ThemePreferences preferences = ThemePreferences.getInstance(context);
        // The second argument here comes from getApplyActivityName, whereas applyTheme passes its
        // themeName.
        listener.onChanged(preferences.getApplyPackageName(), preferences.getApplyActivityName());
    }

    public static void removeChangeListener(ChangeListener listener) {
        // Removing a listener that is not registered leaves the list as it is.
        listeners.remove(listener);
    }

    /**
     * Loads the theme if it differs from the current one, then has every registered screen
     * re-style itself.
     */
    public void applyTheme(String packageName, String themeName) {
        // Goes through obtain so the theme reloads only if the names differ from the last load.
        // The constructor is private and only obtain calls it, so the instance obtain works on is
        // this object.
        obtain(hostContext, packageName, themeName);
        // Iterates over a copy, so a listener may add or remove listeners inside onChanged without
        // a ConcurrentModificationException.
        for (ChangeListener listener : new ArrayList<ChangeListener>(listeners)) {
            listener.onChanged(packageName, themeName);
        }
    }

    /**
     * 加载主题配置
     */
    private void loadTheme(String packageName, String themeName) {
        // Recorded first; obtain compares against these on its next call.
        ThemeManager.themePackage = packageName;
        ThemeManager.themeName = themeName;
        // A new DefaultPluginLoader replaces the previous one on every load.
        loader = new DefaultPluginLoader();

        // Gets the raw theme data from the theme3 manager for this package and name.
        source = com.kk.applock.theme3.ThemeManager.getInstance(
                hostContext, packageName, themeName);
        // Must be set before any lookup below, since every getResourceId and getResources call in
        // this method uses this context rather than hostContext.
        this.context = source.getContext();

        PinViewStyle config;
        ThemeColors themeConfig;

        config = source.getLockViewConfig();
        // With no lock-view section, lockView and patternStyle keep their current values, which on a
        // reload are the previous theme's.
        if (null != config) {
            lockView = new LockThemeConfig();

            // getViewType yields 0 when the theme's text does not parse.
            lockView.lockViewType = config.getViewType();
            lockView.styleName = config.getPackageName();
            lockView.layoutName = config.getPinView();
            lockView.patternLayoutName = config.getPatternView();
            // pinViewIsImg is stored as showTitle.
            lockView.showTitle = config.isPinViewIsImg();
            lockView.rootBackground = PluginLoader.getResourceId(config.getViewBg(), context);
            lockView.titleBackground = PluginLoader.getResourceId(config.getTitleLayoutBg(), context);
            lockView.titleTextColor = parseColor(config.getTitleColor());
            // dividerColor is resolved as a resource id, not parsed as a colour.
            lockView.titleLineBackground = PluginLoader.getResourceId(config.getDividerColor(), context);
            lockView.appTextColor = parseColor(config.getAppInfoColor());
            lockView.appIconCoverBackground = PluginLoader.getResourceId(config.getAppInfoIconCover(), context);
            lockView.forgetIcon = PluginLoader.getResourceId(config.getForgetIcon(), context);
            lockView.forgetIconBackground = PluginLoader.getResourceId(config.getForgetIconBg(), context);
            lockView.themeNewImage = PluginLoader.getResourceId(config.getSkinIconNormal(), context);
            lockView.themeNewNoticeImage = PluginLoader.getResourceId(config.getSkinIconNew(), context);
            lockView.messageTextColor = parseColor(config.getMsgFontColor());
            lockView.messageBackground = PluginLoader.getResourceId(config.getMsgTextViewBg(), context);
            lockView.passwordBackground = PluginLoader.getResourceId(config.getPwdViewBg(), context);
            lockView.passwordTextColor = parseColor(config.getPwdViewFontColor());
            lockView.passwordHintColor = parseColor(config.getPwdViewHintColor());

            lockView.clearImage = PluginLoader.getResourceId(config.getClearIcon(), context);
            lockView.imageKeys = config.isKeyIsImage();
            lockView.centerAppInfo = config.isAppInfoIconGravityCenter();

            // Both paddings are dimension resources: the id is looked up first, then turned into
            // pixels.
            int tableLayoutPaddingId = PluginLoader.getResourceId(config.getTableLayoutPadding(), context);
            int viewLayoutPaddingLeftId = PluginLoader.getResourceId(config.getViewLayoutPaddingLeft(), context);

            // An id of 0 or below leaves -1. Otherwise getDimensionPixelOffset converts the
            // dimension to whole pixels for this context.
            lockView.tableLayoutPadding = tableLayoutPaddingId > 0 ? context.getResources()
                    .getDimensionPixelOffset(tableLayoutPaddingId) : -1;
            lockView.viewLayoutPaddingLeft = viewLayoutPaddingLeftId > 0 ? context.getResources()
                    .getDimensionPixelOffset(viewLayoutPaddingLeftId) : -1;

            // Image keys take one background per digit plus the clear and OK keys. numberTextColor
            // and numberBackground then keep the fresh LockThemeConfig's defaults.
            if (lockView.imageKeys) {
                // Index i holds the background for digit i, from keyNumber0 to keyNumber9.
                lockView.numberBackgrounds[0] = PluginLoader.getResourceId(config.getKeyNumber0(), context);
                lockView.numberBackgrounds[1] = PluginLoader.getResourceId(config.getKeyNumber1(), context);
                lockView.numberBackgrounds[2] = PluginLoader.getResourceId(config.getKeyNumber2(), context);
                lockView.numberBackgrounds[3] = PluginLoader.getResourceId(config.getKeyNumber3(), context);
                lockView.numberBackgrounds[4] = PluginLoader.getResourceId(config.getKeyNumber4(), context);
                lockView.numberBackgrounds[5] = PluginLoader.getResourceId(config.getKeyNumber5(), context);
                lockView.numberBackgrounds[6] = PluginLoader.getResourceId(config.getKeyNumber6(), context);
                lockView.numberBackgrounds[7] = PluginLoader.getResourceId(config.getKeyNumber7(), context);
                lockView.numberBackgrounds[8] = PluginLoader.getResourceId(config.getKeyNumber8(), context);
                lockView.numberBackgrounds[9] = PluginLoader.getResourceId(config.getKeyNumber9(), context);
                lockView.clearKeyBackground = PluginLoader.getResourceId(config.getKeyClear(), context);
                lockView.backKeyBackground = PluginLoader.getResourceId(config.getKeyOk(), context);
            } else {
                // Text keys share one font colour and one background. The per-digit backgrounds
                // and the clear and back key backgrounds keep their defaults.
                lockView.numberTextColor = parseColor(config.getKeyboardFontColor());
                lockView.numberBackground = PluginLoader.getResourceId(config.getKeyboardStyle(), context);
            }

            // Read for both key kinds.
            lockView.topBackground = PluginLoader.getResourceId(config.getTopPartBg(), context);
            lockView.bottomBackground = PluginLoader.getResourceId(config.getBottomPartBg(), context);

            // Replaced together with lockView, so both come from the same PinViewStyle.
            patternStyle = new TabViewConfig();
            patternStyle.buttonDefault = PluginLoader.getResourceId(config.getPatternBtnDefault(), context);
            patternStyle.buttonGreen = PluginLoader.getResourceId(config.getPatternBtnGreen(), context);
            patternStyle.buttonRed = PluginLoader.getResourceId(config.getPatternBtnRed(), context);
            patternStyle.circleDefault = PluginLoader.getResourceId(config.getPatternCircleDefault(), context);
            patternStyle.circleGreen = PluginLoader.getResourceId(config.getPatternCircleGreen(), context);
            patternStyle.circleRed = PluginLoader.getResourceId(config.getPatternCircleRed(), context);
            patternStyle.arrowGreenUp = PluginLoader.getResourceId(config.getPatternArrowGreenUp(), context);
            patternStyle.arrowRedUp = PluginLoader.getResourceId(config.getPatternArrowRedUp(), context);
            // The path colour is the one pattern value parsed as a colour.
            patternStyle.pathColor = parseColor(config.getPatternPathColor());
        }

        themeConfig = source.getThemeConfig();
        // With no ThemeColors section, appView keeps its current value, as with lockView
        // above.
        if (null != themeConfig) {
            // Every section of themeConfig is read without a null check. A missing TabColors,
            // AppListColors, MoreColors or MiscColors throws NullPointerException here and out of
            // obtain.
            appView = new OverlayConfig();
            appView.tabBackground = PluginLoader.getResourceId(themeConfig.getTabColors().getTabBackground(), context);
            appView.tabTextColor = parseColor(themeConfig.getTabColors().getTabFontColor());
            appView.tabBarBackground = PluginLoader.getResourceId(themeConfig.getTabColors().getTabLayoutBackground(), context);
            appView.indicatorBackground = PluginLoader.getResourceId(themeConfig.getTabColors().getTabIndicator(), context);
            appView.background = PluginLoader.getResourceId(themeConfig.getAppListColors().getViewBg(), context);
            appView.panelDivider = PluginLoader.getResourceId(themeConfig.getAppListColors().getPanelDivider(), context);
            appView.listDivider = PluginLoader.getResourceId(themeConfig.getAppListColors().getListDivider(), context);
            // listTextColor is resolved as a resource id rather than through parseColor, unlike
            // the tab and more-button text colours.
            appView.listTextColor = PluginLoader.getResourceId(themeConfig.getAppListColors().getListFontColor(), context);
            appView.listBackground = PluginLoader.getResourceId(themeConfig.getAppListColors().getListSelector(), context);
            // The app list's lock selector ends up in appView.color.
            appView.color = PluginLoader.getResourceId(themeConfig.getAppListColors().getLockSelector(), context);
            appView.moreBackground = PluginLoader.getResourceId(themeConfig.getMoreColors().getViewBg(), context);
            appView.moreButtonBackground = PluginLoader.getResourceId(themeConfig.getMoreColors().getButtonSelector(), context);
            appView.moreButtonTextColor = parseColor(themeConfig.getMoreColors().getButtonFontColor());
            // settingsListBackground is the only value taken from MiscColors.
            appView.settingsListBackground = PluginLoader.getResourceId(themeConfig.getMiscColors().getSettingViewBg(), context);
        }
    }
}
