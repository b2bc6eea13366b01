/*
 * Carries the miscellaneous theme section; loadTheme resolves settingViewBg into
 * appView.settingsListBackground.
 */
package com.kk.applock.theme.config2;

/**
 * 其他主题配置
 * 
 */
public final class MiscColors {

    private String settingViewBg;

    public final String getSettingViewBg() {
        return settingViewBg;
    }

    public final void setSettingViewBg(String settingViewBg) {
        this.settingViewBg = settingViewBg;
    }
}
