/*
 * Assigns each name a fixed int constant. Every value shares the upper half 0x7f0b and rises
 * strictly down the list, so no two fields collide. Reading classes get the values copied in at
 * compile time, so editing one requires those classes to be rebuilt. No mutable state, instances
 * or call order are involved.
 */
package cn.norvavio.pdf.cloud;

public final class R$layout {
    /**
     * The first 27 fields, through abc_tooltip, fill 0x7f0b0000 to 0x7f0b001a with no gap, so
     * abc_tooltip - abc_action_bar_title_item = 0x1a = 26.
     */
    public static final int abc_action_bar_title_item = 0x7f0b0000;
    public static final int abc_action_bar_up_container = 0x7f0b0001;
    public static final int abc_action_menu_item_layout = 0x7f0b0002;
    public static final int abc_action_menu_layout = 0x7f0b0003;
    public static final int abc_action_mode_bar = 0x7f0b0004;
    public static final int abc_action_mode_close_item_material = 0x7f0b0005;
    public static final int abc_activity_chooser_view = 0x7f0b0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0b0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0b0008;
    public static final int abc_alert_dialog_material = 0x7f0b0009;
    public static final int abc_alert_dialog_title_material = 0x7f0b000a;
    public static final int abc_dialog_title_material = 0x7f0b000b;
    public static final int abc_expanded_menu_layout = 0x7f0b000c;
    public static final int abc_list_menu_item_checkbox = 0x7f0b000d;
    public static final int abc_list_menu_item_icon = 0x7f0b000e;
    public static final int abc_list_menu_item_layout = 0x7f0b000f;
    public static final int abc_list_menu_item_radio = 0x7f0b0010;
    public static final int abc_popup_menu_header_item_layout = 0x7f0b0011;
    public static final int abc_popup_menu_item_layout = 0x7f0b0012;
    public static final int abc_screen_content_include = 0x7f0b0013;
    public static final int abc_screen_simple = 0x7f0b0014;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0015;
    public static final int abc_screen_toolbar = 0x7f0b0016;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0017;
    public static final int abc_search_view = 0x7f0b0018;
    public static final int abc_select_dialog_material = 0x7f0b0019;
    public static final int abc_tooltip = 0x7f0b001a;
    /**
     * After abc_tooltip the values skip 0x7f0b001b and 0x7f0b001c. From here on the sequence has
     * gaps, so a field's position in the list does not give its value.
     */
    public static final int activity_authentication = 0x7f0b001d;
    public static final int activity_cloud_download_dialog = 0x7f0b0024;
    public static final int activity_cloud_drive_document_layout = 0x7f0b0025;
    /**
     * A long gap comes before this field: activity_cloud_drive_document_layout is 0x7f0b0025 and
     * this one is 0x7f0b0049, a step of 0x24 that leaves 35 values unassigned.
     */
    public static final int activity_push_web_page = 0x7f0b0049;
    public static final int ads_setting_dialog = 0x7f0b0053;
    /**
     * base_fragment_overlap and base_fragment_vertical hold adjacent values, 0x7f0b0054 and
     * 0x7f0b0055, in name order.
     */
    public static final int base_fragment_overlap = 0x7f0b0054;
    public static final int base_fragment_vertical = 0x7f0b0055;
    public static final int bottom_sheet_layout = 0x7f0b0056;
    public static final int circle_progress_layout = 0x7f0b0059;
    public static final int cloud_document_file_item_layout = 0x7f0b005a;
    public static final int com_facebook_activity_layout = 0x7f0b0060;
    public static final int com_facebook_device_auth_dialog_fragment = 0x7f0b0061;
    public static final int com_facebook_login_fragment = 0x7f0b0062;
    public static final int com_facebook_smart_device_dialog_fragment = 0x7f0b0063;
    public static final int com_facebook_tooltip_bubble = 0x7f0b0064;
    /**
     * From design_bottom_navigation_item through dialog_authentication the values run 0x7f0b0068
     * to 0x7f0b0076 without a break, fifteen consecutive fields.
     */
    public static final int design_bottom_navigation_item = 0x7f0b0068;
    public static final int design_bottom_sheet_dialog = 0x7f0b0069;
    public static final int design_layout_snackbar = 0x7f0b006a;
    public static final int design_layout_snackbar_include = 0x7f0b006b;
    public static final int design_layout_tab_icon = 0x7f0b006c;
    public static final int design_layout_tab_text = 0x7f0b006d;
    public static final int design_menu_item_action_area = 0x7f0b006e;
    public static final int design_navigation_item = 0x7f0b006f;
    public static final int design_navigation_item_header = 0x7f0b0070;
    public static final int design_navigation_item_separator = 0x7f0b0071;
    public static final int design_navigation_item_subheader = 0x7f0b0072;
    public static final int design_navigation_menu = 0x7f0b0073;
    public static final int design_navigation_menu_item = 0x7f0b0074;
    public static final int design_text_input_password_icon = 0x7f0b0075;
    public static final int dialog_authentication = 0x7f0b0076;
    public static final int dialog_input_pincode = 0x7f0b007c;
    public static final int download_prompt = 0x7f0b008c;
    /**
     * gdpr_full_dialog and gdpr_half_dialog are adjacent at 0x7f0b009f and 0x7f0b00a0. The step up
     * from download_prompt at 0x7f0b008c is 0x13.
     */
    public static final int gdpr_full_dialog = 0x7f0b009f;
    public static final int gdpr_half_dialog = 0x7f0b00a0;
    public static final int http_auth_dialog = 0x7f0b00a2;
    public static final int include_pickerview_topbar = 0x7f0b00a3;
    public static final int layout_basepickerview = 0x7f0b00aa;
    /**
     * From menu_float_pop_layout (0x7f0b00ad) through notification_template_part_time (0x7f0b00c2)
     * the values have no gap, twenty-two fields in a row.
     */
    public static final int menu_float_pop_layout = 0x7f0b00ad;
    /**
     * The six messenger_button_send fields run from 0x7f0b00ae to 0x7f0b00b3 in name order: blue
     * before white, and large, round, small within each colour.
     */
    public static final int messenger_button_send_blue_large = 0x7f0b00ae;
    public static final int messenger_button_send_blue_round = 0x7f0b00af;
    public static final int messenger_button_send_blue_small = 0x7f0b00b0;
    public static final int messenger_button_send_white_large = 0x7f0b00b1;
    public static final int messenger_button_send_white_round = 0x7f0b00b2;
    public static final int messenger_button_send_white_small = 0x7f0b00b3;
    public static final int notification_action = 0x7f0b00b4;
    public static final int notification_action_tombstone = 0x7f0b00b5;
    public static final int notification_media_action = 0x7f0b00b6;
    public static final int notification_media_cancel_action = 0x7f0b00b7;
    public static final int notification_template_big_media = 0x7f0b00b8;
    public static final int notification_template_big_media_custom = 0x7f0b00b9;
    public static final int notification_template_big_media_narrow = 0x7f0b00ba;
    public static final int notification_template_big_media_narrow_custom = 0x7f0b00bb;
    public static final int notification_template_custom_big = 0x7f0b00bc;
    public static final int notification_template_icon_group = 0x7f0b00bd;
    public static final int notification_template_lines_media = 0x7f0b00be;
    public static final int notification_template_media = 0x7f0b00bf;
    public static final int notification_template_media_custom = 0x7f0b00c0;
    public static final int notification_template_part_chronometer = 0x7f0b00c1;
    public static final int notification_template_part_time = 0x7f0b00c2;
    /**
     * pdf_activity_debug_layout skips 0x7f0b00c3. The next field, pickerview_options, jumps to
     * 0x7f0b013b, the widest step in this class at 0x77, which leaves 118 values unassigned.
     */
    public static final int pdf_activity_debug_layout = 0x7f0b00c4;
    /**
     * pickerview_options through privacy_select_dialog hold the consecutive values 0x7f0b013b to
     * 0x7f0b013f.
     */
    public static final int pickerview_options = 0x7f0b013b;
    public static final int pickerview_time = 0x7f0b013c;
    public static final int portrait_bottom_layout = 0x7f0b013d;
    public static final int privacy_dialog = 0x7f0b013e;
    public static final int privacy_select_dialog = 0x7f0b013f;
    public static final int public_toolbar_layout = 0x7f0b0142;
    public static final int select_dialog_item_material = 0x7f0b0147;
    public static final int select_dialog_multichoice_material = 0x7f0b0148;
    public static final int select_dialog_singlechoice_material = 0x7f0b0149;
    /**
     * From shadow_layout (0x7f0b014b) to template_shadow_layout (0x7f0b0152) the eight values are
     * consecutive.
     */
    public static final int shadow_layout = 0x7f0b014b;
    public static final int share_action_layout = 0x7f0b014c;
    public static final int share_alert_input_layout = 0x7f0b014d;
    public static final int share_dialog_layout = 0x7f0b014e;
    public static final int share_item_layout = 0x7f0b014f;
    public static final int sign_can_dialog = 0x7f0b0150;
    public static final int support_simple_spinner_dropdown_item = 0x7f0b0151;
    public static final int template_shadow_layout = 0x7f0b0152;
    public static final int ttf_prompt_dialog = 0x7f0b0156;
    public static final int view_paypass_layout = 0x7f0b015a;
    /**
     * The last field holds the largest value in the class, 0x7f0b015c. Like every value here it is
     * below 0x80000000, so it is a positive int.
     */
    public static final int wps_cloud_introduce_dialog_layout = 0x7f0b015c;

    /**
     * Private and empty, so the class is never instantiated from outside, and its constants are
     * reached through the class name alone.
     */
    private R$layout() {}
}
