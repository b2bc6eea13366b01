/*
 * Holds the lock-screen section of a theme as raw strings and flags, filled through its setters
 * and read by ThemeManager.loadTheme. That method turns each string into a resource id, a parsed
 * colour or a pixel size for LockThemeConfig and TabViewConfig. Only getViewType converts anything
 * here: it parses the stored text into an int and falls back to 0. keyIsImage decides which key
 * fields are read. The ten digit keys, keyClear and keyOk are read when it is true, and
 * keyboardFontColor and keyboardStyle when it is false. toString dumps most fields, one per line,
 * for inspection.
 */
package com.kk.applock.theme.config2;

/**
 * 锁屏界面主题配置解析bean
 * 
 */
public final class PinViewStyle {
    /**
     * Kept as text; getViewType parses it, and loadTheme copies the parsed number into
     * LockThemeConfig.lockViewType.
     */
    private String viewType;//锁屏界面类型
    /**
     * Copied unchanged to LockThemeConfig.styleName; loadTheme does no resource lookup on it.
     */
    private String packageName;//锁屏界面所属的包名
    /**
     * Copied as text to LockThemeConfig.layoutName, with no lookup.
     */
    private String pinView;//密码输入界面
    /**
     * Copied as text to LockThemeConfig.patternLayoutName, with no lookup.
     */
    private String patternView;//锁屏图案输入界面
    /**
     * loadTheme stores this flag as LockThemeConfig.showTitle.
     */
    private boolean pinViewIsImg;
    /**
     * Resolved by PluginLoader.getResourceId against the theme's context into rootBackground.
     */
    private String viewBg;//界面背景（图片）
    /**
     * Resolved as a resource id into titleBackground.
     */
    private String titleLayoutBg;//标题栏背景
    /**
     * Colour text run through parseColor into titleTextColor.
     */
    private String titleColor;//标题字体颜色
    /**
     * loadTheme resolves this as a resource id for titleLineBackground, not through parseColor.
     */
    private String dividerColor;//分割线颜色
    /**
     * Colour text run through parseColor into appTextColor.
     */
    private String appInfoColor;//应用信息（名称、包名）字体颜色
    /**
     * Resolved as a resource id into appIconCoverBackground.
     */
    private String appInfoIconCover;//应用图标覆盖层
    /**
     * Resolved as a resource id into LockThemeConfig.forgetIcon.
     */
    private String forgetIcon;//忘记密码按钮图标
    /**
     * Resolved as a resource id into forgetIconBackground.
     */
    private String forgetIconBg;//忘记密码按钮背景
    /**
     * Resolved as a resource id into messageBackground.
     */
    private String msgTextViewBg;//锁屏输入提示框（密码为错误、请再次输入密码）
    /**
     * Copied as the flag centerAppInfo; false unless the theme sets it.
     */
    private boolean appInfoIconGravityCenter;//应用信息是否垂直和水平方向都居中
    /**
     * skinIconNormal and skinIconNew are resource lookups, and toString does not print
     * them.
     */
    private String skinIconNormal;
    /**
     * Feeds themeNewNoticeImage, while skinIconNormal feeds themeNewImage.
     */
    private String skinIconNew;

    /**
     * Colour text run through parseColor into messageTextColor.
     */
    private String msgFontColor;//锁屏输入提示文字颜色
    /**
     * Resolved as a resource id into passwordBackground.
     */
    private String pwdViewBg;//密码输入框背景
    /**
     * Parsed as a colour into passwordTextColor.
     */
    private String pwdViewFontColor;//密码输入框文字颜色
    /**
     * Parsed as a colour into passwordHintColor.
     */
    private String pwdViewHintColor;//密码输入框提示文字颜色

    /**
     * Read only when keyIsImage is false, and then parsed into numberTextColor.
     */
    private String keyboardFontColor;//键盘文字颜色
    /**
     * Read only when keyIsImage is false, and then resolved into the single numberBackground used
     * instead of the per-digit array.
     */
    private String keyboardStyle;

    /**
     * Resolved into clearImage whether or not the keys are images.
     */
    private String clearIcon;//输入框清空按钮图标

