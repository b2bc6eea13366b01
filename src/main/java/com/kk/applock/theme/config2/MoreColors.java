/*
 * Carries the more section's theme strings, which loadTheme maps onto appView: viewBg becomes
 * moreBackground and buttonSelector becomes moreButtonBackground, both as resource ids.
 */
package com.kk.applock.theme.config2;

/**
 * 更多栏目主题配置
 * 
 */
public final class MoreColors {

    private String viewBg;//界面背景色
    private String buttonSelector;//按钮选择器
    /**
     * The only field here that loadTheme runs through parseColor, into moreButtonTextColor.
     */
    private String buttonFontColor;//按钮文字颜色

    public final String getViewBg() {
        return viewBg;
    }

    public final void setViewBg(String viewBg) {
        this.viewBg = viewBg;
    }

    public final String getButtonSelector() {
        return buttonSelector;
    }

    public final void setButtonSelector(String buttonSelector) {
        this.buttonSelector = buttonSelector;
    }

    public final String getButtonFontColor() {
        return buttonFontColor;
    }

    public final void setButtonFontColor(String buttonFontColor) {
        this.buttonFontColor = buttonFontColor;
    }
}
