/*
 * Maps layout names to fixed int constants, as R$id does: public static final ints set from
 * literals, a private constructor and no other code. Names run in case-sensitive character order,
 * and values rise strictly from 2131427328 to 2131427676, so each is unique within the class.
 * These ints are the type Android's Activity.setContentView and LayoutInflater.inflate accept as a
 * layout argument.
 */
package com.zalderio.zxing;

/**
 * Final and not instantiable from outside. A class that reads one of these constant fields holds
 * the value fixed at its own build, so a changed number here reaches a reader only once that
 * reader is rebuilt.
 */
public final class R$layout {
    /**
     * abc_action_bar_title_item through abc_tooltip take the 27 consecutive values 2131427328 to
     * 2131427354. The k-th abc_ field in this order, counting from 0, equals 2131427328 + k, and
     * abc_tooltip is k = 26.
     */
    public static final int abc_action_bar_title_item = 2131427328;
    public static final int abc_action_bar_up_container = 2131427329;
    public static final int abc_action_menu_item_layout = 2131427330;
    public static final int abc_action_menu_layout = 2131427331;
    public static final int abc_action_mode_bar = 2131427332;
    public static final int abc_action_mode_close_item_material = 2131427333;
    public static final int abc_activity_chooser_view = 2131427334;
    public static final int abc_activity_chooser_view_list_item = 2131427335;
    public static final int abc_alert_dialog_button_bar_material = 2131427336;
    public static final int abc_alert_dialog_material = 2131427337;
    public static final int abc_alert_dialog_title_material = 2131427338;
    public static final int abc_dialog_title_material = 2131427339;
    public static final int abc_expanded_menu_layout = 2131427340;
    public static final int abc_list_menu_item_checkbox = 2131427341;
    public static final int abc_list_menu_item_icon = 2131427342;
    public static final int abc_list_menu_item_layout = 2131427343;
    public static final int abc_list_menu_item_radio = 2131427344;
    public static final int abc_popup_menu_header_item_layout = 2131427345;
    public static final int abc_popup_menu_item_layout = 2131427346;
    public static final int abc_screen_content_include = 2131427347;
    public static final int abc_screen_simple = 2131427348;
    public static final int abc_screen_simple_overlay_action_mode = 2131427349;
    public static final int abc_screen_toolbar = 2131427350;
    public static final int abc_search_dropdown_item_icons_2line = 2131427351;
    public static final int abc_search_view = 2131427352;
    public static final int abc_select_dialog_material = 2131427353;
    public static final int abc_tooltip = 2131427354;
    /**
     * After abc_tooltip the step widens: activity_authentication is 2131427357 and
     * activity_capture is 2131427362, so outside the unit-step runs no fixed offset links
     * neighbours.
     */
    public static final int activity_authentication = 2131427357;
    public static final int activity_capture = 2131427362;
    public static final int activity_push_web_page = 2131427401;
    public static final int ads_setting_dialog = 2131427411;
    public static final int base_fragment_overlap = 2131427412;
    public static final int base_fragment_vertical = 2131427413;
    public static final int bottom_sheet_layout = 2131427414;
    public static final int circle_progress_layout = 2131427417;
    public static final int com_facebook_activity_layout = 2131427424;
    public static final int com_facebook_device_auth_dialog_fragment = 2131427425;
    public static final int com_facebook_login_fragment = 2131427426;
    public static final int com_facebook_smart_device_dialog_fragment = 2131427427;
    public static final int com_facebook_tooltip_bubble = 2131427428;
    public static final int design_bottom_navigation_item = 2131427432;
    public static final int design_bottom_sheet_dialog = 2131427433;
    public static final int design_layout_snackbar = 2131427434;
    public static final int design_layout_snackbar_include = 2131427435;
    public static final int design_layout_tab_icon = 2131427436;
    public static final int design_layout_tab_text = 2131427437;
    public static final int design_menu_item_action_area = 2131427438;
    public static final int design_navigation_item = 2131427439;
    public static final int design_navigation_item_header = 2131427440;
    public static final int design_navigation_item_separator = 2131427441;
    public static final int design_navigation_item_subheader = 2131427442;
    public static final int design_navigation_menu = 2131427443;
    public static final int design_navigation_menu_item = 2131427444;
    public static final int design_text_input_password_icon = 2131427445;
    public static final int dialog_authentication = 2131427446;
    public static final int dialog_input_pincode = 2131427452;
    public static final int download_prompt = 2131427468;
    public static final int gdpr_full_dialog = 2131427487;
    public static final int gdpr_half_dialog = 2131427488;
    public static final int http_auth_dialog = 2131427490;
    public static final int include_pickerview_topbar = 2131427491;
    public static final int layout_basepickerview = 2131427498;
    /**
     * menu_float_pop_layout (2131427501), the six messenger_button_send_ fields and the fifteen
     * notification_ fields form one unit-step run up to 2131427522. blue sorts before white, and
     * large before round before small.
     */
    public static final int menu_float_pop_layout = 2131427501;
    public static final int messenger_button_send_blue_large = 2131427502;
    public static final int messenger_button_send_blue_round = 2131427503;
    public static final int messenger_button_send_blue_small = 2131427504;
    public static final int messenger_button_send_white_large = 2131427505;
    public static final int messenger_button_send_white_round = 2131427506;
    public static final int messenger_button_send_white_small = 2131427507;
    public static final int notification_action = 2131427508;
    public static final int notification_action_tombstone = 2131427509;
    public static final int notification_media_action = 2131427510;
    public static final int notification_media_cancel_action = 2131427511;
    public static final int notification_template_big_media = 2131427512;
    public static final int notification_template_big_media_custom = 2131427513;
    public static final int notification_template_big_media_narrow = 2131427514;
    public static final int notification_template_big_media_narrow_custom = 2131427515;
    public static final int notification_template_custom_big = 2131427516;
    public static final int notification_template_icon_group = 2131427517;
    public static final int notification_template_lines_media = 2131427518;
    public static final int notification_template_media = 2131427519;
    public static final int notification_template_media_custom = 2131427520;
    public static final int notification_template_part_chronometer = 2131427521;
    public static final int notification_template_part_time = 2131427522;
    /**
     * pdf_activity_debug_layout (2131427524) and pickerview_options (2131427643) are 119 apart,
     * the largest step between neighbouring values in this class.
     */
    public static final int pdf_activity_debug_layout = 2131427524;
    public static final int pickerview_options = 2131427643;
    public static final int pickerview_time = 2131427644;
    public static final int portrait_bottom_layout = 2131427645;
    public static final int privacy_dialog = 2131427646;
    public static final int privacy_select_dialog = 2131427647;
    public static final int public_toolbar_layout = 2131427650;
    /**
     * The three select_dialog_ fields hold 2131427655 to 2131427657, ordered item, multichoice,
     * singlechoice by name.
     */
    public static final int select_dialog_item_material = 2131427655;
    public static final int select_dialog_multichoice_material = 2131427656;
    public static final int select_dialog_singlechoice_material = 2131427657;
    public static final int shadow_layout = 2131427659;
    public static final int share_action_layout = 2131427660;
    public static final int share_alert_input_layout = 2131427661;
    public static final int share_dialog_layout = 2131427662;
    public static final int share_item_layout = 2131427663;
    public static final int sign_can_dialog = 2131427664;
    public static final int support_simple_spinner_dropdown_item = 2131427665;
    public static final int template_shadow_layout = 2131427666;
    public static final int ttf_prompt_dialog = 2131427670;
    public static final int view_paypass_layout = 2131427674;
    public static final int wps_cloud_introduce_dialog_layout = 2131427676;

    /**
     * Private, empty and uncalled within the class, so R$layout serves only as a holder for its
     * static fields.
     */
    private R$layout() {
    }
}
