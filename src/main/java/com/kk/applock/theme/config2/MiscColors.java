package com.kk.applock.theme.config2;

/**
 * 其他主题配置
 * 
 */
public final class MiscColors {

    /**
     * Looked up as a resource id by ThemeManager, not parsed as a color.
     */
    private String accentColor;

    public final String getAccentColor() {
        return accentColor;
    }

    public final void setAccentColor(String accentColor) {
        this.accentColor = accentColor;
    }
}
