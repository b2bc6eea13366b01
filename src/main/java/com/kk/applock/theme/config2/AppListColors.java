/*
 * Carries the app-list screen's part of a theme as raw strings. ThemeManager.loadTheme turns each
 * field it reads into a resource id on appView with PluginLoader.getResourceId, and none of them
 * goes through parseColor.
 */
package com.kk.applock.theme.config2;

/**
 * 列表界面主题配置
 * 
 */
public final class AppListColors {
    /**
     * Becomes appView.background.
     */
    private String viewBg;//界面背景
    /**
     * Becomes appView.panelDivider.
     */
    private String panelDivider;
    private String panelFontColor;
    /**
     * Becomes appView.listDivider.
     */
    private String listDivider;//列表分割线
    /**
     * Read as a resource id for appView.listTextColor, not parsed as a colour.
     */
    private String listFontColor;
    /**
     * Becomes appView.listBackground.
     */
    private String listSelector;//列表选择
    /**
     * Becomes appView.color.
     */
    private String lockSelector;//锁定选择

    public final String getViewBg() {
        return viewBg;
    }

    public final void setViewBg(String viewBg) {
        this.viewBg = viewBg;
    }

    public final String getPanelDivider() {
        return panelDivider;
    }

    public final void setPanelDivider(String panelDivider) {
        this.panelDivider = panelDivider;
    }

    public final String getPanelFontColor() {
        return panelFontColor;
    }

    public final void setPanelFontColor(String panelFontColor) {
        this.panelFontColor = panelFontColor;
    }

    public final String getListDivider() {
        return listDivider;
    }

    public final void setListDivider(String listDivider) {
        this.listDivider = listDivider;
    }

    public final String getListFontColor() {
        return listFontColor;
    }

    public final void setListFontColor(String listFontColor) {
        this.listFontColor = listFontColor;
    }

    public final String getListSelector() {
        return listSelector;
    }

    public final void setListSelector(String listSelector) {
        this.listSelector = listSelector;
    }

    public final String getLockSelector() {
        return lockSelector;
    }

    public final void setLockSelector(String lockSelector) {
        this.lockSelector = lockSelector;
    }
}