    /**
     * Defaults to false, so a theme that never sets it gets text keys. In that case
     * keyboardFontColor and keyboardStyle are read and every keyNumber field is ignored.
     */
    private boolean keyIsImage = false;
    /**
     * keyNumber0 to keyNumber9 go into numberBackgrounds at the same index, and only when
     * keyIsImage is true.
     */
    private String keyNumber0;//数字键0
    private String keyNumber1;//数字键1
    private String keyNumber2;//数字键2
    private String keyNumber3;//数字键3
    private String keyNumber4;//数字键4
    private String keyNumber5;//数字键5
    private String keyNumber6;//数字键6
    private String keyNumber7;//数字键7
    private String keyNumber8;//数字键8
    private String keyNumber9;//数字键9
    /**
     * Read only with image keys; it becomes clearKeyBackground.
     */
    private String keyClear;//删除键
    /**
     * Read only with image keys; it becomes backKeyBackground.
     */
    private String keyOk;//确定键

    /**
     * Holds a dimension resource name, not a number. loadTheme looks up its id and reads
     * getDimensionPixelOffset, and it stores -1 when the id is 0 or below.
     */
    private String tableLayoutPadding;//TableLayout边距
    /**
     * Handled like tableLayoutPadding: the dimension is looked up, converted to pixels, and -1 is
     * used when no id above 0 is found.
     */
    private String viewLayoutPaddingLeft;//界面布局左边距

    /**
     * This field and the seven after it go into TabViewConfig as patternStyle, each through
     * getResourceId.
     */
    private String patternBtnDefault;//锁屏图案默认按钮
    private String patternBtnGreen;//锁屏图案正确的按钮
    private String patternBtnRed;//锁屏图案错误的按钮
    private String patternCircleDefault;//锁屏图案默认按钮圆圈
    private String patternCircleGreen;//锁屏图案正确的按钮圆圈
    private String patternCircleRed;//锁屏图案错误的按钮圆圈
    private String patternArrowGreenUp;//锁屏图案正确，向上的箭头
    private String patternArrowRedUp;//锁屏图案错误，向上的箭头
    /**
     * Unlike the other pattern fields, this one is parsed as a colour into patternStyle.pathColor.
     */
    private String patternPathColor;

    public final String getPatternBtnDefault() {
        return patternBtnDefault;
    }

    /**
     * Each pattern setter only stores the text; the lookup waits until the next loadTheme.
     */
    public final void setPatternBtnDefault(String patternBtnDefault) {
        this.patternBtnDefault = patternBtnDefault;
    }

    public final String getPatternBtnGreen() {
        return patternBtnGreen;
    }

    public final void setPatternBtnGreen(String patternBtnGreen) {
        this.patternBtnGreen = patternBtnGreen;
    }

    public final String getPatternBtnRed() {
        return patternBtnRed;
    }

    public final void setPatternBtnRed(String patternBtnRed) {
        this.patternBtnRed = patternBtnRed;
    }

    public final String getPatternCircleDefault() {
        return patternCircleDefault;
    }

    public final void setPatternCircleDefault(String patternCircleDefault) {
        this.patternCircleDefault = patternCircleDefault;
    }

    public final String getPatternCircleGreen() {
        return patternCircleGreen;
    }

    public final void setPatternCircleGreen(String patternCircleGreen) {
        this.patternCircleGreen = patternCircleGreen;
    }

    public final String getPatternCircleRed() {
        return patternCircleRed;
    }

    public final void setPatternCircleRed(String patternCircleRed) {
        this.patternCircleRed = patternCircleRed;
    }

    public final String getPatternArrowGreenUp() {
        return patternArrowGreenUp;
    }

    public final void setPatternArrowGreenUp(String patternArrowGreenUp) {
        this.patternArrowGreenUp = patternArrowGreenUp;
    }

    public final String getPatternArrowRedUp() {
        return patternArrowRedUp;
    }

    public final void setPatternArrowRedUp(String patternArrowRedUp) {
        this.patternArrowRedUp = patternArrowRedUp;
    }

    public final boolean isKeyIsImage() {
        return keyIsImage;
    }

    /**
     * Changing this switches which group of key fields loadTheme reads on its next load. The other
     * group keeps its values, but they are not read.
     */
    public final void setKeyIsImage(boolean keyIsImage) {
        this.keyIsImage = keyIsImage;
    }

