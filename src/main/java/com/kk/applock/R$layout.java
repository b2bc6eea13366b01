/*
 * Holds one int constant per layout resource, so code can name a layout by a field instead of a
 * raw number when inflating views or setting an activity's content. Each value follows the Android
 * resource-ID format. The top byte 0x7f marks the app's own package. The next byte is the resource
 * type, 0x03 for every entry here. The low 16 bits are the entry index.
 */
package com.kk.applock;

/**
 * The class is final and holds only static final int fields, so each value is a compile-time
 * constant. Java inlines such constants into any class that reads them, so a change here reaches
 * those callers only after they are recompiled.
 */
public final class R$layout {
    /**
     * Entry indexes start at 0x0000 and rise by one per field, in alphabetical order of the names,
     * with no gaps. Each value must stay unique within this type, or two names would resolve to
     * the same layout.
     */
    public static final int activity_hidden_apps = 0x7f030000;
    public static final int activity_lock_pattern_color = 0x7f030001;
    public static final int activity_lock_pattern_lands = 0x7f030002;
    public static final int activity_lock_pattern_old = 0x7f030003;
    public static final int activity_main2 = 0x7f030004;
    public static final int activity_more = 0x7f030005;
    /**
     * Worked example: 0x7f030006 splits into package 0x7f, type 0x03 and entry 0x0006, which makes
     * it the seventh layout in this list.
     */
    public static final int activity_pin = 0x7f030006;
    public static final int activity_pin_color = 0x7f030007;
    public static final int activity_pin_old = 0x7f030008;
    public static final int activity_premium_intro = 0x7f030009;
    public static final int activity_profile = 0x7f03000a;
    public static final int activity_profile_lock_app = 0x7f03000b;
    public static final int activity_settings = 0x7f03000c;
    public static final int activity_starter = 0x7f03000d;
    public static final int activity_task = 0x7f03000e;
    public static final int activity_theme_type_lock = 0x7f03000f;
    public static final int activity_tool = 0x7f030010;
    public static final int activity_update_wizard = 0x7f030011;
    public static final int activity_vote = 0x7f030012;
    public static final int alert_icon_preference = 0x7f030013;
    public static final int anti_theft_guide = 0x7f030014;
    public static final int app_info_tip_layout = 0x7f030015;
    public static final int app_list_item = 0x7f030016;
    public static final int app_lock_widget = 0x7f030017;
    public static final int app_setting_group = 0x7f030018;
    public static final int applist_activity = 0x7f030019;
    public static final int apps_customize_terms = 0x7f03001a;
    public static final int button_footer_view = 0x7f03001b;
    public static final int check_update_version_activity = 0x7f03001c;
    public static final int checkbox = 0x7f03001d;
    public static final int checkbox_lock = 0x7f03001e;
    public static final int choose_lock_pattern = 0x7f03001f;
    public static final int choose_purchase_view = 0x7f030020;
    public static final int custom_title = 0x7f030021;
    public static final int customalertdialog = 0x7f030022;
    public static final int customprogressdialog = 0x7f030023;
    public static final int dlg_confirm_question = 0x7f030024;
    public static final int help_view = 0x7f030025;
    public static final int hidden_app_list_item = 0x7f030026;
    public static final int hidden_apps_menu_layout = 0x7f030027;
    public static final int home_lock_time_layout = 0x7f030028;
    public static final int home_press_introduce_view = 0x7f030029;
    public static final int icon_add = 0x7f03002a;
    public static final int infocenter_new_message = 0x7f03002b;
    public static final int intruder_album_view = 0x7f03002c;
    public static final int intruder_album_view_item = 0x7f03002d;
    public static final int intruder_set_email_dialog = 0x7f03002e;
    public static final int layout_materialdialog = 0x7f03002f;
    public static final int list_dialog_item = 0x7f030030;
    public static final int lock_home_introduce1 = 0x7f030031;
    public static final int lockview_menu_layout = 0x7f030032;
    public static final int new_icon_preference = 0x7f030033;
    /**
     * Bare names such as preference, title and checkbox sit only in the layout namespace. An ID of
     * the same name for another resource type would carry a different type byte, so the two values
     * would not collide.
     */
    public static final int preference = 0x7f030034;
    public static final int preference_category_layout = 0x7f030035;
    public static final int preference_category_layout2 = 0x7f030036;
    public static final int preference_intruder = 0x7f030037;
    public static final int preference_settings = 0x7f030038;
    public static final int preference_switch_lock = 0x7f030039;
    public static final int premium_menu_layout = 0x7f03003a;
    public static final int premium_preview = 0x7f03003b;
    public static final int premium_preview_layout = 0x7f03003c;
    public static final int premium_user_dialog = 0x7f03003d;
    public static final int privacy_help_view = 0x7f03003e;
    public static final int profile_select_grid_item = 0x7f03003f;
    public static final int pwd_question_activity = 0x7f030040;
    public static final int remove_ad_dialog = 0x7f030041;
    public static final int set_pwd_view = 0x7f030042;
    public static final int show_album_view = 0x7f030043;
    public static final int show_camera_activity = 0x7f030044;
    public static final int switcher = 0x7f030045;
    public static final int tab_layout = 0x7f030046;
    public static final int tab_profile_layout = 0x7f030047;
    public static final int task_app_manager_layout = 0x7f030048;
    public static final int tasker_app_list_item = 0x7f030049;
    public static final int tasker_list_view = 0x7f03004a;
    public static final int theme_list_item = 0x7f03004b;
    public static final int theme_list_view = 0x7f03004c;
    public static final int theme_tab_activity = 0x7f03004d;
    public static final int theme_tab_item = 0x7f03004e;
    public static final int tip_usage_stats_toast = 0x7f03004f;
    public static final int title = 0x7f030050;
    public static final int toast_remind = 0x7f030051;
    public static final int tool_grid_item = 0x7f030052;
    public static final int topmost_pattern = 0x7f030053;
    public static final int topmost_pin = 0x7f030054;
    public static final int unhide_app_dialog_layout = 0x7f030055;
    public static final int update_info_view = 0x7f030056;
    public static final int update_wizard_view = 0x7f030057;
    public static final int vote_list_item = 0x7f030058;
    /**
     * This is the last entry, at index 0x0059, so the class holds 90 layout IDs, from 0x0000
     * through 0x0059.
     */
    public static final int wizard_activity = 0x7f030059;
}
