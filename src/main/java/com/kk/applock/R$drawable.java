/*
 * Integer identifiers for drawable resources, one static final int per name, which Java copies
 * into every class that uses it at compile time. Most values rise from 0x7f020000 in alphabetical
 * order of the names. Thirteen names spread through the list instead take the values 0x7f0200c9 to
 * 0x7f0200d5. Several names also appear in R$id and R$color with different values, so the class a
 * caller picks decides which resource is meant.
 */
package com.kk.applock;

public final class R$drawable {
    /**
     * add_icon_selected holds the lowest value, 0x7f020000, and the alphabetical run counts up
     * from here.
     */
    public static final int add_icon_selected = 0x7f020000;
    public static final int alert_button_selector = 0x7f020001;
    public static final int alert_warning = 0x7f020002;
    public static final int anti_theft = 0x7f020003;
    public static final int app_info_tip_background = 0x7f020004;
    public static final int applock_widget_icon_lock = 0x7f020005;
    public static final int applock_widget_icon_unlock = 0x7f020006;
    public static final int bg_preference_selector = 0x7f020007;
    public static final int blue_widget_bg = 0x7f020008;
    public static final int bottom_part_bg = 0x7f020009;
    public static final int btn_check_off_disabled_holo_light = 0x7f02000a;
    public static final int btn_check_off_holo_light = 0x7f02000b;
    public static final int btn_check_off_pressed_holo_light = 0x7f02000c;
    public static final int btn_check_on_disabled_focused_holo_light = 0x7f02000d;
    public static final int btn_check_on_disabled_holo_light = 0x7f02000e;
    public static final int btn_check_on_holo_light = 0x7f02000f;
    public static final int btn_check_on_pressed_holo_light = 0x7f020010;
    /**
     * btn_code_lock_default, btn_code_lock_green and btn_code_lock_red are consecutive (0x7f020011
     * to 0x7f020013), so default plus 2 equals red.
     */
    public static final int btn_code_lock_default = 0x7f020011;
    public static final int btn_code_lock_green = 0x7f020012;
    public static final int btn_code_lock_red = 0x7f020013;
    public static final int btn_default_disabled_holo_light = 0x7f020014;
    public static final int btn_default_normal_holo_light = 0x7f020015;
    public static final int btn_default_normal_holo_light_circle = 0x7f020016;
    public static final int btn_default_normal_holo_light_white = 0x7f020017;
    public static final int btn_default_pressed_holo_light = 0x7f020018;
    public static final int btn_default_pressed_holo_light_circle = 0x7f020019;
    public static final int btn_default_theme_pressed_light = 0x7f02001a;
    public static final int btn_keyboard_key_fulltrans = 0x7f02001b;
    public static final int btn_keyboard_key_fulltrans_normal = 0x7f02001c;
    public static final int btn_keyboard_key_fulltrans_pressed = 0x7f02001d;
    public static final int btn_switch_off = 0x7f02001e;
    public static final int btn_switch_on = 0x7f02001f;
    public static final int btn_theme_pressed_light = 0x7f020020;
    /**
     * btn_unpress_color is 0x7f0200d1, well outside its neighbours btn_theme_pressed_light
     * (0x7f020020) and button (0x7f020021). Code that steps through these values in order would
     * skip it.
     */
    public static final int btn_unpress_color = 0x7f0200d1;
    public static final int button = 0x7f020021;
    public static final int button_proview_selector = 0x7f020022;
    public static final int button_selector = 0x7f020023;
    public static final int button_selector_default_theme = 0x7f020024;
    public static final int button_selector_interface = 0x7f020025;
    public static final int cab_background_top_holo_light = 0x7f020026;
    public static final int cancel_default_action = 0x7f020027;
    public static final int checkbox_selector = 0x7f020028;
    public static final int custom_dialog_button_normal = 0x7f020029;
    public static final int custom_dialog_button_selector = 0x7f02002a;
    /**
     * default_pin_item_bg is 0x7f0200d4, one of the late values, not the one its alphabetical
     * position would suggest.
     */
    public static final int default_pin_item_bg = 0x7f0200d4;
    public static final int default_pwd_bottom_bg = 0x7f02002b;
    public static final int default_pwd_top_bg = 0x7f02002c;
    public static final int dialog_full_holo_light = 0x7f02002d;
    public static final int divider_line = 0x7f02002e;
    public static final int edit_text_bg = 0x7f02002f;
    public static final int exit_view_icon = 0x7f020030;
    public static final int fb_ad_bg_shape = 0x7f020031;
    public static final int fb_ad_btn = 0x7f020032;
    public static final int forget_pwd_help = 0x7f020033;
    public static final int forget_pwd_help_holo_light = 0x7f020034;
    public static final int forget_pwd_icon_selector = 0x7f020035;
    /**
     * half_bule (0x7f0200ce) sits above half_transparent (0x7f0200cd) in value, although it is
     * listed first.
     */
    public static final int half_bule = 0x7f0200ce;
    public static final int half_transparent = 0x7f0200cd;
    public static final int home_lock_btnbg_selector = 0x7f020036;
    public static final int ic_alarm_small = 0x7f020037;
    public static final int ic_defaulticon = 0x7f020038;
    public static final int ic_kb_lock = 0x7f020039;
    public static final int ic_launcher = 0x7f02003a;
    public static final int ic_locked = 0x7f02003b;
    public static final int ic_menu_moreoverflow_normal_holo_dark = 0x7f02003c;
    public static final int ic_menu_moreoverflow_normal_holo_light = 0x7f02003d;
    public static final int ic_menu_moreoverflow_selector = 0x7f02003e;
    public static final int ic_mian_title = 0x7f02003f;
    public static final int ic_statusbar = 0x7f020040;
    public static final int ic_unlocked = 0x7f020041;
    public static final int icon_back = 0x7f020042;
    public static final int icon_bg_selector = 0x7f020043;
    public static final int icon_default = 0x7f020044;
    public static final int icon_pressed = 0x7f020045;
    public static final int icon_theme = 0x7f020046;
    public static final int icon_theme_with_new = 0x7f020047;
    /**
     * The five indicator_code_lock_ entries run consecutively from 0x7f020048 to 0x7f02004c.
     */
    public static final int indicator_code_lock_drag_direction_green_up = 0x7f020048;
    public static final int indicator_code_lock_drag_direction_red_up = 0x7f020049;
    public static final int indicator_code_lock_point_area_default = 0x7f02004a;
    public static final int indicator_code_lock_point_area_green = 0x7f02004b;
    public static final int indicator_code_lock_point_area_red = 0x7f02004c;
    public static final int info_center_icon_selector = 0x7f02004d;
    public static final int intruder_album_icon = 0x7f02004e;
    public static final int intruder_icon = 0x7f02004f;
    /**
     * item_add_button here (0x7f020050) is a drawable; R$id.item_add_button (0x7f0e0008) names a
     * view id, and the two values are not interchangeable.
     */
    public static final int item_add_button = 0x7f020050;
    public static final int item_add_button_select = 0x7f020051;
    public static final int item_add_pressed_button = 0x7f020052;
    public static final int item_bg_selector = 0x7f020053;
    public static final int item_pressed = 0x7f020054;
    public static final int left_button_selector = 0x7f020055;
    public static final int left_normal_button = 0x7f020056;
    public static final int left_pressed_button = 0x7f020057;
    public static final int line_shadow_up = 0x7f020058;
    public static final int list_divider = 0x7f020059;
    /**
     * lock_menu (0x7f02005a) shares its name with R$id.lock_menu (0x7f0e000e); only this one is a
     * drawable.
     */
    public static final int lock_menu = 0x7f02005a;
    public static final int lock_selector = 0x7f02005b;
    public static final int lockview_default_menu = 0x7f02005c;
    public static final int lockview_default_menu_new = 0x7f02005d;
    public static final int lockview_menu = 0x7f02005e;
    /**
     * lockview_menu_info_center and lockview_menu_set_security_question below also exist in R$id
     * with other values. Passing the R$id form where a drawable is expected would name a different
     * resource.
     */
    public static final int lockview_menu_info_center = 0x7f02005f;
    public static final int lockview_menu_info_center_new = 0x7f020060;
    public static final int lockview_menu_new = 0x7f020061;
    public static final int lockview_menu_premium = 0x7f020062;
    public static final int lockview_menu_selector = 0x7f020063;
    public static final int lockview_menu_set_security_question = 0x7f020064;
    public static final int lockview_menu_switch_to_pin = 0x7f020065;
    public static final int material_button = 0x7f020066;
    public static final int material_card = 0x7f020067;
    public static final int material_card_nos = 0x7f020068;
    public static final int material_card_nos_pressed = 0x7f020069;
    public static final int material_dialog_window = 0x7f02006a;
    public static final int menu_icon = 0x7f02006b;
    public static final int my_toast = 0x7f02006c;
    public static final int notification_status_bar_icon = 0x7f02006d;
    public static final int picture_text_logo = 0x7f02006e;
    /**
     * pinview_divider is 0x7f0200cb, another late value out of alphabetical sequence.
     */
    public static final int pinview_divider = 0x7f0200cb;
    public static final int play_store_btn = 0x7f02006f;
    public static final int popup_dialog_right_bg = 0x7f020070;
    /**
     * preference_title_bg (0x7f0200c9) is the lowest of the thirteen late values.
     */
    public static final int preference_title_bg = 0x7f0200c9;
    /**
     * The twelve premium_ names run consecutively from 0x7f020071 to 0x7f02007c.
     * premium_entrance_icon (0x7f020075) also exists as R$id.premium_entrance_icon with a
     * different value.
     */
    public static final int premium_anti_theft = 0x7f020071;
    public static final int premium_auto_task = 0x7f020072;
    public static final int premium_count_limit = 0x7f020073;
    public static final int premium_disguise = 0x7f020074;
    public static final int premium_entrance_icon = 0x7f020075;
    public static final int premium_fake = 0x7f020076;
    public static final int premium_hide = 0x7f020077;
    public static final int premium_hide_app = 0x7f020078;
    public static final int premium_multi_locks = 0x7f020079;
    public static final int premium_random_num = 0x7f02007a;
    public static final int premium_remote_control = 0x7f02007b;
    public static final int premium_switch_lock = 0x7f02007c;
    public static final int privacy_bg = 0x7f02007d;
    public static final int privacy_policy_seletor = 0x7f02007e;
    public static final int pro_button_normal = 0x7f02007f;
    public static final int pro_button_pressed = 0x7f020080;
    public static final int pro_button_selector = 0x7f020081;
    public static final int pro_icon = 0x7f020082;
    /**
     * profile_1 to profile_3 are consecutive, so profile_1 + 2 gives 0x7f020085, which is
     * profile_3.
     */
    public static final int profile_1 = 0x7f020083;
    public static final int profile_2 = 0x7f020084;
    public static final int profile_3 = 0x7f020085;
    public static final int progress_medium = 0x7f020086;
    public static final int rate_icon = 0x7f020087;
    public static final int remote_control_icon = 0x7f020088;
    public static final int remove_ad_icon = 0x7f020089;
    public static final int right_button_selector = 0x7f02008a;
    public static final int right_normal_button = 0x7f02008b;
    public static final int right_pressed_button = 0x7f02008c;
    public static final int round_corner = 0x7f02008d;
    public static final int set_default_action = 0x7f02008e;
    public static final int setting_about = 0x7f02008f;
    public static final int setting_anti_theft = 0x7f020090;
    public static final int setting_anti_uninstall = 0x7f020091;
    public static final int setting_back_arrow = 0x7f020092;
    public static final int setting_lock_screen = 0x7f020093;
    public static final int setting_more = 0x7f020094;
    public static final int setting_new_img = 0x7f020095;
    public static final int setting_notification = 0x7f020096;
    public static final int setting_password = 0x7f020097;
    public static final int setting_premium = 0x7f020098;
    public static final int setting_relock = 0x7f020099;
    public static final int setting_service = 0x7f02009a;
    public static final int setting_theme = 0x7f02009b;
    public static final int settings_bg_selector = 0x7f02009c;
    public static final int settings_icon = 0x7f02009d;
    public static final int setup_indicator_current = 0x7f02009e;
    public static final int setup_indicator_not_current = 0x7f02009f;
    public static final int share_icon = 0x7f0200a0;
    public static final int show_album_view = 0x7f0200a1;
    public static final int spinner_black_48 = 0x7f0200a2;
    /**
     * switch_lock_icon (0x7f0200a5) sits between switch_lock_gprs and switch_lock_sync, so the
     * four radio-named switch_lock_ values are not a contiguous block.
     */
    public static final int switch_lock_bluetooth = 0x7f0200a3;
    public static final int switch_lock_gprs = 0x7f0200a4;
    public static final int switch_lock_icon = 0x7f0200a5;
    public static final int switch_lock_sync = 0x7f0200a6;
    public static final int switch_lock_wifi = 0x7f0200a7;
    public static final int switch_selector = 0x7f0200a8;
    public static final int sym_keyboard_delete = 0x7f0200a9;
    public static final int sym_keyboard_delete_color = 0x7f0200aa;
    /**
     * tab_indicator (0x7f0200ad) and tab_indicator_color (0x7f0200d0) are far apart despite
     * adjacent names. tab_indicator also appears in R$id with the value 0x7f0e0095.
     */
    public static final int tab_active = 0x7f0200ab;
    public static final int tab_inactive = 0x7f0200ac;
    public static final int tab_indicator = 0x7f0200ad;
    public static final int tab_indicator_color = 0x7f0200d0;
    public static final int tab_item_line = 0x7f0200ae;
    /**
     * tab_layout_bg is 0x7f0200cf, assigned out of the alphabetical run.
     */
    public static final int tab_layout_bg = 0x7f0200cf;
    public static final int tab_profile_active = 0x7f0200af;
    public static final int tab_profile_inactive = 0x7f0200b0;
    public static final int tab_profile_indicator = 0x7f0200b1;
    public static final int task_icon = 0x7f0200b2;
    public static final int terms_button_go = 0x7f0200b3;
    public static final int textfield_activated_holo_light = 0x7f0200b4;
    public static final int textfield_default_holo_light = 0x7f0200b5;
    /**
     * theme_ad_bg holds 0x7f0200d5, the highest value in this class.
     */
    public static final int theme_ad_bg = 0x7f0200d5;
    public static final int theme_apply_icon = 0x7f0200b6;
    public static final int theme_checked = 0x7f0200b7;
    /**
     * theme_color is 0x7f0200d3, another of the late values.
     */
    public static final int theme_color = 0x7f0200d3;
    public static final int theme_hot_flag = 0x7f0200b8;
    public static final int theme_icon = 0x7f0200b9;
    public static final int theme_imgbg = 0x7f0200ba;
    public static final int theme_new_flag = 0x7f0200bb;
    /**
     * The four theme_preview entries are consecutive, 0x7f0200bc to 0x7f0200bf.
     */
    public static final int theme_preview = 0x7f0200bc;
    public static final int theme_preview_color = 0x7f0200bd;
    public static final int theme_preview_dark = 0x7f0200be;
    public static final int theme_preview_nightearth = 0x7f0200bf;
    public static final int tip_usage_stats = 0x7f0200c0;
    public static final int title_back_icon = 0x7f0200c1;
    public static final int toast_frame_holo = 0x7f0200c2;
    public static final int tool_hidden_apps = 0x7f0200c3;
    public static final int tool_kids_zone = 0x7f0200c4;
    public static final int tool_vote = 0x7f0200c5;
    public static final int top_part_bg = 0x7f0200c6;
    /**
     * transparent here is 0x7f0200cc and differs from R$color.transparent (0x7f0b0006).
     */
    public static final int transparent = 0x7f0200cc;
    /**
     * update_bg (0x7f0200c8) is higher than vote_text_bg (0x7f0200c7) below it, so the run's last
     * two values are swapped relative to the listing.
     */
    public static final int update_bg = 0x7f0200c8;
    /**
     * view_bg is 0x7f0200ca, out of sequence with its alphabetical neighbours.
     */
    public static final int view_bg = 0x7f0200ca;
    public static final int vote_text_bg = 0x7f0200c7;
    /**
     * white closes the list but holds 0x7f0200d2, not the highest value.
     */
    public static final int white = 0x7f0200d2;
}