    public final String getKeyNumber0() {
        return keyNumber0;
    }
    
    /**
     * Only these digit setters and keyClear and keyOk feed the keypad when keyIsImage is true.
     */
    public final void setKeyNumber0(String keyNumber0) {
        this.keyNumber0 = keyNumber0;
    }

    public final String getKeyNumber1() {
        return keyNumber1;
    }

    public final void setKeyNumber1(String keyNumber1) {
        this.keyNumber1 = keyNumber1;
    }

    public final String getKeyNumber2() {
        return keyNumber2;
    }

    public final void setKeyNumber2(String keyNumber2) {
        this.keyNumber2 = keyNumber2;
    }

    public final String getKeyNumber3() {
        return keyNumber3;
    }

    public final void setKeyNumber3(String keyNumber3) {
        this.keyNumber3 = keyNumber3;
    }

    public final String getKeyNumber4() {
        return keyNumber4;
    }

    public final void setKeyNumber4(String keyNumber4) {
        this.keyNumber4 = keyNumber4;
    }

    public final String getKeyNumber5() {
        return keyNumber5;
    }

    public final void setKeyNumber5(String keyNumber5) {
        this.keyNumber5 = keyNumber5;
    }

    public final String getKeyNumber6() {
        return keyNumber6;
    }

    public final void setKeyNumber6(String keyNumber6) {
        this.keyNumber6 = keyNumber6;
    }

    public final String getKeyNumber7() {
        return keyNumber7;
    }

    public final void setKeyNumber7(String keyNumber7) {
        this.keyNumber7 = keyNumber7;
    }

    public final String getKeyNumber8() {
        return keyNumber8;
    }

    public final void setKeyNumber8(String keyNumber8) {
        this.keyNumber8 = keyNumber8;
    }

    public final String getKeyNumber9() {
        return keyNumber9;
    }

    public final void setKeyNumber9(String keyNumber9) {
        this.keyNumber9 = keyNumber9;
    }

    /**
     * Returns null until setViewBg is called, and loadTheme passes whatever it gets straight to
     * getResourceId.
     */
    public final String getViewBg() {
        return viewBg;
    }

    public final void setViewBg(String viewBg) {
        this.viewBg = viewBg;
    }

    public final String getTitleLayoutBg() {
        return titleLayoutBg;
    }

    public final void setTitleLayoutBg(String titleLayoutBg) {
        this.titleLayoutBg = titleLayoutBg;
    }

    public final String getTitleColor() {
        return titleColor;
    }

    public final void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public final String getDividerColor() {
        return dividerColor;
    }

    public final void setDividerColor(String dividerColor) {
        this.dividerColor = dividerColor;
    }

    public final String getAppInfoColor() {
        return appInfoColor;
    }

    public final void setAppInfoColor(String appInfoColor) {
        this.appInfoColor = appInfoColor;
    }

    public final String getForgetIcon() {
        return forgetIcon;
    }

    public final void setForgetIcon(String forgetIcon) {
        this.forgetIcon = forgetIcon;
    }

    public final String getMsgFontColor() {
        return msgFontColor;
    }

    public final void setMsgFontColor(String msgFontColor) {
        this.msgFontColor = msgFontColor;
    }

    public final String getPwdViewBg() {
        return pwdViewBg;
    }

    public final void setPwdViewBg(String pwdViewBg) {
        this.pwdViewBg = pwdViewBg;
    }

    public final String getPwdViewFontColor() {
        return pwdViewFontColor;
    }

    public final void setPwdViewFontColor(String pwdViewFontColor) {
        this.pwdViewFontColor = pwdViewFontColor;
    }

    public final String getPwdViewHintColor() {
        return pwdViewHintColor;
    }

    public final void setPwdViewHintColor(String pwdViewHintColor) {
        this.pwdViewHintColor = pwdViewHintColor;
    }

    public final String getKeyboardFontColor() {
        return keyboardFontColor;
    }

    public final void setKeyboardFontColor(String keyboardFontColor) {
        this.keyboardFontColor = keyboardFontColor;
    }

    /**
     * Read by loadTheme only on the text-key path.
     */
    public final String getKeyboardStyle() {
        return keyboardStyle;
    }

