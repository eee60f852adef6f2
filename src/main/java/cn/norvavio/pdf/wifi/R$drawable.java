/*
 * Holds one int constant for each drawable resource, acting as an Android resource id table with
 * no methods, no mutable state and nothing that runs at load time beyond assigning constants. Each
 * field is the int handle that Android resource lookups take to find a drawable. The values rise
 * as the field names rise in ASCII order, where an underscore sorts before any lowercase letter.
 * They come in runs of consecutive numbers broken by unused gaps, so no field can be derived from
 * another.
 */
package cn.norvavio.pdf.wifi;

/**
 * Declared final and paired with the private constructor at the end, so the class has no
 * subclasses and no outside instances; every read is static, as in R$drawable.public_close. The
 * dollar sign is a legal character in a Java identifier, so the class name is used exactly as
 * written.
 */
public final class R$drawable {
    /**
     * This is the smallest value in the class. The 83 fields from here through abc_vector_test
     * hold 2131230727 to 2131230809 with no number skipped: 2131230809 minus 2131230727 is 82, and
     * adding one for the first entry gives 83, which matches the field count.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
    public static final int abc_btn_colored_material = 2131230733;
    public static final int abc_btn_default_mtrl_shape = 2131230734;
    public static final int abc_btn_radio_material = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230738;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230739;
    public static final int abc_cab_background_internal_bg = 2131230740;
    public static final int abc_cab_background_top_material = 2131230741;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230742;
    public static final int abc_control_background_material = 2131230743;
    public static final int abc_dialog_material_background = 2131230744;
    public static final int abc_edit_text_material = 2131230745;
    public static final int abc_ic_ab_back_material = 2131230746;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230747;
    public static final int abc_ic_clear_material = 2131230748;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230749;
    public static final int abc_ic_go_search_api_material = 2131230750;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;
    /**
     * Each field is a static final int with a constant initializer, which makes it a compile-time
     * constant. javac copies the value into every class that reads it, so a renumbered field only
     * reaches a reader after that reader is recompiled, and the fields can also serve as case
     * labels in a switch.
     */
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230752;
    public static final int abc_ic_menu_overflow_material = 2131230753;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230756;
    public static final int abc_ic_search_api_material = 2131230757;
    public static final int abc_ic_star_black_16dp = 2131230758;
    public static final int abc_ic_star_black_36dp = 2131230759;
    public static final int abc_ic_star_black_48dp = 2131230760;
    public static final int abc_ic_star_half_black_16dp = 2131230761;
    public static final int abc_ic_star_half_black_36dp = 2131230762;
    public static final int abc_ic_star_half_black_48dp = 2131230763;
    public static final int abc_ic_voice_search_api_material = 2131230764;
    public static final int abc_item_background_holo_dark = 2131230765;
    public static final int abc_item_background_holo_light = 2131230766;
    public static final int abc_list_divider_mtrl_alpha = 2131230767;
    public static final int abc_list_focused_holo = 2131230768;
    public static final int abc_list_longpressed_holo = 2131230769;
    public static final int abc_list_pressed_holo_dark = 2131230770;
    public static final int abc_list_pressed_holo_light = 2131230771;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
    public static final int abc_list_selector_background_transition_holo_light = 2131230773;
    public static final int abc_list_selector_disabled_holo_dark = 2131230774;
    public static final int abc_list_selector_disabled_holo_light = 2131230775;
    public static final int abc_list_selector_holo_dark = 2131230776;
    public static final int abc_list_selector_holo_light = 2131230777;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
    public static final int abc_popup_background_mtrl_mult = 2131230779;
    public static final int abc_ratingbar_indicator_material = 2131230780;
    public static final int abc_ratingbar_material = 2131230781;
    public static final int abc_ratingbar_small_material = 2131230782;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
    public static final int abc_seekbar_thumb_material = 2131230788;
    public static final int abc_seekbar_tick_mark_material = 2131230789;
    public static final int abc_seekbar_track_material = 2131230790;
    public static final int abc_spinner_mtrl_am_alpha = 2131230791;
    public static final int abc_spinner_textfield_background_material = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_material = 2131230808;
    public static final int abc_vector_test = 2131230809;
    /**
     * ad_button_style jumps to 2131230812, leaving 2131230810 and 2131230811 without a field. Gaps
     * like this recur throughout the class, so code must name the exact field it needs rather than
     * add an offset to a neighbouring id.
     */
    public static final int ad_button_style = 2131230812;
    public static final int ad_prompt = 2131230815;
    public static final int app_splash_bg = 2131230819;
    public static final int app_splash_drawable = 2131230820;
    /**
     * avd_hide_password and avd_show_password take the adjacent values 2131230821 and 2131230822.
     * Their relative order follows 'h' sorting before 's', the same pairing of name order and
     * number order seen everywhere else in the class.
     */
    public static final int avd_hide_password = 2131230821;
    public static final int avd_show_password = 2131230822;
    public static final int bottom_navigation_red_seletor = 2131230829;
    public static final int bottom_navigation_selector = 2131230830;
    public static final int button_focus = 2131230837;
    public static final int button_unfocus = 2131230840;
    public static final int camera = 2131230842;
    public static final int camera_dialog_background_drawable = 2131230843;
    public static final int cloud_pdf_file_icon = 2131230851;
    public static final int cloud_upload_button_un_focus = 2131230855;
    /**
     * The com_facebook_ entries form one consecutive run of 23 values, 2131230857 through
     * 2131230879. The next field resumes at 2131230883, so three numbers in between have no field
     * here.
     */
    public static final int com_facebook_auth_dialog_background = 2131230857;
    public static final int com_facebook_auth_dialog_cancel_background = 2131230858;
    public static final int com_facebook_auth_dialog_header_background = 2131230859;
    public static final int com_facebook_button_background = 2131230860;
    public static final int com_facebook_button_icon = 2131230861;
    public static final int com_facebook_button_like_background = 2131230862;
    public static final int com_facebook_button_like_icon_selected = 2131230863;
    public static final int com_facebook_button_send_background = 2131230864;
    public static final int com_facebook_button_send_icon_blue = 2131230865;
    public static final int com_facebook_button_send_icon_white = 2131230866;
    public static final int com_facebook_close = 2131230867;
    public static final int com_facebook_favicon_blue = 2131230868;
    public static final int com_facebook_profile_picture_blank_portrait = 2131230869;
    public static final int com_facebook_profile_picture_blank_square = 2131230870;
    public static final int com_facebook_send_button_icon = 2131230871;
    public static final int com_facebook_tooltip_black_background = 2131230872;
    public static final int com_facebook_tooltip_black_bottomnub = 2131230873;
    public static final int com_facebook_tooltip_black_topnub = 2131230874;
    public static final int com_facebook_tooltip_black_xout = 2131230875;
    public static final int com_facebook_tooltip_blue_background = 2131230876;
    public static final int com_facebook_tooltip_blue_bottomnub = 2131230877;
    public static final int com_facebook_tooltip_blue_topnub = 2131230878;
    public static final int com_facebook_tooltip_blue_xout = 2131230879;
    /**
     * From common_full_open_on_phone through
     * common_google_signin_btn_text_light_normal_background, 19 fields take 2131230883 to
     * 2131230901 with no skip. This run sorts after the com_facebook_ run because the underscore
     * in 'com_' comes before the 'm' in 'comm'.
     */
    public static final int common_full_open_on_phone = 2131230883;
    public static final int common_google_signin_btn_icon_dark = 2131230884;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230885;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230886;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230887;
    public static final int common_google_signin_btn_icon_disabled = 2131230888;
    public static final int common_google_signin_btn_icon_light = 2131230889;
    public static final int common_google_signin_btn_icon_light_focused = 2131230890;
    public static final int common_google_signin_btn_icon_light_normal = 2131230891;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230892;
    public static final int common_google_signin_btn_text_dark = 2131230893;
    public static final int common_google_signin_btn_text_dark_focused = 2131230894;
    public static final int common_google_signin_btn_text_dark_normal = 2131230895;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230896;
    public static final int common_google_signin_btn_text_disabled = 2131230897;
    public static final int common_google_signin_btn_text_light = 2131230898;
    public static final int common_google_signin_btn_text_light_focused = 2131230899;
    public static final int common_google_signin_btn_text_light_normal = 2131230900;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230901;
    /**
     * defult_header at 2131230906 leaves 2131230902 through 2131230905 unused, which is another
     * gap a neighbour-plus-offset calculation would fall into.
     */
    public static final int defult_header = 2131230906;
    public static final int design_bottom_navigation_item_background = 2131230907;
    public static final int design_fab_background = 2131230908;
    public static final int design_ic_visibility = 2131230909;
    public static final int design_ic_visibility_off = 2131230910;
    public static final int design_password_eye = 2131230911;
    public static final int design_snackbar_background = 2131230912;
    public static final int dialog_style_one = 2131230919;
    public static final int dialog_style_two = 2131230920;
    public static final int dilog_close = 2131230921;
    public static final int documents_icon_pdf = 2131230924;
    public static final int dropbox = 2131230929;
    public static final int edit_focus_bg = 2131230933;
    public static final int edit_unfocus_bg = 2131230934;
    /**
     * face_to_face_send at 2131230973 follows edit_unfocus_bg at 2131230934, so the 38 numbers
     * between them carry no field in this class.
     */
    public static final int face_to_face_send = 2131230973;
    public static final int feed_back_button_item = 2131230977;
    public static final int file_compresstor = 2131230979;
    public static final int gdpr_setting_close = 2131230998;
    public static final int gdpr_setting_open = 2131230999;
    /**
     * google, google_drive and googleg_disabled_color_18 hold 2131231000, 2131231001 and
     * 2131231003. google_drive comes before googleg_ because an underscore sorts before 'g', and
     * its smaller number keeps names and values in the same order.
     */
    public static final int google = 2131231000;
    public static final int google_drive = 2131231001;
    public static final int googleg_disabled_color_18 = 2131231003;
    public static final int googleg_standard_color_18 = 2131231004;
    public static final int home_red_point = 2131231010;
    public static final int image_to_pdf = 2131231021;
    /**
     * The three login_button_ fields take 2131231027, 2131231028 and 2131231029 in a row. The
     * messenger_ fields after them run without a break from 2131231036 to 2131231044, which is
     * nine values for nine fields.
     */
    public static final int login_button_bg = 2131231027;
    public static final int login_button_google_left_bg = 2131231028;
    public static final int login_button_google_right_bg = 2131231029;
    public static final int messenger_bubble_large_blue = 2131231036;
    public static final int messenger_bubble_large_white = 2131231037;
    public static final int messenger_bubble_small_blue = 2131231038;
    public static final int messenger_bubble_small_white = 2131231039;
    public static final int messenger_button_blue_bg_round = 2131231040;
    public static final int messenger_button_blue_bg_selector = 2131231041;
    public static final int messenger_button_send_round_shadow = 2131231042;
    public static final int messenger_button_white_bg_round = 2131231043;
    public static final int messenger_button_white_bg_selector = 2131231044;
    public static final int more_converter_icon = 2131231049;
    public static final int more_edit_icon = 2131231050;
    public static final int navigation_empty_icon = 2131231051;
    /**
     * The twelve fields from notification_action_background through
     * notify_panel_notification_icon_bg hold 2131231057 to 2131231068 with no skip: 11 apart, plus
     * one, gives twelve. one_drive continues the run at 2131231069.
     */
    public static final int notification_action_background = 2131231057;
    public static final int notification_bg = 2131231058;
    public static final int notification_bg_low = 2131231059;
    public static final int notification_bg_low_normal = 2131231060;
    public static final int notification_bg_low_pressed = 2131231061;
    public static final int notification_bg_normal = 2131231062;
    public static final int notification_bg_normal_pressed = 2131231063;
    public static final int notification_icon_background = 2131231064;
    public static final int notification_template_icon_bg = 2131231065;
    public static final int notification_template_icon_low_bg = 2131231066;
    public static final int notification_tile_bg = 2131231067;
    public static final int notify_panel_notification_icon_bg = 2131231068;
    public static final int one_drive = 2131231069;
    public static final int payview_stroke_gray_shape = 2131231088;
    /**
     * pdf_bottom_sheet_radius_bg at 2131231131 follows payview_stroke_gray_shape at 2131231088,
     * leaving 42 numbers between them with no field here.
     */
    public static final int pdf_bottom_sheet_radius_bg = 2131231131;
    /**
     * pdf_convert, pdf_convert_home and pdf_convert_new are consecutive, 2131231140 through
     * 2131231142. The shorter name sorts first because it is a prefix of the other two.
     */
    public static final int pdf_convert = 2131231140;
    public static final int pdf_convert_home = 2131231141;
    public static final int pdf_convert_new = 2131231142;
    public static final int pdf_drop_down_icon = 2131231173;
    public static final int pdf_edit_doc = 2131231174;
    /**
     * pdf_editor and pdf_editor_home are adjacent at 2131231183 and 2131231184, but pdf_editor_new
     * is at 2131231186. That skips 2131231185, so adjacent-looking names do not promise adjacent
     * values.
     */
    public static final int pdf_editor = 2131231183;
    public static final int pdf_editor_home = 2131231184;
    public static final int pdf_editor_new = 2131231186;
    public static final int pdf_fill_user_info_edittext_color_cursor = 2131231202;
    public static final int pdf_gesture_guide_close = 2131231213;
    public static final int pdf_home_filter_icon = 2131231222;
    /**
     * pdf_reader_home at 2131231291 comes after pdf_home_filter_icon at 2131231222, so 68 numbers
     * between them have no field in this class.
     */
    public static final int pdf_reader_home = 2131231291;
    public static final int pdf_reader_new = 2131231292;
    public static final int pdf_share = 2131231323;
    public static final int pdf_to_image = 2131231342;
    public static final int pdf_user_member_red_touch_rectangle = 2131231354;
    public static final int pdf_user_price_write_touch_rectangle = 2131231355;
    /**
     * The eight pdf_wifi_ fields run from 2131231357 to 2131231364 without a gap.
     * pdf_wps_cloud_introduction_bg and photo_file continue the run to 2131231366, and
     * portrait_layout_bg then skips to 2131231368.
     */
    public static final int pdf_wifi_install_tips = 2131231357;
    public static final int pdf_wifi_invalid = 2131231358;
    public static final int pdf_wifi_receive = 2131231359;
    public static final int pdf_wifi_send = 2131231360;
    public static final int pdf_wifi_send_fail = 2131231361;
    public static final int pdf_wifi_send_success = 2131231362;
    public static final int pdf_wifi_state_error = 2131231363;
    public static final int pdf_wifi_state_success = 2131231364;
    public static final int pdf_wps_cloud_introduction_bg = 2131231365;
    public static final int photo_file = 2131231366;
    public static final int portrait_layout_bg = 2131231368;
    public static final int progress_bar_background = 2131231369;
    public static final int progressbar_color = 2131231370;
    public static final int progressbar_progress = 2131231371;
    /**
     * From public_add_icon at 2131231372 to public_unselected_touch_bg_rectangle at 2131231431 lie
     * 60 numbers but only 55 public_ fields. The five unused values are 2131231380, 2131231390,
     * 2131231400, 2131231403 and 2131231410.
     */
    public static final int public_add_icon = 2131231372;
    public static final int public_alert_dialog_background = 2131231373;
    public static final int public_alert_password_icon = 2131231374;
    public static final int public_alert_pd_close = 2131231375;
    public static final int public_alert_pd_open = 2131231376;
    public static final int public_back = 2131231377;
    public static final int public_blue_touch_rectangle = 2131231378;
    public static final int public_button_blue_touch_rectangle = 2131231379;
    public static final int public_button_red_price_touch_rectangle = 2131231381;
    public static final int public_checkbox_rect_selected = 2131231382;
    public static final int public_checkbox_rect_selector = 2131231383;
    public static final int public_checkbox_rect_unselected = 2131231384;
    public static final int public_checkbox_select = 2131231385;
    public static final int public_checkbox_unselect = 2131231386;
    public static final int public_circle_progress_bar = 2131231387;
    public static final int public_clean = 2131231388;
    public static final int public_close = 2131231389;
    public static final int public_cloud_upload_button_background = 2131231391;
    public static final int public_cloud_upload_button_selector = 2131231392;
    public static final int public_color_picker_checked_icon = 2131231393;
    public static final int public_cursor_selector = 2131231394;
    public static final int public_delete_icon = 2131231395;
    public static final int public_delete_sign = 2131231396;
    public static final int public_dialog_blue_touch_rectangle = 2131231397;
    public static final int public_dialog_gray_touch_rectangle = 2131231398;
    public static final int public_dialog_shape_touch_rectangle = 2131231399;
    public static final int public_editor_toolbar_search = 2131231401;
    public static final int public_file_icon = 2131231402;
    public static final int public_gray_button_drawable_touch = 2131231404;
    public static final int public_gray_touch_rectangle = 2131231405;
    public static final int public_large_button_bg = 2131231406;
    public static final int public_list_check_checked = 2131231407;
    public static final int public_list_check_normal = 2131231408;
    public static final int public_list_item_check = 2131231409;
    public static final int public_new_tool_background = 2131231411;
    public static final int public_pdf_log = 2131231412;
    public static final int public_pop_window_bg = 2131231413;
    public static final int public_progress_drawable = 2131231414;
    public static final int public_progress_horizontal = 2131231415;
    public static final int public_rect_radius_bg = 2131231416;
    public static final int public_red_logo = 2131231417;
    public static final int public_refresh_more = 2131231418;
    public static final int public_search = 2131231419;
    public static final int public_selected_touch_bg_rectangle = 2131231420;
    public static final int public_shadow_bottom = 2131231421;
    public static final int public_shadow_up = 2131231422;
    public static final int public_share_more = 2131231423;
    public static final int public_toast_bg = 2131231424;
    public static final int public_tool_edit_picture = 2131231425;
    public static final int public_tool_edit_text = 2131231426;
    public static final int public_tool_fill_sign = 2131231427;
    public static final int public_toolbar_more = 2131231428;
    public static final int public_toolbar_more_red = 2131231429;
    public static final int public_toolbar_search = 2131231430;
    public static final int public_unselected_touch_bg_rectangle = 2131231431;
    /**
     * The nine reader_ fields hold 2131231435 through 2131231443 with no skip: 8 apart, plus one,
     * gives nine.
     */
    public static final int reader_share_dialog_default_bg = 2131231435;
    public static final int reader_share_dialog_gray_bg = 2131231436;
    public static final int reader_share_dialog_green_bg = 2131231437;
    public static final int reader_share_dialog_night_bg = 2131231438;
    public static final int reader_share_dialog_yellow_bg = 2131231439;
    public static final int reader_theme_gray_touch = 2131231440;
    public static final int reader_theme_green_touch = 2131231441;
    public static final int reader_theme_night_touch = 2131231442;
    public static final int reader_theme_yellow_touch = 2131231443;
    public static final int scan_close = 2131231445;
    public static final int scan_guide = 2131231446;
    public static final int scaner_line = 2131231447;
    public static final int scrollbar_drawable = 2131231448;
    /**
     * selector_pickerview_btn at 2131231450 leaves 2131231449 unused after scrollbar_drawable at
     * 2131231448.
     */
    public static final int selector_pickerview_btn = 2131231450;
    public static final int setting_close = 2131231451;
    public static final int setting_open = 2131231452;
    public static final int setting_swith_btn = 2131231453;
    public static final int share_bg = 2131231457;
    public static final int share_dot_focus = 2131231458;
    public static final int share_dot_selector = 2131231459;
    public static final int share_dot_unfocus = 2131231460;
    public static final int sign_prompt = 2131231465;
    public static final int single_item_selected = 2131231466;
    public static final int single_item_unselected = 2131231467;
    public static final int single_selected_drawable = 2131231468;
    public static final int splash_skip_count_down_bg = 2131231470;
    /**
     * tool_unselected at 2131231479 follows splash_skip_count_down_bg at 2131231470, with eight
     * numbers unused between them. From here, ten fields through touch_theme_bg_cycle take
     * 2131231479 to 2131231488 consecutively.
     */
    public static final int tool_unselected = 2131231479;
    public static final int toolbar_shadow = 2131231480;
    public static final int tooltip_frame_dark = 2131231481;
    public static final int tooltip_frame_light = 2131231482;
    public static final int touch_bg_cycle = 2131231483;
    public static final int touch_bg_rectangle = 2131231484;
    public static final int touch_bg_share_dialog = 2131231485;
    public static final int touch_bg_toolbar = 2131231486;
    public static final int touch_bottom_bar = 2131231487;
    public static final int touch_theme_bg_cycle = 2131231488;
    /**
     * The user_ fields hold 2131231491, 2131231492, 2131231494 and 2131231495, so 2131231493 falls
     * between them without a field.
     */
    public static final int user_about_soft = 2131231491;
    public static final int user_feedback = 2131231492;
    public static final int user_recommend = 2131231494;
    public static final int user_setting = 2131231495;
    public static final int vip_dialog = 2131231502;
    public static final int wheel = 2131231504;
    public static final int wps_cloud_introduce_button_sign_background = 2131231505;
    public static final int wps_cloud_introduction_icon = 2131231506;
    /**
     * This is the last field and the largest value. The span from 2131230727 to 2131231507 covers
     * 781 numbers, and this class declares 325 fields, so most numbers in that span have no field
     * here.
     */
    public static final int wps_cloud_uplod_logo = 2131231507;

    /**
     * Private and empty, so no code outside the class can create an instance, and nothing inside
     * calls it. The class therefore serves only as a holder of static constants.
     */
    private R$drawable() {
    }
}
