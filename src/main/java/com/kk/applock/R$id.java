/*
 * Integer identifiers for view ids, one static final int per name, copied into each referencing
 * class at compile time. Values span 0x7f0e0000 to 0x7f0e00ab and are not in alphabetical order.
 * Several names also exist in R$drawable with different values, so a lookup has to use this class
 * when it wants a view id.
 */
package com.kk.applock;

public final class R$id {
    /**
     * add is 0x7f0e0072 although it is listed first; position here gives no hint of value.
     */
    public static final int add = 0x7f0e0072;
    public static final int album_bitmap = 0x7f0e0092;
    public static final int answer_input = 0x7f0e006c;
    public static final int answer_text = 0x7f0e006b;
    public static final int appCategory = 0x7f0e004b;
    public static final int appList = 0x7f0e0051;
    public static final int appName = 0x7f0e004a;
    /**
     * app_icon (0x7f0e0014), app_text (0x7f0e0015), app_info_layout (0x7f0e0016), app_icon_2
     * (0x7f0e0017) and app_text_2 (0x7f0e0018) form one consecutive block whose order differs from
     * the listing.
     */
    public static final int app_icon = 0x7f0e0014;
    public static final int app_icon_2 = 0x7f0e0017;
    public static final int app_icon_cover = 0x7f0e000c;
    public static final int app_info = 0x7f0e0011;
    public static final int app_info_layout = 0x7f0e0016;
    public static final int app_text = 0x7f0e0015;
    public static final int app_text_2 = 0x7f0e0018;
    public static final int app_title_layput = 0x7f0e004f;
    public static final int apply_icon = 0x7f0e009d;
    /**
     * back (0x7f0e0004) is followed in value by title (0x7f0e0005), menu (0x7f0e0006) and
     * grid_view (0x7f0e0007).
     */
    public static final int back = 0x7f0e0004;
    public static final int back_up = 0x7f0e0075;
    public static final int bottom_layout = 0x7f0e001e;
    public static final int btn_cancel = 0x7f0e005f;
    public static final int btn_feedback = 0x7f0e0029;
    public static final int btn_mid = 0x7f0e005e;
    public static final int btn_ok = 0x7f0e0060;
    public static final int btn_rate = 0x7f0e0027;
    public static final int btn_share = 0x7f0e0028;
    public static final int buttonLayout = 0x7f0e007d;
    public static final int button_layout = 0x7f0e0052;
    public static final int camera_pic = 0x7f0e0094;
    public static final int cancel = 0x7f0e0045;
    /**
     * check holds 0x7f0e00ab, the highest value in this class.
     */
    public static final int check = 0x7f0e00ab;
    public static final int checkbox = 0x7f0e0098;
    public static final int clear = 0x7f0e0037;
    public static final int confirm = 0x7f0e005c;
    public static final int contain_view = 0x7f0e003a;
    public static final int content = 0x7f0e0048;
    public static final int contentView = 0x7f0e007b;
    public static final int custom = 0x7f0e0067;
    public static final int custom_title = 0x7f0e005d;
    public static final int date = 0x7f0e0070;
    public static final int divider = 0x7f0e004c;
    public static final int done = 0x7f0e0053;
    /**
     * doubleRipple is 0x7f0e0000, the lowest value. rectangle (0x7f0e0001) and simpleRipple
     * (0x7f0e0002) follow it.
     */
    public static final int doubleRipple = 0x7f0e0000;
    public static final int edit_mail = 0x7f0e0079;
    public static final int edittext = 0x7f0e0047;
    public static final int empty_view = 0x7f0e007e;
    public static final int enter = 0x7f0e00a9;
    public static final int exit_view = 0x7f0e0093;
    /**
     * The fb_ad_ ids are consecutive in the order layout, icon, title, content, tip (0x7f0e0019 to
     * 0x7f0e001d), which is not their alphabetical order.
     */
    public static final int fb_ad_content = 0x7f0e001c;
    public static final int fb_ad_icon = 0x7f0e001a;
    public static final int fb_ad_layout = 0x7f0e0019;
    public static final int fb_ad_tip = 0x7f0e001d;
    public static final int fb_ad_title = 0x7f0e001b;
    public static final int feature_introduce = 0x7f0e0089;
    public static final int footerLeftButton = 0x7f0e0062;
    public static final int footerRightButton = 0x7f0e0063;
    public static final int footerText = 0x7f0e0013;
    public static final int forget_pwd = 0x7f0e003e;
    public static final int grid_album = 0x7f0e0077;
    public static final int grid_view = 0x7f0e0007;
    public static final int headerText = 0x7f0e0012;
    public static final int help = 0x7f0e006e;
    public static final int hot_icon = 0x7f0e009c;
    public static final int icon = 0x7f0e0021;
    public static final int id_tv_loadingmsg = 0x7f0e0069;
    public static final int image = 0x7f0e0073;
    public static final int image_view = 0x7f0e009a;
    public static final int image_zone = 0x7f0e0099;
    public static final int imageview = 0x7f0e00a1;
    /**
     * img1 and img2 are adjacent, so img1 + 1 equals img2 (0x7f0e0082).
     */
    public static final int img1 = 0x7f0e0081;
    public static final int img2 = 0x7f0e0082;
    public static final int indicator2 = 0x7f0e0024;
    public static final int indicator_layout = 0x7f0e00a0;
    public static final int indicator_panel = 0x7f0e0042;
    public static final int info_center = 0x7f0e0083;
    public static final int info_layout = 0x7f0e002b;
    public static final int intro = 0x7f0e0088;
    public static final int intruder_album_item = 0x7f0e0078;
    public static final int intruder_album_layout = 0x7f0e0074;
    /**
     * This item_add_button (0x7f0e0008) is a view id and differs from R$drawable.item_add_button
     * (0x7f020050).
     */
    public static final int item_add_button = 0x7f0e0008;
    public static final int launch = 0x7f0e00a3;
    public static final int layout = 0x7f0e003f;
    public static final int list = 0x7f0e0040;
    public static final int loadingImageView = 0x7f0e0068;
    public static final int loadingNum = 0x7f0e0050;
    public static final int lockPattern = 0x7f0e001f;
    /**
     * lock_menu, lockview_menu_info_center and lockview_menu_set_security_question each have a
     * same-named R$drawable constant with another value.
     */
    public static final int lock_menu = 0x7f0e000e;
    public static final int lockapp_tab_text = 0x7f0e0023;
    public static final int lockview_menu_info_center = 0x7f0e0084;
    public static final int lockview_menu_set_security_question = 0x7f0e0086;
    public static final int mark = 0x7f0e0049;
    public static final int material_background = 0x7f0e007a;
    public static final int menu = 0x7f0e0006;
    public static final int message = 0x7f0e002c;
    public static final int message_content_view = 0x7f0e007c;
    /**
     * monthly (0x7f0e003b), yearly (0x7f0e003c) and premium_user (0x7f0e003d) are consecutive.
     */
    public static final int monthly = 0x7f0e003b;
    public static final int name = 0x7f0e008b;
    public static final int new_icon = 0x7f0e009b;
    public static final int nextAlarm = 0x7f0e0071;
    /**
     * num0 is 0x7f0e0038, not num1 - 1. That value, 0x7f0e002d, is password, and clear
     * (0x7f0e0037) sits between num9 and num0. Digit arithmetic must special-case zero.
     */
    public static final int num0 = 0x7f0e0038;
    /**
     * num1 to num9 are consecutive from 0x7f0e002e, so num1 + (d - 1) gives digit d. For example,
     * d = 5 gives 0x7f0e0032, which is num5.
     */
    public static final int num1 = 0x7f0e002e;
    public static final int num2 = 0x7f0e002f;
    public static final int num3 = 0x7f0e0030;
    public static final int num4 = 0x7f0e0031;
    public static final int num5 = 0x7f0e0032;
    public static final int num6 = 0x7f0e0033;
    public static final int num7 = 0x7f0e0034;
    public static final int num8 = 0x7f0e0035;
    public static final int num9 = 0x7f0e0036;
    public static final int ok = 0x7f0e0046;
    public static final int password = 0x7f0e002d;
    public static final int pattern_view_bg = 0x7f0e000a;
    /**
     * premium_entrance_icon (0x7f0e009f) differs from the drawable of the same name (0x7f020075).
     */
    public static final int premium_entrance_icon = 0x7f0e009f;
    public static final int premium_tips = 0x7f0e008a;
    public static final int premium_user = 0x7f0e003d;
    public static final int privacy_policy = 0x7f0e005b;
    public static final int prompt = 0x7f0e0066;
    public static final int purchase_getjar = 0x7f0e0065;
    public static final int purchase_playstore = 0x7f0e0064;
    public static final int pwd_forget_text = 0x7f0e0087;
    public static final int pwd_hint_input = 0x7f0e008e;
    public static final int pwd_hint_text = 0x7f0e008d;
    public static final int question_input = 0x7f0e008c;
    public static final int question_text = 0x7f0e006a;
    public static final int rectangle = 0x7f0e0001;
    public static final int root = 0x7f0e0020;
    public static final int root_layout = 0x7f0e00a5;
    public static final int save = 0x7f0e008f;
    public static final int scroll = 0x7f0e00aa;
    public static final int service = 0x7f0e005a;
    public static final int set_secure_password = 0x7f0e0085;
    public static final int settings = 0x7f0e0041;
    public static final int shadow = 0x7f0e0061;
    public static final int simpleRipple = 0x7f0e0002;
    public static final int tab_bar_layout = 0x7f0e0022;
    /**
     * tab_indicator (0x7f0e0095) differs from R$drawable.tab_indicator (0x7f0200ad).
     */
    public static final int tab_indicator = 0x7f0e0095;
    public static final int tab_profile_indicator = 0x7f0e0097;
    public static final int table_layout = 0x7f0e0039;
    public static final int tbd = 0x7f0e002a;
    /**
     * The terms_ ids are consecutive in the order logo, title, summary, go, detail (0x7f0e0055 to
     * 0x7f0e0059), unlike their alphabetical listing.
     */
    public static final int terms_detail = 0x7f0e0059;
    public static final int terms_go = 0x7f0e0058;
    public static final int terms_logo = 0x7f0e0055;
    public static final int terms_summary = 0x7f0e0057;
    public static final int terms_title = 0x7f0e0056;
    public static final int text = 0x7f0e007f;
    public static final int textview = 0x7f0e0096;
    public static final int theme_name = 0x7f0e009e;
    public static final int theme_new = 0x7f0e000d;
    public static final int time = 0x7f0e006f;
    public static final int time_layout = 0x7f0e0010;
    public static final int time_text = 0x7f0e0091;
    public static final int tip = 0x7f0e0080;
    public static final int tip_layout = 0x7f0e0076;
    public static final int title = 0x7f0e0005;
    public static final int title_layout = 0x7f0e0003;
    public static final int titleline = 0x7f0e000f;
    public static final int toast_tv = 0x7f0e00a2;
    public static final int tool_tab_text = 0x7f0e0025;
    public static final int topLayout = 0x7f0e0009;
    public static final int top_app_list_view = 0x7f0e004e;
    public static final int top_layout = 0x7f0e000b;
    public static final int unhide = 0x7f0e00a4;
    public static final int update_info = 0x7f0e00a8;
    public static final int update_text = 0x7f0e00a6;
    public static final int upgrade = 0x7f0e0090;
    public static final int version_text = 0x7f0e00a7;
    public static final int viewpage = 0x7f0e0026;
    public static final int vote_desc = 0x7f0e0044;
    public static final int vote_title = 0x7f0e0043;
    public static final int webview = 0x7f0e006d;
    public static final int welcome_terms = 0x7f0e0054;
    public static final int widget_img = 0x7f0e004d;
    public static final int yearly = 0x7f0e003c;
}
