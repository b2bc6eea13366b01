/*
 * Holds the IDs of nine raw resources, with type byte 0x06 and entry indexes 0x0000 to 0x0008 in
 * alphabetical order.
 */
package com.kk.applock;

public final class R$raw {
    public static final int alarm = 0x7f060000;
    public static final int appview_value = 0x7f060001;
    public static final int appview_value_color = 0x7f060002;
    public static final int pinview_value = 0x7f060003;
    public static final int pinview_value_color = 0x7f060004;
    public static final int theme_config = 0x7f060005;
    public static final int uninstall_survey = 0x7f060006;
    public static final int update_info_cn = 0x7f060007;
    public static final int update_info_en = 0x7f060008;
}
