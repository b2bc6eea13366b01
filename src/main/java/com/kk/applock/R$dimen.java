/*
 * Integer identifiers for dimension resources, one constant per name, copied into callers at
 * compile time. The values are spread across 0x7f0c0000 to 0x7f0c001a without following the
 * alphabetical listing.
 */
package com.kk.applock;

public final class R$dimen {
    /**
     * activity_horizontal_margin (0x7f0c0000) and activity_vertical_margin (0x7f0c0001) are
     * adjacent, but activity_title_height between them in the list is 0x7f0c0003.
     */
    public static final int activity_horizontal_margin = 0x7f0c0000;
    public static final int activity_title_height = 0x7f0c0003;
    public static final int activity_vertical_margin = 0x7f0c0001;
    public static final int app_icon_margintop = 0x7f0c0018;
    public static final int app_name_margintop = 0x7f0c0019;
    public static final int default_theme_title_height = 0x7f0c001a;
    public static final int indicator_margin = 0x7f0c0009;
    public static final int kb_app_icon_height = 0x7f0c0014;
    public static final int kb_app_icon_width = 0x7f0c0013;
    public static final int kb_lock_height = 0x7f0c0016;
    public static final int kb_lock_width = 0x7f0c0015;
    public static final int kb_ok_size = 0x7f0c0012;
    public static final int kb_password_size = 0x7f0c0017;
    public static final int lock_popup_menu_width = 0x7f0c000d;
    public static final int mainactivity_tab_height = 0x7f0c0002;
    public static final int numbuer_margin_left = 0x7f0c000e;
    public static final int numbuer_margin_right = 0x7f0c000f;
    public static final int overview_panel_mutil_buttonSpacing = 0x7f0c0010;
    public static final int overview_panel_mutil_buttonSpacing_small = 0x7f0c0011;
    public static final int pin_view_pwd_marginbottom = 0x7f0c0004;
    public static final int premium_popup_menu_width = 0x7f0c000b;
    public static final int profileactivity_tab_height = 0x7f0c0005;
    public static final int theme_indicator_width = 0x7f0c000a;
    public static final int vote_edit_margin = 0x7f0c000c;
    public static final int wizard_img_height = 0x7f0c0007;
    /**
     * wizard_img_width is 0x7f0c0006 and wizard_img_height 0x7f0c0007, the reverse of their listed
     * order, so offsets between these names cannot be read from the list.
     */
    public static final int wizard_img_width = 0x7f0c0006;
    public static final int wizard_text_height = 0x7f0c0008;
}