    public final void setKeyboardStyle(String keyboardStyle) {
        this.keyboardStyle = keyboardStyle;
    }

    public final String getClearIcon() {
        return clearIcon;
    }

    public final void setClearIcon(String clearIcon) {
        this.clearIcon = clearIcon;
    }

    public final String getKeyClear() {
        return keyClear;
    }

    public final void setKeyClear(String keyClear) {
        this.keyClear = keyClear;
    }

    public final String getKeyOk() {
        return keyOk;
    }

    public final void setKeyOk(String keyOk) {
        this.keyOk = keyOk;
    }

    public final String getAppInfoIconCover() {
        return appInfoIconCover;
    }

    public final void setAppInfoIconCover(String appInfoIconCover) {
        this.appInfoIconCover = appInfoIconCover;
    }

    /**
     * Returns the resource name; the pixel value exists only in LockThemeConfig after loading.
     */
    public final String getTableLayoutPadding() {
        return tableLayoutPadding;
    }

    public final void setTableLayoutPadding(String tableLayoutPadding) {
        this.tableLayoutPadding = tableLayoutPadding;
    }

    public final String getForgetIconBg() {
        return forgetIconBg;
    }

    public final void setForgetIconBg(String forgetIconBg) {
        this.forgetIconBg = forgetIconBg;
    }

    public final String getMsgTextViewBg() {
        return msgTextViewBg;
    }

    public final void setMsgTextViewBg(String msgTextViewBg) {
        this.msgTextViewBg = msgTextViewBg;
    }

    public final boolean isAppInfoIconGravityCenter() {
        return appInfoIconGravityCenter;
    }

    public final void setAppInfoIconGravityCenter(boolean appInfoIconGravityCenter) {
        this.appInfoIconGravityCenter = appInfoIconGravityCenter;
    }

    public final String getViewLayoutPaddingLeft() {
        return viewLayoutPaddingLeft;
    }

    public final void setViewLayoutPaddingLeft(String viewLayoutPaddingLeft) {
        this.viewLayoutPaddingLeft = viewLayoutPaddingLeft;
    }

    public final String getPatternPathColor() {
        return patternPathColor;
    }

    public final void setPatternPathColor(String patternPathColor) {
        this.patternPathColor = patternPathColor;
    }

    /**
     * Parses on every call and never throws. For example, "2" gives 2, while null, "", " 2" and
     * "x" all give 0. A theme value of 0 cannot be told apart from a failed parse.
     */
    public final int getViewType() {
        int type = 0;
        try {
            // parseInt throws NumberFormatException for null as well as for bad text, and the
            // empty catch leaves type at 0.
            type = Integer.parseInt(viewType);
        } catch (Exception e) {}
        return type;
    }

    /**
     * Stores the text as given; parsing waits until getViewType.
     */
    public final void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getPinView() {
        return pinView;
    }

    public final void setPinView(String pinView) {
        this.pinView = pinView;
    }

    public final String getPatternView() {
        return patternView;
    }

    public final void setPatternView(String patternView) {
        this.patternView = patternView;
    }

    /**
     * The value lands in showTitle, not in a field about the PIN view.
     */
    public final boolean isPinViewIsImg() {
        return pinViewIsImg;
    }

    public final void setPinViewIsImg(boolean pinViewIsImg) {
        this.pinViewIsImg = pinViewIsImg;
    }


    /**
     * Returns null until set, since the field has no initialiser.
     */
    public final String getTopPartBg() {
        return topPartBg;
    }

    public final void setTopPartBg(String topPartBg) {
        this.topPartBg = topPartBg;
    }

    public final String getBottomPartBg() {
        return bottomPartBg;
    }

    public final void setBottomPartBg(String bottomPartBg) {
        this.bottomPartBg = bottomPartBg;
    }

    public final String getSkinIconNormal() {
        return skinIconNormal;
    }

    public final void setSkinIconNormal(String skinIconNormal) {
        this.skinIconNormal = skinIconNormal;
    }

    public final String getSkinIconNew() {
        return skinIconNew;
    }

    public final void setSkinIconNew(String skinIconNew) {
        this.skinIconNew = skinIconNew;
    }
    /**
     * Declared after the methods but still ordinary instance fields; loadTheme reads them as
     * topBackground and bottomBackground for both key kinds.
     */
    private String topPartBg;
    private String bottomPartBg;

