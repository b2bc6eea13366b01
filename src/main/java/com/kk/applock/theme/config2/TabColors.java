/*
 * Carries the tab bar's theme strings. loadTheme maps them onto appView, three as resource ids and
 * tabFontColor through parseColor into tabTextColor.
 */
package com.kk.applock.theme.config2;

/**
 * 标签卡主题配置
 * 
 */
public final class TabColors {

    /**
     * Becomes appView.tabBackground.
     */
    private String tabBackground;//标签卡背景
    private String tabFontColor;//标签卡字体颜色
    /**
     * Becomes appView.tabBarBackground.
     */
    private String tabLayoutBackground;//标签卡布局背景
    /**
     * Resolved as a resource id into appView.indicatorBackground.
     */
    private String tabIndicator;

    public final String getTabLayoutBackground() {
        return tabLayoutBackground;
    }

    public final void setTabLayoutBackground(String tabLayoutBackground) {
        this.tabLayoutBackground = tabLayoutBackground;
    }

    public final String getTabBackground() {
        return tabBackground;
    }

    public final void setTabBackground(String tabBackground) {
        this.tabBackground = tabBackground;
    }

    public final String getTabFontColor() {
        return tabFontColor;
    }

    public final void setTabFontColor(String tabFontColor) {
        this.tabFontColor = tabFontColor;
    }

    public final String getTabIndicator() {
        return tabIndicator;
    }

    public final void setTabIndicator(String tabIndicator) {
        this.tabIndicator = tabIndicator;
    }
}
