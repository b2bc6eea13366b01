/*
 * Groups the four colour sections of a theme's main screens: the tab bar, the app list, the more
 * section and miscellaneous settings. Each section is set as a whole object.
 * ThemeManager.loadTheme reads every section through these getters without null checks, so a
 * ThemeColors it receives needs all four set, or the load throws NullPointerException. toString
 * renders three of the sections as labelled blocks.
 */
package com.kk.applock.theme.config2;

public final class ThemeColors {

    /**
     * Feeds appView's tabBackground, tabTextColor, tabBarBackground and indicatorBackground.
     */
    private TabColors tabColors;
    /**
     * Feeds appView.background, both dividers, listTextColor, listBackground and color.
     */
    private AppListColors appListColors;
    /**
     * Feeds moreBackground, moreButtonBackground and moreButtonTextColor.
     */
    private MoreColors moreColors;
    /**
     * loadTheme reads only its settingViewBg, into settingsListBackground.
     */
    private MiscColors miscColors;

    public final TabColors getTabColors() {
        return tabColors;
    }

    public final void setTabColors(TabColors tabColors) {
        this.tabColors = tabColors;
    }

    public final AppListColors getAppListColors() {
        return appListColors;
    }

    public final void setAppListColors(AppListColors appListColors) {
        this.appListColors = appListColors;
    }

    public final MoreColors getMoreColors() {
        return moreColors;
    }

    public final void setMoreColors(MoreColors moreColors) {
        this.moreColors = moreColors;
    }

    public final MiscColors getMiscColors() {
        return miscColors;
    }

    public final void setMiscColors(MiscColors miscColors) {
        this.miscColors = miscColors;
    }

    /**
     * Throws NullPointerException if tabColors, appListColors or moreColors is null. Tab
     * indicator, the more-section button font colour and miscColors are not printed. Each value ends with a
     * newline, but section headers do not.
     */
    @Override
    public final String toString() {
        // Each block opens with its label and brace on the same line as its first value, for
        // example "mainview:{TabBackground=...".
        StringBuffer result = new StringBuffer();
        result.append("mainview:{");
        result.append("TabBackground=").append(tabColors.getTabBackground()).append("\n");
        result.append("TabLayoutBackground=").append(tabColors.getTabLayoutBackground()).append("\n");
        result.append("TabFontColor=").append(tabColors.getTabFontColor()).append("\n");
        result.append("}\n");

        result.append("AppListView:{");
        result.append("ViewBg=").append(appListColors.getViewBg()).append("\n");
        result.append("PanelDivider=").append(appListColors.getPanelDivider()).append("\n");
        result.append("PanelFontColor=").append(appListColors.getPanelFontColor()).append("\n");
        result.append("ListDivider=").append(appListColors.getListDivider()).append("\n");
        result.append("ListFontColor=").append(appListColors.getListFontColor()).append("\n");
        result.append("ListSelector=").append(appListColors.getListSelector()).append("\n");
        result.append("LockSelector=").append(appListColors.getLockSelector()).append("\n");
        result.append("}\n");

        result.append("MoreView:{");
        result.append("ViewBg=").append(moreColors.getViewBg()).append("\n");
        result.append("ButtonSelector=").append(moreColors.getButtonSelector()).append("\n");
        result.append("}\n");

        return result.toString();
    }}
