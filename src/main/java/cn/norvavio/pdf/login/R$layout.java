/*
 * Maps layout names to integer resource ids, one public static final int field per name, in a
 * class that exists only to hold these values. Fields declared with an initializer are
 * compile-time constants, so other classes copy their values into their own bytecode. The six
 * fields assigned in the static block are instead read from this class at run time. The
 * initialized values rise from 2131427328 to 2131427676 with gaps, the six late-assigned ids fall
 * inside some of those gaps, and no two fields share a value.
 */
package cn.norvavio.pdf.login;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor
 * instantiated, and all access goes through its static fields.
 */
public final class R$layout {
    /**
     * Each initialized field is a constant expression. A class that reads
     * abc_action_bar_title_item compiles the literal 2131427328 into itself, so changing a value
     * here does not reach that class until it is recompiled as well.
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
     * The step from abc_tooltip at 2131427354 to 2131427357 leaves 2131427355 and 2131427356
     * unused anywhere in this class.
     */
    public static final int activity_authentication = 2131427357;
    public static final int activity_converter_subscription_layout = 2131427366;
    public static final int activity_fill_sign_subscribe_layout = 2131427371;
    public static final int activity_fill_subscribe = 2131427372;
    public static final int activity_fill_subscribe_fragment = 2131427373;
    public static final int activity_pay_tm_pay_layout = 2131427395;
    public static final int activity_pdf_order_layout = 2131427397;
    public static final int activity_pdf_pay_editor_subscription_layout = 2131427398;
    public static final int activity_pdf_pay_font_purchase = 2131427399;
    public static final int activity_push_web_page = 2131427401;
    public static final int ads_setting_dialog = 2131427411;
    public static final int base_fragment_overlap = 2131427412;
    public static final int base_fragment_vertical = 2131427413;
    public static final int bottom_sheet_layout = 2131427414;
    public static final int change_pay_item_layout = 2131427415;
    public static final int change_payment_method_layout = 2131427416;
    public static final int circle_progress_layout = 2131427417;
    public static final int com_facebook_activity_layout = 2131427424;
    public static final int com_facebook_device_auth_dialog_fragment = 2131427425;
    public static final int com_facebook_login_fragment = 2131427426;
    public static final int com_facebook_smart_device_dialog_fragment = 2131427427;
    public static final int com_facebook_tooltip_bubble = 2131427428;
    /**
     * Both neighbours skip a value: 2131427429 sits between com_facebook_tooltip_bubble and this
     * field, and 2131427431 sits after it, with neither used here.
     */
    public static final int content_scrolling = 2131427430;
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
    public static final int dialog_file_save_layout = 2131427450;
    public static final int dialog_google_play_premission_layout = 2131427451;
    public static final int dialog_input_pincode = 2131427452;
    /**
     * This field follows dialog_input_pincode at 2131427452, and the skipped 2131427453 belongs to
     * dialog_login_third_layout in the static block, so a new constant must not take that number.
     */
    public static final int dialog_no_login_tip_layout = 2131427454;
    public static final int dialog_optimize_google_free_trail_layout = 2131427455;
    public static final int dialog_optimize_pay_layout = 2131427456;
    public static final int dialog_optimize_report_reason_layout = 2131427457;
    public static final int dialog_pay_editor_file_save_layout = 2131427458;
    public static final int dialog_pay_editor_pdf_member_layout = 2131427459;
    public static final int dialog_payment_layout = 2131427460;
    public static final int dialog_pdf_member_layout = 2131427462;
    public static final int dialog_pdf_pay_editor_subscription_layout = 2131427463;
    public static final int download_prompt = 2131427468;
    public static final int fragment_pay_privilege_description_layout = 2131427478;
    public static final int fragment_pdf_order_main_layout = 2131427479;
    public static final int fragment_pdf_pay_subscription_member_layout = 2131427480;
    public static final int fragment_pdf_subscription_order_empty_layout = 2131427481;
    public static final int fragment_pdf_subscription_order_layout = 2131427482;
    public static final int gdpr_full_dialog = 2131427487;
    public static final int gdpr_half_dialog = 2131427488;
    public static final int http_auth_dialog = 2131427490;
    public static final int include_pickerview_topbar = 2131427491;
    public static final int layout_basepickerview = 2131427498;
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
    public static final int payment_dialog_bottom_layout = 2131427523;
    /**
     * The next field jumps from 2131427524 to 2131427581, the widest gap in the class, leaving the
     * 56 values from 2131427525 to 2131427580 unused here.
     */
    public static final int pdf_activity_debug_layout = 2131427524;
    public static final int pdf_pay_font_preview_item = 2131427581;
    public static final int pdf_pay_font_purchase_font_item = 2131427582;
    public static final int pdf_pay_member_subscription_item = 2131427583;
    public static final int pdf_pay_subscription_order_item_layout = 2131427584;
    /**
     * Another wide gap precedes this field, since pdf_pay_subscription_order_item_layout ends at
     * 2131427584.
     */
    public static final int pickerview_options = 2131427643;
    public static final int pickerview_time = 2131427644;
    public static final int portrait_bottom_layout = 2131427645;
    public static final int privacy_dialog = 2131427646;
    public static final int privacy_select_dialog = 2131427647;
    public static final int public_toolbar_layout = 2131427650;
    public static final int select_dialog_item_material = 2131427655;
    public static final int select_dialog_multichoice_material = 2131427656;
    public static final int select_dialog_singlechoice_material = 2131427657;
    public static final int seletor_item_layout = 2131427658;
    public static final int shadow_layout = 2131427659;
    public static final int share_action_layout = 2131427660;
    public static final int share_alert_input_layout = 2131427661;
    public static final int share_dialog_layout = 2131427662;
    public static final int share_item_layout = 2131427663;
    public static final int sign_can_dialog = 2131427664;
    public static final int support_simple_spinner_dropdown_item = 2131427665;
    public static final int template_shadow_layout = 2131427666;
    public static final int ttf_prompt_dialog = 2131427670;
    public static final int view_pay_button_layout = 2131427673;
    public static final int view_paypass_layout = 2131427674;
    /**
     * Highest id in the class. The initialized fields are kept in ascending order of value, and
     * the static-block ids also ascend among themselves.
     */
    public static final int wps_cloud_introduce_dialog_layout = 2131427676;
    /**
     * Blank finals: the compiler requires each of these six to be assigned exactly once in the
     * static initializer. Because they have no initializer, readers fetch them from this class at
     * run time, which triggers its initialization, and they cannot be used as switch case labels.
     */
    public static final int activity_login_email_re_sign_layout;
    public static final int activity_login_main_layout;
    public static final int activity_register_login_layout;
    public static final int dialog_login_third_layout;
    public static final int login_email_login_fragment_layout;
    public static final int login_main_login_fragment_layout;

    // Assigned here so these ids are not compile-time constants.
    static {
        // These values must stay distinct from every initialized id above. 2131427392 and
        // 2131427393 fit between activity_fill_subscribe_fragment at 2131427373 and
        // activity_pay_tm_pay_layout at 2131427395.
        activity_login_email_re_sign_layout = 2131427392;
        activity_login_main_layout = 2131427393;
        activity_register_login_layout = 2131427403;
        dialog_login_third_layout = 2131427453;
        // 2131427499 and 2131427500 fill the gap between layout_basepickerview at 2131427498 and
        // menu_float_pop_layout at 2131427501, making 2131427498 through 2131427501 contiguous
        // across both groups.
        login_email_login_fragment_layout = 2131427499;
        login_main_login_fragment_layout = 2131427500;
    }

    /**
     * Private and empty, so no instance is ever created and the fields are only reached
     * statically.
     */
    private R$layout() {
    }
}
