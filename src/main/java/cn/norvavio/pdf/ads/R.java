package cn.norvavio.pdf.ads;

public final class R {
    private R() {}

    public static final class layout {
        private layout() {}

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
        // Assigned in the static initializer, so it is not a compile-time constant
        public static final int activity_ad_sdk_setting;
        public static final int item_big_card_stream_template = 2131427492;
        public static final int item_big_card_template = 2131427493;
        public static final int item_kp_template = 2131427494;
        public static final int item_small_card_template = 2131427496;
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
        public static final int select_dialog_item_material = 2131427655;
        public static final int select_dialog_multichoice_material = 2131427656;
        public static final int select_dialog_singlechoice_material = 2131427657;
        public static final int support_simple_spinner_dropdown_item = 2131427665;

        static {
            activity_ad_sdk_setting = 2131427355;
        }
    }

    public static final class string {
        private string() {}

        public static final int abc_action_bar_home_description = 2131689472;
        public static final int abc_action_bar_up_description = 2131689473;
        public static final int abc_action_menu_overflow_description = 2131689474;
        public static final int abc_action_mode_done = 2131689475;
        public static final int abc_activity_chooser_view_see_all = 2131689476;
        public static final int abc_activitychooserview_choose_application = 2131689477;
        public static final int abc_capital_off = 2131689478;
        public static final int abc_capital_on = 2131689479;
        public static final int abc_font_family_body_1_material = 2131689480;
        public static final int abc_font_family_body_2_material = 2131689481;
        public static final int abc_font_family_button_material = 2131689482;
        public static final int abc_font_family_caption_material = 2131689483;
        public static final int abc_font_family_display_1_material = 2131689484;
        public static final int abc_font_family_display_2_material = 2131689485;
        public static final int abc_font_family_display_3_material = 2131689486;
        public static final int abc_font_family_display_4_material = 2131689487;
        public static final int abc_font_family_headline_material = 2131689488;
        public static final int abc_font_family_menu_material = 2131689489;
        public static final int abc_font_family_subhead_material = 2131689490;
        public static final int abc_font_family_title_material = 2131689491;
        public static final int abc_search_hint = 2131689492;
        public static final int abc_searchview_description_clear = 2131689493;
        public static final int abc_searchview_description_query = 2131689494;
        public static final int abc_searchview_description_search = 2131689495;
        public static final int abc_searchview_description_submit = 2131689496;
        public static final int abc_searchview_description_voice = 2131689497;
        public static final int abc_shareactionprovider_share_with = 2131689498;
        public static final int abc_shareactionprovider_share_with_application = 2131689499;
        public static final int abc_toolbar_collapse_description = 2131689500;
        public static final int public_app_language = 2131690750;
        public static final int search_menu_title = 2131690923;
        public static final int status_bar_notification_info_overflow = 2131690927;
    }
}