    /**
     * Builds the dump in a StringBuffer. The first field follows "pinview:{" on the same line.
     */
    @Override
    public final String toString() {
        // ViewType is printed as the parsed number, so text that does not parse shows as 0.
        // skinIconNormal, skinIconNew, topPartBg and bottomPartBg are not
        // printed.
        StringBuffer result = new StringBuffer();
        result.append("pinview:{");
        result.append("ViewType=").append(getViewType()).append("\n");
        result.append("PackageName=").append(packageName).append("\n");
        result.append("PinView=").append(pinView).append("\n");
        result.append("PatternView=").append(patternView).append("\n");
        result.append("PinViewIsImg=").append(pinViewIsImg).append("\n");
        result.append("ViewBg=").append(viewBg).append("\n");
        result.append("TitleLayoutBg=").append(titleLayoutBg).append("\n");
        result.append("TitleColor=").append(titleColor).append("\n");
        result.append("DividerColor=").append(dividerColor).append("\n");
        result.append("AppInfoColor=").append(appInfoColor).append("\n");
        result.append("ForgetIcon=").append(forgetIcon).append("\n");
        result.append("MsgFontColor=").append(msgFontColor).append("\n");
        result.append("PwdViewBg=").append(pwdViewBg).append("\n");
        result.append("PwdViewFontColor=").append(pwdViewFontColor).append("\n");
        result.append("PwdViewHintColor=").append(pwdViewHintColor).append("\n");
        result.append("KeyboardFontColor=").append(keyboardFontColor).append("\n");
        result.append("KeyboardStyle=").append(keyboardStyle).append("\n");
        result.append("ClearIcon=").append(clearIcon).append("\n");

        // A boolean, so it prints true or false, never null.
        result.append("KeyIsImage=").append(keyIsImage).append("\n");

        result.append("KeyNumber0=").append(keyNumber0).append("\n");
        result.append("KeyNumber1=").append(keyNumber1).append("\n");
        result.append("KeyNumber2=").append(keyNumber2).append("\n");
        result.append("KeyNumber3=").append(keyNumber3).append("\n");
        result.append("KeyNumber4=").append(keyNumber4).append("\n");
        result.append("KeyNumber5=").append(keyNumber5).append("\n");
        result.append("KeyNumber6=").append(keyNumber6).append("\n");
        result.append("KeyNumber7=").append(keyNumber7).append("\n");
        result.append("KeyNumber8=").append(keyNumber8).append("\n");
        result.append("KeyNumber9=").append(keyNumber9).append("\n");
        result.append("KeyClear=").append(keyClear).append("\n");
        result.append("KeyOk=").append(keyOk).append("\n");

        result.append("PatternBtnDefault=").append(patternBtnDefault).append("\n");
        result.append("PatternBtnGreen=").append(patternBtnGreen).append("\n");
        result.append("PatternBtnRed=").append(patternBtnRed).append("\n");
        result.append("PatternCircleDefault=").append(patternCircleDefault).append("\n");
        result.append("PatternCircleGreen=").append(patternCircleGreen).append("\n");
        result.append("PatternCircleRed=").append(patternCircleRed).append("\n");
        result.append("PatternArrowGreenUp=").append(patternArrowGreenUp).append("\n");
        result.append("PatternArrowRedUp=").append(patternArrowRedUp).append("\n");

        result.append("AppInfoIconCover=").append(appInfoIconCover).append("\n");
        result.append("TableLayoutPadding=").append(tableLayoutPadding).append("\n");
        result.append("ForgetIconBg=").append(forgetIconBg).append("\n");
        result.append("MsgTextViewBg=").append(msgTextViewBg).append("\n");
        // Printed as a boolean like KeyIsImage and PinViewIsImg.
        result.append("AppInfoIconGravityCenter=").append(appInfoIconGravityCenter).append("\n");
        result.append("ViewLayoutPaddingLeft=").append(viewLayoutPaddingLeft).append("\n");
        result.append("PatternPathColor=").append(patternPathColor).append("\n");

        // The closing brace follows the last newline, so it ends up alone on the final line.
        result.append("}\n");
        return result.toString();
    }
}
