/*
 * Gives each string resource name its own int constant, so code can name a string by a checked
 * identifier instead of a raw number. The class is only a table: it has no methods, each field is
 * public static final int, and the private constructor at the end blocks instances. Callers read a
 * field and pass the int to whatever API looks the string up; nothing here does that lookup or
 * checks the number. Fields are listed by name, and their values rise down the file, though not
 * always by one.
 */
package cn.norvavio.pdf.pay;

/**
 * Every field below is a constant variable, so the Java compiler copies its value into each class
 * that reads it rather than loading it at run time. If a value here changes, every class that uses
 * it must be rebuilt, or it keeps the old number. Because they are constants, these fields can
 * also serve as case labels in a switch, which is not possible with fields set at run time.
 */
public final class R$string {
  /**
   * This is the smallest value in the table. The group that starts here runs to
   * abc_toolbar_collapse_description without a gap: 2131689472 through 2131689500 is 29 values for
   * 29 fields, so within this group each field equals 2131689472 plus its position counted from
   * zero.
   */
  public static final int abc_action_bar_home_description = 2131689472;
  
  public static final int abc_action_bar_up_description = 2131689473;
  
  public static final int abc_action_menu_overflow_description = 2131689474;
  
  public static final int abc_action_mode_done = 2131689475;
  
  public static final int abc_activity_chooser_view_see_all = 2131689476;
  
  public static final int abc_activitychooserview_choose_application = 2131689477;
  
  public static final int abc_capital_off = 2131689478;
  
  public static final int abc_capital_on = 2131689479;
  
  /**
   * The twelve font-family fields run from 2131689480 to 2131689491, one apart, in name order.
   * That order puts body_1 before body_2 and display_1 through display_4 in sequence only because
   * their digits sort that way. It does not reflect any ranking of the fonts.
   */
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
  
  /**
   * Here the value jumps from 2131689500 on the line above to 2131689502, a step of two, and no
   * field in this class holds 2131689501. Code that moves from one constant to the next must name
   * the field. Adding one to the previous value can land on a number with no field.
   */
  public static final int ad_setting_prompt = 2131689502;
  
  public static final int ads_data_des = 2131689503;
  
  public static final int ads_data_setting = 2131689504;
  
  public static final int ads_settings = 2131689505;
  
  /**
   * agree sorts after ads_settings because its second letter g comes after d, so single-word names
   * sit inside the prefixed groups rather than apart from them. Its value, 2131689506, follows
   * ads_settings at 2131689505 by one.
   */
  public static final int agree = 2131689506;
  
  /**
   * The als_ group starts here at 2131689507 and ends with als_wps_pdf_user_login_success at
   * 2131689834. That span holds 328 values and the group has 328 fields, so no number inside it is
   * skipped. This is the largest unbroken run in the class.
   */
  public static final int als_about_agreement = 2131689507;
  
  public static final int als_about_check_update = 2131689508;
  
  public static final int als_about_facebook = 2131689509;
  
  public static final int als_about_favor = 2131689510;
  
  public static final int als_about_feedback = 2131689511;
  
  public static final int als_about_new_version = 2131689512;
  
  public static final int als_about_open_source = 2131689513;
  
  public static final int als_about_twitter = 2131689514;
  
  public static final int als_about_user_license = 2131689515;
  
  public static final int als_add_bookmark_confirm = 2131689516;
  
  public static final int als_all_document_folder_label = 2131689517;
  
  public static final int als_all_document_folder_phone = 2131689518;
  
  public static final int als_all_document_folder_recent = 2131689519;
  
  public static final int als_all_pdf_mobile_catalog = 2131689520;
  
  public static final int als_all_pdf_open_doc = 2131689521;
  
  public static final int als_all_pdf_scroll = 2131689522;
  
  public static final int als_annotation_cancelnote = 2131689523;
  
  public static final int als_annotation_complete = 2131689524;
  
  /**
   * Java identifiers are case-sensitive, so this field can be reached only by spelling it with the
   * capital S. It comes before deletehighlight, at 2131689526, because a capital S has a lower
   * character code than a lowercase h. The insertstrikethrough field further down uses all
   * lowercase letters and is a separate constant.
   */
  public static final int als_annotation_deleteStrikethrough = 2131689525;
  
  public static final int als_annotation_deletehighlight = 2131689526;
  
  public static final int als_annotation_deleteink = 2131689527;
  
  public static final int als_annotation_deleteunderline = 2131689528;
  
  public static final int als_annotation_entrance = 2131689529;
  
  public static final int als_annotation_format = 2131689530;
  
  public static final int als_annotation_highlight = 2131689531;
  
  public static final int als_annotation_highlightcolor = 2131689532;
  
  public static final int als_annotation_highlightdetail = 2131689533;
  
  public static final int als_annotation_ink = 2131689534;
  
  public static final int als_annotation_ink_eraser = 2131689535;
  
  public static final int als_annotation_inkcolor = 2131689536;
  
  public static final int als_annotation_inkdetail = 2131689537;
  
  public static final int als_annotation_inkthickness = 2131689538;
  
  public static final int als_annotation_inserthighlight = 2131689539;
  
  public static final int als_annotation_insertstrikethrough = 2131689540;
  
  public static final int als_annotation_insertunderline = 2131689541;
  
  public static final int als_annotation_list = 2131689542;
  
  public static final int als_annotation_list_add_reply = 2131689543;
  
  public static final int als_annotation_list_delete = 2131689544;
  
  public static final int als_annotation_list_delete_dialog = 2131689545;
  
  public static final int als_annotation_list_delete_reply = 2131689546;
  
  public static final int als_annotation_list_edit = 2131689547;
  
  public static final int als_annotation_list_edit_reply = 2131689548;
  
  public static final int als_annotation_list_return = 2131689549;
  
  public static final int als_annotation_note = 2131689550;
  
  /**
   * The redo field is 2131689551 and the undo field is 2131689565, fourteen apart, because name
   * order places them far from each other. A caller that pairs the two must name each one. Neither
   * value can be derived from the other.
   */
  public static final int als_annotation_redo = 2131689551;
  
  public static final int als_annotation_savenote = 2131689552;
  
  public static final int als_annotation_selectnote = 2131689553;
  
  public static final int als_annotation_strikethrough = 2131689554;
  
  public static final int als_annotation_strikethroughcolor = 2131689555;
  
  public static final int als_annotation_strikethroughdetail = 2131689556;
  
  public static final int als_annotation_typewriter = 2131689557;
  
  public static final int als_annotation_typewriter_edit = 2131689558;
  
  public static final int als_annotation_typewritercolor = 2131689559;
  
  public static final int als_annotation_typewriterdelete = 2131689560;
  
  public static final int als_annotation_typewriterdetail = 2131689561;
  
  public static final int als_annotation_underline = 2131689562;
  
  public static final int als_annotation_underlinecolor = 2131689563;
  
  public static final int als_annotation_underlinedetail = 2131689564;
  
  public static final int als_annotation_undo = 2131689565;
  
  public static final int als_app_frame_search = 2131689566;
  
  public static final int als_app_frame_search_open = 2131689567;
  
  public static final int als_cloud_drop_box_reading = 2131689568;
  
  public static final int als_cloud_google_drive_reading = 2131689569;
  
  public static final int als_cloud_one_drive_reading = 2131689570;
  
  public static final int als_cloud_wps_reading = 2131689571;
  
  public static final int als_convert_delete_all_reading_record = 2131689572;
  
  public static final int als_convert_pic_bottom_card = 2131689573;
  
  public static final int als_convert_pic_format = 2131689574;
  
  public static final int als_convert_pic_mode = 2131689575;
  
  public static final int als_convert_pic_page_num = 2131689576;
  
  public static final int als_convert_pic_page_selection = 2131689577;
  
  public static final int als_convert_pic_preview_page_selection_share = 2131689578;
  
  public static final int als_convert_pic_preview_share = 2131689579;
  
  public static final int als_convert_pic_read_entrance = 2131689580;
  
  public static final int als_convert_pic_share_entrance = 2131689581;
  
  public static final int als_delete_all_doc = 2131689582;
  
  public static final int als_delete_label = 2131689583;
  
  public static final int als_delete_phone = 2131689584;
  
  public static final int als_delete_recent = 2131689585;
  
  public static final int als_delete_recent_rec = 2131689586;
  
  public static final int als_directory_external_sdcard = 2131689587;
  
  public static final int als_doc_info = 2131689588;
  
  public static final int als_doc_view_add_bookmarks = 2131689589;
  
  public static final int als_doc_view_back = 2131689590;
  
  public static final int als_doc_view_bookmarks_skip = 2131689591;
  
  public static final int als_doc_view_contents = 2131689592;
  
  public static final int als_doc_view_file_info = 2131689593;
  
  public static final int als_doc_view_more = 2131689594;
  
  public static final int als_doc_view_page_number = 2131689595;
  
  public static final int als_doc_view_print = 2131689596;
  
  public static final int als_doc_view_reset = 2131689597;
  
  public static final int als_doc_view_search = 2131689598;
  
  public static final int als_doc_view_search_last = 2131689599;
  
  public static final int als_doc_view_search_next = 2131689600;
  
  public static final int als_doc_view_setup = 2131689601;
  
  public static final int als_doc_view_share_whats_app = 2131689602;
  
  public static final int als_doc_view_thumbnail = 2131689603;
  
  public static final int als_doc_view_thumbnail_skip = 2131689604;
  
  /**
   * The gesture fields are listed by name, so als_gesture_off at 2131689610 comes just before
   * als_gesture_on at 2131689611. That is only because f sorts before n. The two values sit next
   * to each other by name order, not because they were paired.
   */
  public static final int als_gesture_bookmark = 2131689605;
  
  public static final int als_gesture_circle = 2131689606;
  
  public static final int als_gesture_effect = 2131689607;
  
  public static final int als_gesture_invalid = 2131689608;
  
  public static final int als_gesture_line = 2131689609;
  
  public static final int als_gesture_off = 2131689610;
  
  public static final int als_gesture_on = 2131689611;
  
  public static final int als_gesture_time = 2131689612;
  
  public static final int als_homepage_about = 2131689613;
  
  public static final int als_homepage_all_pdf = 2131689614;
  
  public static final int als_homepage_delete = 2131689615;
  
  public static final int als_homepage_more = 2131689616;
  
  public static final int als_homepage_more_path_recentDoc = 2131689617;
  
  public static final int als_homepage_open_doc = 2131689618;
  
  public static final int als_homepage_radar = 2131689619;
  
  public static final int als_homepage_rename = 2131689620;
  
  public static final int als_homepage_scroll = 2131689621;
  
  public static final int als_homepage_search = 2131689622;
  
  public static final int als_homepage_share = 2131689623;
  
  public static final int als_img_preview_action_cancel = 2131689624;
  
  public static final int als_img_preview_action_entrance = 2131689625;
  
  public static final int als_img_preview_action_preview = 2131689626;
  
  public static final int als_img_preview_action_save = 2131689627;
  
  public static final int als_img_preview_action_share = 2131689628;
  
  public static final int als_img_preview_dialog_cancel = 2131689629;
  
  public static final int als_img_preview_dialog_save = 2131689630;
  
  public static final int als_img_preview_dialog_share = 2131689631;
  
  public static final int als_label_add_label_label = 2131689632;
  
  public static final int als_label_add_label_name = 2131689633;
  
  public static final int als_label_add_label_phone = 2131689634;
  
  public static final int als_label_add_label_recent = 2131689635;
  
  public static final int als_label_delete_label = 2131689636;
  
  public static final int als_label_enable_switch = 2131689637;
  
  public static final int als_label_filter = 2131689638;
  
  public static final int als_label_filter_cancel = 2131689639;
  
  public static final int als_label_filter_complete = 2131689640;
  
  public static final int als_label_filter_recent = 2131689641;
  
  public static final int als_label_label_ave_num = 2131689642;
  
  public static final int als_label_label_delete = 2131689643;
  
  public static final int als_label_label_document = 2131689644;
  
  public static final int als_label_label_edit = 2131689645;
  
  public static final int als_label_label_management = 2131689646;
  
  public static final int als_label_label_rename = 2131689647;
  
  public static final int als_label_new_label = 2131689648;
  
  public static final int als_label_new_label_label = 2131689649;
  
  public static final int als_label_new_label_name = 2131689650;
  
  public static final int als_label_new_label_phone = 2131689651;
  
  public static final int als_label_new_label_recent = 2131689652;
  
  public static final int als_label_rename_label = 2131689653;
  
  public static final int als_label_select_document = 2131689654;
  
  public static final int als_label_select_label = 2131689655;
  
  public static final int als_long_press_label = 2131689656;
  
  public static final int als_long_press_phone_phone = 2131689657;
  
  public static final int als_long_press_recent = 2131689658;
  
  public static final int als_long_press_recent_rec = 2131689659;
  
  public static final int als_long_press_sd = 2131689660;
  
  public static final int als_long_share_all_doc = 2131689661;
  
  public static final int als_long_share_label = 2131689662;
  
  public static final int als_long_share_more = 2131689663;
  
  public static final int als_long_share_phone = 2131689664;
  
  public static final int als_long_share_reader_share = 2131689665;
  
  public static final int als_long_share_recent = 2131689666;
  
  public static final int als_long_share_recent_rec = 2131689667;
  
  public static final int als_open_error_error = 2131689668;
  
  public static final int als_open_error_file_format_error = 2131689669;
  
  public static final int als_open_error_need_certificate = 2131689670;
  
  public static final int als_open_error_security_handler = 2131689671;
  
  public static final int als_open_error_suffix = 2131689672;
  
  public static final int als_page_number_confirm = 2131689673;
  
  public static final int als_public_choose_compress_high = 2131689674;
  
  public static final int als_public_choose_compress_low = 2131689675;
  
  public static final int als_public_choose_compress_normal = 2131689676;
  
  public static final int als_public_compress_open = 2131689677;
  
  public static final int als_public_compress_share = 2131689678;
  
  public static final int als_public_fire_base_cancel = 2131689679;
  
  public static final int als_public_read_compress = 2131689680;
  
  public static final int als_public_read_compress_two = 2131689681;
  
  public static final int als_public_share_compress = 2131689682;
  
  public static final int als_radar_more_folder = 2131689683;
  
  public static final int als_radar_open_doc = 2131689684;
  
  public static final int als_radar_scroll = 2131689685;
  
  public static final int als_radar_whats_app = 2131689686;
  
  public static final int als_radar_window_click_times = 2131689687;
  
  public static final int als_radar_window_show_times = 2131689688;
  
  public static final int als_reader_add_bookmark = 2131689689;
  
  public static final int als_reader_all_doc = 2131689690;
  
  public static final int als_reader_bookmark_jump = 2131689691;
  
  public static final int als_reader_bookmark_list = 2131689692;
  
  public static final int als_reader_enter = 2131689693;
  
  public static final int als_reader_label = 2131689694;
  
  public static final int als_reader_outline_jump = 2131689695;
  
  public static final int als_reader_outline_list = 2131689696;
  
  public static final int als_reader_phone = 2131689697;
  
  public static final int als_reader_recent = 2131689698;
  
  public static final int als_reader_recent_rec = 2131689699;
  
  /**
   * The five background fields run from 2131689701 for black to 2131689705 for yellow. The one
   * named white_default sits between grey and yellow at 2131689704 purely by spelling. The default
   * in its name gives it no special place or value here.
   */
  public static final int als_reader_settings_auto_rotate = 2131689700;
  
  public static final int als_reader_settings_background_black = 2131689701;
  
  public static final int als_reader_settings_background_green = 2131689702;
  
  public static final int als_reader_settings_background_grey = 2131689703;
  
  public static final int als_reader_settings_background_white_default = 2131689704;
  
  public static final int als_reader_settings_background_yellow = 2131689705;
  
  public static final int als_reader_settings_enter = 2131689706;
  
  public static final int als_reader_settings_light = 2131689707;
  
  public static final int als_reader_settings_lock_horizontal = 2131689708;
  
  public static final int als_reading_long_image = 2131689709;
  
  public static final int als_reading_mode = 2131689710;
  
  /**
   * These three reading-mode fields, 2131689711 to 2131689713, are separate from the setup fields
   * of similar name further down. For example, als_setup_continuous is 2131689758 and
   * als_setup_single is 2131689765, so a caller must pick the group it means.
   */
  public static final int als_reading_mode_continuous = 2131689711;
  
  public static final int als_reading_mode_reflow = 2131689712;
  
  public static final int als_reading_mode_single = 2131689713;
  
  public static final int als_reading_path_other_app = 2131689714;
  
  public static final int als_reading_pop_set = 2131689715;
  
  public static final int als_reading_search_commit = 2131689716;
  
  public static final int als_reading_search_path = 2131689717;
  
  public static final int als_reading_share = 2131689718;
  
  public static final int als_reading_skip_to = 2131689719;
  
  public static final int als_recent_clear = 2131689720;
  
  public static final int als_recent_doc_clear = 2131689721;
  
  public static final int als_recent_doc_rename = 2131689722;
  
  public static final int als_recent_rec_path = 2131689723;
  
  public static final int als_recommend_entrance = 2131689724;
  
  public static final int als_reflow_bigwordsize = 2131689725;
  
  public static final int als_reflow_smallwordsize = 2131689726;
  
  public static final int als_reflow_space = 2131689727;
  
  /**
   * The spacing fields are sorted by spelling, not by size: big is 2131689728, middle 2131689729
   * and small 2131689730. Comparing these numbers says nothing about which spacing is larger. Code
   * that needs an order of sizes must set that order itself.
   */
  public static final int als_reflow_space_big = 2131689728;
  
  public static final int als_reflow_space_middle = 2131689729;
  
  public static final int als_reflow_space_small = 2131689730;
  
  public static final int als_rename_all_doc = 2131689731;
  
  public static final int als_rename_confirm = 2131689732;
  
  public static final int als_rename_label = 2131689733;
  
  public static final int als_rename_phone = 2131689734;
  
  public static final int als_rename_recent = 2131689735;
  
  public static final int als_rename_recent_rec = 2131689736;
  
  public static final int als_reset_normalMode_time = 2131689737;
  
  public static final int als_reset_resetMode_time = 2131689738;
  
  public static final int als_save_as = 2131689739;
  
  public static final int als_save_as_cloud = 2131689740;
  
  public static final int als_save_as_default = 2131689741;
  
  public static final int als_save_as_merge_mode = 2131689742;
  
  public static final int als_save_as_mobile = 2131689743;
  
  public static final int als_save_as_noraml_mode = 2131689744;
  
  public static final int als_save_as_sd = 2131689745;
  
  public static final int als_search_back = 2131689746;
  
  public static final int als_search_opendoc = 2131689747;
  
  public static final int als_settings_clear = 2131689748;
  
  public static final int als_settings_gesture_enable = 2131689749;
  
  public static final int als_settings_label_off = 2131689750;
  
  public static final int als_settings_label_on = 2131689751;
  
  public static final int als_settings_path_recentDoc = 2131689752;
  
  public static final int als_settings_path_settings = 2131689753;
  
  public static final int als_settings_path_userCenter = 2131689754;
  
  public static final int als_setup_autorotate = 2131689755;
  
  /**
   * In the setup group, the space and word-size fields are split up by name order. big_space at
   * 2131689756 is followed by big_word_size at 2131689757, while middle_space lands at 2131689764
   * and small_space at 2131689766, with single between them at 2131689765.
   */
  public static final int als_setup_big_space = 2131689756;
  
  public static final int als_setup_big_word_size = 2131689757;
  
  public static final int als_setup_continuous = 2131689758;
  
  public static final int als_setup_dark = 2131689759;
  
  public static final int als_setup_green = 2131689760;
  
  public static final int als_setup_grey = 2131689761;
  
  public static final int als_setup_horizon = 2131689762;
  
  public static final int als_setup_light = 2131689763;
  
  public static final int als_setup_middle_space = 2131689764;
  
  public static final int als_setup_single = 2131689765;
  
  public static final int als_setup_small_space = 2131689766;
  
  public static final int als_setup_small_word_size = 2131689767;
  
  public static final int als_setup_white = 2131689768;
  
  public static final int als_setup_yellow = 2131689769;
  
  public static final int als_text_share_back = 2131689770;
  
  public static final int als_text_share_background_2 = 2131689771;
  
  public static final int als_text_share_background_3 = 2131689772;
  
  public static final int als_text_share_background_4 = 2131689773;
  
  public static final int als_text_share_background_default = 2131689774;
  
  public static final int als_text_share_change = 2131689775;
  
  public static final int als_text_share_enter = 2131689776;
  
  public static final int als_text_share_share = 2131689777;
  
  /**
   * threeLine at 2131689778 comes before twoLine at 2131689779 because th sorts before tw. The
   * same order holds for three_line at 2131689788 and two_line at 2131689789. In both pairs the
   * larger count has the smaller value.
   */
  public static final int als_thumbnail_display_status_threeLine = 2131689778;
  
  public static final int als_thumbnail_display_status_twoLine = 2131689779;
  
  public static final int als_thumbnail_entrance_path_reading = 2131689780;
  
  public static final int als_thumbnail_landscape_time = 2131689781;
  
  public static final int als_thumbnail_pageTurn_times = 2131689782;
  
  public static final int als_thumbnail_page_turn = 2131689783;
  
  public static final int als_thumbnail_portrait_time = 2131689784;
  
  public static final int als_thumbnail_screen_status_landscape = 2131689785;
  
  public static final int als_thumbnail_screen_status_portrait = 2131689786;
  
  public static final int als_thumbnail_switch_bt_times = 2131689787;
  
  public static final int als_thumbnail_three_line = 2131689788;
  
  public static final int als_thumbnail_two_line = 2131689789;
  
  public static final int als_transmission_finish_num_format = 2131689790;
  
  public static final int als_transmission_receive_openfile = 2131689791;
  
  public static final int als_transmission_receive_receive = 2131689792;
  
  public static final int als_transmission_receive_sendfile = 2131689793;
  
  public static final int als_transmission_send_continue = 2131689794;
  
  public static final int als_transmission_send_filesend = 2131689795;
  
  public static final int als_transmission_send_forward = 2131689796;
  
  public static final int als_transmission_send_resend = 2131689797;
  
  public static final int als_wps_cloud_drop_box = 2131689798;
  
  public static final int als_wps_cloud_folder_drop_box = 2131689799;
  
  public static final int als_wps_cloud_folder_google_drive = 2131689800;
  
  public static final int als_wps_cloud_folder_one_drive = 2131689801;
  
  public static final int als_wps_cloud_folder_wps_cloud = 2131689802;
  
  public static final int als_wps_cloud_google_drive = 2131689803;
  
  public static final int als_wps_cloud_link_key = 2131689804;
  
  public static final int als_wps_cloud_no_net = 2131689805;
  
  public static final int als_wps_cloud_one_drive = 2131689806;
  
  public static final int als_wps_cloud_reading = 2131689807;
  
  public static final int als_wps_cloud_unlink_key = 2131689808;
  
  public static final int als_wps_cloud_upload_error_key = 2131689809;
  
  public static final int als_wps_cloud_upload_manual_key = 2131689810;
  
  public static final int als_wps_cloud_upload_time_key = 2131689811;
  
  public static final int als_wps_cloud_view_key = 2131689812;
  
  public static final int als_wps_cloud_wps_cloud = 2131689813;
  
  public static final int als_wps_pdf_user_center_feedback_path_about = 2131689814;
  
  public static final int als_wps_pdf_user_center_feedback_send = 2131689815;
  
  public static final int als_wps_pdf_user_login_center = 2131689816;
  
  public static final int als_wps_pdf_user_login_entrance = 2131689817;
  
  public static final int als_wps_pdf_user_login_forgot_password = 2131689818;
  
  public static final int als_wps_pdf_user_login_login_network_error = 2131689819;
  
  public static final int als_wps_pdf_user_login_login_ok = 2131689820;
  
  public static final int als_wps_pdf_user_login_login_password_forgot = 2131689821;
  
  public static final int als_wps_pdf_user_login_login_path_all_doc_folder_wps_cloud = 2131689822;
  
  public static final int als_wps_pdf_user_login_login_path_settings_wps_cloud_intru = 2131689823;
  
  public static final int als_wps_pdf_user_login_login_path_upload_wps_cloud = 2131689824;
  
  public static final int als_wps_pdf_user_login_login_register = 2131689825;
  
  public static final int als_wps_pdf_user_login_logout = 2131689826;
  
  public static final int als_wps_pdf_user_login_person_info = 2131689827;
  
  public static final int als_wps_pdf_user_login_profile_login_out = 2131689828;
  
  public static final int als_wps_pdf_user_login_profile_photo = 2131689829;
  
  public static final int als_wps_pdf_user_login_profile_photo_camera = 2131689830;
  
  public static final int als_wps_pdf_user_login_profile_photo_gallery = 2131689831;
  
  public static final int als_wps_pdf_user_login_signIn = 2131689832;
  
  public static final int als_wps_pdf_user_login_sign_in_successful = 2131689833;
  
  public static final int als_wps_pdf_user_login_success = 2131689834;
  
  /**
   * app_loading, at 2131689835, follows the last als_ field at 2131689834 directly, so the two
   * groups meet with no skipped number between them.
   */
  public static final int app_loading = 2131689835;
  
  public static final int app_name = 2131689836;
  
  public static final int appbar_scrolling_view_behavior = 2131689837;
  
  /**
   * bottom_ads_prompt is 2131689839, two above appbar_scrolling_view_behavior at 2131689837, and
   * no field here holds 2131689838. The pattern repeats right after: broker_processing at
   * 2131689841 is followed by character_counter_pattern at 2131689843.
   */
  public static final int bottom_ads_prompt = 2131689839;
  
  public static final int bottom_sheet_behavior = 2131689840;
  
  public static final int broker_processing = 2131689841;
  
  public static final int character_counter_pattern = 2131689843;
  
  /**
   * This group jumps 23 values from character_counter_pattern at 2131689843 to 2131689866, then
   * runs unbroken to 2131689888 on tooltip_default. That is 23 values for 23 fields.
   */
  public static final int com_facebook_device_auth_instructions = 2131689866;
  
  public static final int com_facebook_image_download_unknown_error = 2131689867;
  
  public static final int com_facebook_internet_permission_error_message = 2131689868;
  
  public static final int com_facebook_internet_permission_error_title = 2131689869;
  
  public static final int com_facebook_like_button_liked = 2131689870;
  
  public static final int com_facebook_like_button_not_liked = 2131689871;
  
  public static final int com_facebook_loading = 2131689872;
  
  public static final int com_facebook_loginview_cancel_action = 2131689873;
  
  public static final int com_facebook_loginview_log_in_button = 2131689874;
  
  public static final int com_facebook_loginview_log_in_button_continue = 2131689875;
  
  public static final int com_facebook_loginview_log_in_button_long = 2131689876;
  
  public static final int com_facebook_loginview_log_out_action = 2131689877;
  
  public static final int com_facebook_loginview_log_out_button = 2131689878;
  
  public static final int com_facebook_loginview_logged_in_as = 2131689879;
  
  public static final int com_facebook_loginview_logged_in_using_facebook = 2131689880;
  
  public static final int com_facebook_send_button_text = 2131689881;
  
  public static final int com_facebook_share_button_text = 2131689882;
  
  public static final int com_facebook_smart_device_instructions = 2131689883;
  
  public static final int com_facebook_smart_device_instructions_or = 2131689884;
  
  public static final int com_facebook_smart_login_confirmation_cancel = 2131689885;
  
  public static final int com_facebook_smart_login_confirmation_continue_as = 2131689886;
  
  public static final int com_facebook_smart_login_confirmation_title = 2131689887;
  
  public static final int com_facebook_tooltip_default = 2131689888;
  
  /**
   * These eighteen common_ fields continue directly from 2131689888 above, running from 2131689889
   * to 2131689906 without a gap. Together with the group above, that makes 41 consecutive values
   * from 2131689866 to 2131689906.
   */
  public static final int common_google_play_services_enable_button = 2131689889;
  
  public static final int common_google_play_services_enable_text = 2131689890;
  
  public static final int common_google_play_services_enable_title = 2131689891;
  
  public static final int common_google_play_services_install_button = 2131689892;
  
  public static final int common_google_play_services_install_text = 2131689893;
  
  public static final int common_google_play_services_install_title = 2131689894;
  
  public static final int common_google_play_services_notification_channel_name = 2131689895;
  
  public static final int common_google_play_services_notification_ticker = 2131689896;
  
  public static final int common_google_play_services_unknown_issue = 2131689897;
  
  public static final int common_google_play_services_unsupported_text = 2131689898;
  
  public static final int common_google_play_services_update_button = 2131689899;
  
  public static final int common_google_play_services_update_text = 2131689900;
  
  public static final int common_google_play_services_update_title = 2131689901;
  
  public static final int common_google_play_services_updating_text = 2131689902;
  
  public static final int common_google_play_services_wear_update_text = 2131689903;
  
  public static final int common_open_on_phone = 2131689904;
  
  public static final int common_signin_button_text = 2131689905;
  
  public static final int common_signin_button_text_long = 2131689906;
  
  /**
   * The converter_ key fields at 2131689907 to 2131689910 are distinct from dropbox_app_key at
   * 2131689918 and from editor_dropbox_app_key at 2131689929. Each field is its own resource, and
   * none stands in for another, so the caller's choice of name decides which string it gets.
   */
  public static final int converter_dropbox_app_key = 2131689907;
  
  public static final int converter_dropbox_app_secret = 2131689908;
  
  public static final int converter_one_drive_client_id = 2131689909;
  
  /**
   * converter_server_web_client_id is 2131689910, and reader_server_web_client_id near the end is
   * 2131690910. The two differ by exactly 1000, in a single digit. Anyone copying a raw number
   * instead of the field name can easily mix them up.
   */
  public static final int converter_server_web_client_id = 2131689910;
  
  public static final int count_down = 2131689911;
  
  public static final int debug = 2131689912;
  
  public static final int do_not_send_otp = 2131689914;
  
  public static final int download_font = 2131689916;
  
  public static final int download_success = 2131689917;
  
  public static final int dropbox_app_key = 2131689918;
  
  public static final int dropbox_app_secret = 2131689919;
  
  public static final int dw_android_aboard_key = 2131689920;
  
  /**
   * The three config endpoint fields are 2131689921, 2131689922 and 2131689923. The base name
   * comes first, and the suffixes 01 and 02 follow in digit order. Each is a separate constant
   * with no link to the others beyond name order.
   */
  public static final int easypay_config_endpoint = 2131689921;
  
  public static final int easypay_config_endpoint01 = 2131689922;
  
  public static final int easypay_config_endpoint02 = 2131689923;
  
  public static final int easypay_error_endpoint = 2131689924;
  
  public static final int easypay_hide_password = 2131689925;
  
  public static final int easypay_logevent_endpoint = 2131689926;
  
  public static final int easypay_show_password = 2131689927;
  
  public static final int editor_android_app_key = 2131689928;
  
  public static final int editor_dropbox_app_key = 2131689929;
  
  public static final int editor_dropbox_app_secret = 2131689930;
  
  public static final int editor_one_drive_client_id = 2131689931;
  
  public static final int editor_pay_mine_sub_text = 2131689932;
  
  public static final int editor_pay_mine_text = 2131689933;
  
  public static final int editor_pay_splash_go_on = 2131689934;
  
  public static final int editor_pay_subscribe_text = 2131689935;
  
  public static final int editor_pay_view_pager_buy_failed = 2131689936;
  
  public static final int editor_pay_view_quarter = 2131689937;
  
  public static final int editor_server_web_client_id = 2131689938;
  
  public static final int facebook = 2131689939;
  
  /**
   * This field is 2131689944, five above facebook at 2131689939, and no field in this class holds
   * the values between. Stepping by one from the previous constant would not reach it.
   */
  public static final int fcm_fallback_notification_channel_label = 2131689944;
  
  /**
   * The fill_ group runs without a gap from 2131689950 here to fillsign_server_web_client_id at
   * 2131689976, which is 27 values for 27 fields. Within it, the privilege content fields at
   * 2131689950 to 2131689953 come before the title fields that start at 2131689954.
   */
  public static final int fill_privilege_content_full_sign = 2131689950;
  
  public static final int fill_privilege_content_more = 2131689951;
  
  public static final int fill_privilege_content_scan_sign = 2131689952;
  
  public static final int fill_privilege_new_user_tip_content = 2131689953;
  
  public static final int fill_privilege_new_user_tip_title = 2131689954;
  
  public static final int fill_privilege_title_full_sign = 2131689955;
  
  public static final int fill_privilege_title_more = 2131689956;
  
  public static final int fill_privilege_title_scan_sign = 2131689957;
  
  public static final int fill_save_as_local_file_default = 2131689958;
  
  public static final int fill_scan_des = 2131689959;
  
  public static final int fill_sign_add_picture = 2131689960;
  
  public static final int fill_sign_pay_privilege_list = 2131689961;
  
  /**
   * Each price field directly follows its base field. annual is 2131689962 and annual_price is
   * 2131689963, while month is 2131689969 and month_price is 2131689970. This is because a name
   * sorts just before a longer name that starts with it.
   */
  public static final int fill_subscript_annual = 2131689962;
  
  public static final int fill_subscript_annual_price = 2131689963;
  
  public static final int fill_subscript_cancel_any = 2131689964;
  
  public static final int fill_subscript_free = 2131689965;
  
  public static final int fill_subscript_free_day = 2131689966;
  
  public static final int fill_subscript_low_price = 2131689967;
  
  public static final int fill_subscript_moment_free = 2131689968;
  
  public static final int fill_subscript_month = 2131689969;
  
  public static final int fill_subscript_month_price = 2131689970;
  
  public static final int fill_subscript_pay_success = 2131689971;
  
  public static final int fill_subscript_price_discount = 2131689972;
  
  public static final int fill_subscript_vip = 2131689973;
  
  public static final int fill_upgrade_member = 2131689974;
  
  public static final int fill_upgrade_member_expired = 2131689975;
  
  /**
   * fillsign_server_web_client_id comes after fill_upgrade_member_expired because the letter s has
   * a higher character code than the underscore. That is why a name without an underscore after
   * fill sorts after every fill_ name.
   */
  public static final int fillsign_server_web_client_id = 2131689976;
  
  public static final int font_download_prompt = 2131689978;
  
  public static final int get_chinese_font = 2131689980;
  
  public static final int google = 2131689981;
  
  public static final int hello_blank_fragment = 2131689986;
  
  /**
   * This value, 2131690039, is 53 above hello_blank_fragment at 2131689986. The next field,
   * http_auth_dialog_cancel, jumps a further 128 to 2131690167. No field in this class takes the
   * values in either gap.
   */
  public static final int home_feedback_dialog_un_find_mail_message = 2131690039;
  
  /**
   * The five dialog fields run from 2131690167 to 2131690171 in name order: cancel, login,
   * password, title, username. The numbers say nothing about where each item appears on screen.
   */
  public static final int http_auth_dialog_cancel = 2131690167;
  
  public static final int http_auth_dialog_login = 2131690168;
  
  public static final int http_auth_dialog_password = 2131690169;
  
  public static final int http_auth_dialog_title = 2131690170;
  
  public static final int http_auth_dialog_username = 2131690171;
  
  public static final int learn_more_kingsoft = 2131690172;
  
  public static final int message_detected = 2131690202;
  
  public static final int message_not_detected = 2131690203;
  
  public static final int messenger_send_button_text = 2131690204;
  
  public static final int number_correct = 2131690205;
  
  public static final int number_incorrect = 2131690206;
  
  public static final int one_drive_client_id = 2131690208;
  
  public static final int other_partners = 2131690209;
  
  public static final int partners = 2131690210;
  
  public static final int password_text = 2131690211;
  
  public static final int password_toggle_content_description = 2131690212;
  
  public static final int path_password_eye = 2131690213;
  
  public static final int path_password_eye_mask_strike_through = 2131690214;
  
  public static final int path_password_eye_mask_visible = 2131690215;
  
  public static final int path_password_strike_through = 2131690216;
  
  /**
   * pdf is 2131690217, and the next field, pdf_converter, is 2131690292, a step of 75. The
   * converter fields that follow also step unevenly: 2131690292, then 2131690295, 2131690296, and
   * then 2131690310.
   */
  public static final int pdf = 2131690217;
  
  public static final int pdf_converter = 2131690292;
  
  public static final int pdf_converter_convert_finish = 2131690295;
  
  public static final int pdf_converter_excel = 2131690296;
  
  public static final int pdf_converter_image = 2131690310;
  
  public static final int pdf_converter_max_file_num_limit_tips = 2131690311;
  
  public static final int pdf_converter_not_application = 2131690312;
  
  public static final int pdf_converter_pdf = 2131690313;
  
  public static final int pdf_converter_ppt = 2131690314;
  
  public static final int pdf_converter_success_open = 2131690315;
  
  public static final int pdf_converter_word = 2131690316;
  
  public static final int pdf_edit = 2131690344;
  
  public static final int pdf_editor_member_cheap_price_title = 2131690349;
  
  public static final int pdf_editor_permission_refresh = 2131690350;
  
  public static final int pdf_member_optimize_complete_pay_dialog_content = 2131690382;
  
  public static final int pdf_member_optimize_limit_pay_dialog_content = 2131690383;
  
  public static final int pdf_member_optimize_pay_later = 2131690384;
  
  public static final int pdf_member_optimize_pay_save = 2131690385;
  
  public static final int pdf_new = 2131690390;
  
  public static final int pdf_pay_account_user_sign_status = 2131690393;
  
  public static final int pdf_pay_converter_member_feature_frequency = 2131690398;
  
  public static final int pdf_pay_converter_subscription_image_to_pdf = 2131690399;
  
  /**
   * These two fields, at 2131690400 and 2131690401, sort before pdf_pay_editor_home_text at
   * 2131690402 because at that spot the letter r comes before t. The field names must be written
   * exactly as they are here.
   */
  public static final int pdf_pay_ediror_member_subscription_privileges_basic = 2131690400;
  
  public static final int pdf_pay_ediror_member_subscription_privileges_premium = 2131690401;
  
  public static final int pdf_pay_editor_home_text = 2131690402;
  
  public static final int pdf_pay_editor_member_dialog_button_text = 2131690403;
  
  public static final int pdf_pay_editor_member_dialog_price_content = 2131690404;
  
  public static final int pdf_pay_editor_member_dialog_work_effciency = 2131690405;
  
  public static final int pdf_pay_editor_member_page_no_ads_content = 2131690406;
  
  public static final int pdf_pay_editor_member_page_no_ads_title = 2131690407;
  
  /**
   * In this member-page group, each feature's content field sits right before its title field, as
   * in no_ads_content at 2131690406 and no_ads_title at 2131690407. That differs from the
   * privilege groups below, where all content fields come before all title fields. Either way,
   * name order alone sets the layout.
   */
  public static final int pdf_pay_editor_member_page_pdf_aignature_content = 2131690408;
  
  public static final int pdf_pay_editor_member_page_pdf_conversion_content = 2131690409;
  
  public static final int pdf_pay_editor_member_page_pdf_conversion_title = 2131690410;
  
  public static final int pdf_pay_editor_member_page_pdf_extract_content = 2131690411;
  
  public static final int pdf_pay_editor_member_page_pdf_extract_title = 2131690412;
  
  public static final int pdf_pay_editor_member_page_pdf_saignature_title = 2131690413;
  
  public static final int pdf_pay_editor_member_permission_vip_time = 2131690414;
  
  public static final int pdf_pay_editor_member_subscription_annotation = 2131690415;
  
  public static final int pdf_pay_editor_member_subscription_basic_document_operations = 2131690416;
  
  public static final int pdf_pay_editor_member_subscription_cancel_anytime = 2131690417;
  
  public static final int pdf_pay_editor_member_subscription_cloud_space = 2131690418;
  
  public static final int pdf_pay_editor_member_subscription_doc_excel_ppt_to_pdf = 2131690419;
  
  public static final int pdf_pay_editor_member_subscription_fill_pdf_form = 2131690420;
  
  public static final int pdf_pay_editor_member_subscription_pages_management = 2131690421;
  
  public static final int pdf_pay_editor_member_subscription_privileges = 2131690422;
  
  public static final int pdf_pay_editor_member_subscription_scan = 2131690423;
  
  public static final int pdf_pay_editor_member_subscription_then = 2131690424;
  
  public static final int pdf_pay_editor_no_login_tip = 2131690425;
  
  public static final int pdf_pay_editor_not_login_text = 2131690426;
  
  public static final int pdf_pay_editor_not_save_exit = 2131690427;
  
  public static final int pdf_pay_editor_pay_method_google_pay = 2131690429;
  
  public static final int pdf_pay_editor_pay_method_more_order = 2131690430;
  
  public static final int pdf_pay_editor_pay_method_pay_tm_pay = 2131690431;
  
  public static final int pdf_pay_editor_pay_method_payment_mode = 2131690432;
  
  public static final int pdf_pay_editor_save_dialog_away = 2131690433;
  
  public static final int pdf_pay_editor_save_dialog_button_save = 2131690434;
  
  public static final int pdf_pay_editor_save_dialog_content = 2131690435;
  
  public static final int pdf_pay_editor_save_dialog_text = 2131690436;
  
  public static final int pdf_pay_editor_save_dialog_title = 2131690437;
  
  public static final int pdf_pay_editor_splash_sub_text = 2131690438;
  
  public static final int pdf_pay_editor_subscription_button_days = 2131690439;
  
  public static final int pdf_pay_editor_subscription_reasonable_context = 2131690440;
  
  /**
   * The base reasonable_context field at 2131690440 comes before its month, quarterly and year
   * forms at 2131690441 to 2131690443. The period forms happen to run from shortest to longest,
   * but that follows only from the spelling.
   */
  public static final int pdf_pay_editor_subscription_reasonable_context_month = 2131690441;
  
  public static final int pdf_pay_editor_subscription_reasonable_context_quarterly = 2131690442;
  
  public static final int pdf_pay_editor_subscription_reasonable_context_year = 2131690443;
  
  public static final int pdf_pay_editor_subscription_sub_title = 2131690444;
  
  public static final int pdf_pay_editor_subscription_title = 2131690445;
  
  public static final int pdf_pay_fill_business_font = 2131690446;
  
  public static final int pdf_pay_fill_business_font_acquire = 2131690447;
  
  public static final int pdf_pay_fill_business_font_mine = 2131690448;
  
  public static final int pdf_pay_fill_business_font_pay_success = 2131690449;
  
  public static final int pdf_pay_fill_business_font_price_format = 2131690450;
  
  public static final int pdf_pay_fill_sign_privilege_date_signature = 2131690451;
  
  public static final int pdf_pay_fill_sign_privilege_fill_interactive_form = 2131690452;
  
  public static final int pdf_pay_fill_sign_privilege_initials_signature = 2131690453;
  
  public static final int pdf_pay_fill_sign_privilege_my_profile = 2131690454;
  
  public static final int pdf_pay_fill_subscript_price_discount = 2131690455;
  
  public static final int pdf_pay_member_get_trail = 2131690456;
  
  public static final int pdf_pay_member_pdf_converter_subscription_title = 2131690457;
  
  /**
   * annual is 2131690458, month is 2131690466 and plural_month is 2131690470, so the period fields
   * in this group are scattered among others by name. become_subscriber at 2131690459 is followed
   * by get_and_try at 2131690461, skipping 2131690460.
   */
  public static final int pdf_pay_member_permission_annual = 2131690458;
  
  public static final int pdf_pay_member_permission_become_subscriber = 2131690459;
  
  public static final int pdf_pay_member_permission_get_and_try = 2131690461;
  
  public static final int pdf_pay_member_permission_member_free_trail = 2131690462;
  
  public static final int pdf_pay_member_permission_member_login = 2131690463;
  
  public static final int pdf_pay_member_permission_member_save_changes = 2131690464;
  
  public static final int pdf_pay_member_permission_member_time = 2131690465;
  
  public static final int pdf_pay_member_permission_month = 2131690466;
  
  public static final int pdf_pay_member_permission_no_recoverable = 2131690467;
  
  public static final int pdf_pay_member_permission_no_vip_subscription = 2131690468;
  
  public static final int pdf_pay_member_permission_pdf_member_enjoy_membership = 2131690469;
  
  public static final int pdf_pay_member_permission_plural_month = 2131690470;
  
  public static final int pdf_pay_member_permission_trial_failed = 2131690471;
  
  public static final int pdf_pay_member_permission_trial_permission = 2131690472;
  
  public static final int pdf_pay_member_permission_try_now_vip = 2131690473;
  
  public static final int pdf_pay_member_permission_try_out_time = 2131690474;
  
  public static final int pdf_pay_member_permission_vip_maturity = 2131690475;
  
  public static final int pdf_pay_member_permission_vip_time = 2131690476;
  
  /**
   * Here all five content fields, 2131690477 to 2131690481, come before the five title fields,
   * 2131690482 to 2131690486. Each title is therefore its content field plus five. For example,
   * content_pdf_to_word at 2131690481 pairs with title_pdf_to_word at 2131690486.
   */
  public static final int pdf_pay_member_privilege_content_fast_conversion = 2131690477;
  
  public static final int pdf_pay_member_privilege_content_free_advertising = 2131690478;
  
  public static final int pdf_pay_member_privilege_content_large_file_conversion = 2131690479;
  
  public static final int pdf_pay_member_privilege_content_pdf_to_ppt = 2131690480;
  
  public static final int pdf_pay_member_privilege_content_pdf_to_word = 2131690481;
  
  public static final int pdf_pay_member_privilege_title_fast_conversion = 2131690482;
  
  public static final int pdf_pay_member_privilege_title_free_advertising = 2131690483;
  
  public static final int pdf_pay_member_privilege_title_large_file_conversion = 2131690484;
  
  public static final int pdf_pay_member_privilege_title_pdf_to_ppt = 2131690485;
  
  public static final int pdf_pay_member_privilege_title_pdf_to_word = 2131690486;
  
  public static final int pdf_pay_member_wps_subscription_cancel_payment = 2131690487;
  
  public static final int pdf_pay_member_wps_subscription_cancel_privilege_description_content = 2131690488;
  
  public static final int pdf_pay_member_wps_subscription_cancel_privilege_description_title = 2131690489;
  
  public static final int pdf_pay_member_wps_subscription_free_trial = 2131690490;
  
  public static final int pdf_pay_member_wps_subscription_google_dialog_prompt_little_gp = 2131690491;
  
  public static final int pdf_pay_member_wps_subscription_google_dialog_prompt_no_gp = 2131690492;
  
  public static final int pdf_pay_member_wps_subscription_google_dialog_prompt_title = 2131690493;
  
  public static final int pdf_pay_member_wps_subscription_google_play_confirm = 2131690494;
  
  public static final int pdf_pay_member_wps_subscription_initiate_refund_content = 2131690495;
  
  public static final int pdf_pay_member_wps_subscription_mine_order_title = 2131690496;
  
  public static final int pdf_pay_member_wps_subscription_no_order_list = 2131690497;
  
  public static final int pdf_pay_member_wps_subscription_no_pay = 2131690498;
  
  public static final int pdf_pay_member_wps_subscription_order_resume_purchase = 2131690499;
  
  public static final int pdf_pay_member_wps_subscription_order_title = 2131690500;
  
  public static final int pdf_pay_member_wps_subscription_orther_initiate_refund_title = 2131690501;
  
  public static final int pdf_pay_member_wps_subscription_pay_success = 2131690502;
  
  public static final int pdf_pay_member_wps_subscription_pay_success_use = 2131690503;
  
  public static final int pdf_pay_member_wps_subscription_privilege_description_title = 2131690504;
  
  public static final int pdf_pay_optimite_free_tree_content = 2131690505;
  
  public static final int pdf_pay_optimite_report_binding_failed = 2131690506;
  
  public static final int pdf_pay_optimite_report_hign_price = 2131690507;
  
  public static final int pdf_pay_optimite_report_just_click = 2131690508;
  
  public static final int pdf_pay_optimite_report_ok = 2131690509;
  
  public static final int pdf_pay_optimite_report_pay_failed = 2131690510;
  
  public static final int pdf_pay_optimite_report_title = 2131690511;
  
  public static final int pdf_pay_user_devices_error_google = 2131690512;
  
  /**
   * This group repeats several suffixes from the group above but holds different values. For
   * example, title_pdf_to_word here is 2131690527, against 2131690486 above. It has eight content
   * fields, 2131690513 to 2131690520, and eight titles, 2131690521 to 2131690528, so each title is
   * its content field plus eight.
   */
  public static final int pdf_pdf_member_privilege_content_fast_conversion = 2131690513;
  
  public static final int pdf_pdf_member_privilege_content_free_advertising = 2131690514;
  
  public static final int pdf_pdf_member_privilege_content_large_file_conversion = 2131690515;
  
  public static final int pdf_pdf_member_privilege_content_pdf_to_excel = 2131690516;
  
  public static final int pdf_pdf_member_privilege_content_pdf_to_image = 2131690517;
  
  public static final int pdf_pdf_member_privilege_content_pdf_to_ppt = 2131690518;
  
  public static final int pdf_pdf_member_privilege_content_pdf_to_word = 2131690519;
  
  public static final int pdf_pdf_member_privilege_content_unlimited_conversion = 2131690520;
  
  public static final int pdf_pdf_member_privilege_title_fast_conversion = 2131690521;
  
  public static final int pdf_pdf_member_privilege_title_free_advertising = 2131690522;
  
  public static final int pdf_pdf_member_privilege_title_large_file_conversion = 2131690523;
  
  public static final int pdf_pdf_member_privilege_title_pdf_to_excel = 2131690524;
  
  public static final int pdf_pdf_member_privilege_title_pdf_to_image = 2131690525;
  
  public static final int pdf_pdf_member_privilege_title_pdf_to_ppt = 2131690526;
  
  public static final int pdf_pdf_member_privilege_title_pdf_to_word = 2131690527;
  
  public static final int pdf_pdf_member_privilege_title_unlimited_conversion = 2131690528;
  
  public static final int pdf_picture_all_picture_font_regular = 2131690529;
  
  public static final int pdf_save_as_change = 2131690564;
  
  public static final int pdf_save_as_confirm_tip = 2131690567;
  
  public static final int pdf_save_as_new_folder = 2131690575;
  
  public static final int pdf_save_as_new_folder_tip = 2131690576;
  
  public static final int pdf_save_as_override_path_tip = 2131690578;
  
  public static final int pdf_save_as_path_tip = 2131690579;
  
  public static final int pdf_save_as_save_path = 2131690582;
  
  public static final int pdf_save_as_tip = 2131690586;
  
  public static final int pdf_save_file_name = 2131690595;
  
  public static final int pdf_save_fom_templates = 2131690596;
  
  public static final int pdf_save_templates = 2131690597;
  
  public static final int pdf_share_wps = 2131690602;
  
  public static final int pdf_text_share_app_description = 2131690605;
  
  public static final int pdf_text_share_app_name = 2131690606;
  
  /**
   * The month fields are in name order, so month_10 to month_12 come right after month_1. month_1
   * is 2131690608, month_10 is 2131690609, and month_2 is 2131690612. Working out month n as
   * 2131690608 plus n minus one would give month_10 for n equal to 2, so each month must be read
   * from its own field.
   */
  public static final int pdf_text_share_month_1 = 2131690608;
  
  public static final int pdf_text_share_month_10 = 2131690609;
  
  public static final int pdf_text_share_month_11 = 2131690610;
  
  public static final int pdf_text_share_month_12 = 2131690611;
  
  public static final int pdf_text_share_month_2 = 2131690612;
  
  public static final int pdf_text_share_month_3 = 2131690613;
  
  public static final int pdf_text_share_month_4 = 2131690614;
  
  public static final int pdf_text_share_month_5 = 2131690615;
  
  public static final int pdf_text_share_month_6 = 2131690616;
  
  public static final int pdf_text_share_month_7 = 2131690617;
  
  public static final int pdf_text_share_month_8 = 2131690618;
  
  public static final int pdf_text_share_month_9 = 2131690619;
  
  public static final int pdf_third_dropbox = 2131690620;
  
  public static final int pdf_third_facebook = 2131690621;
  
  public static final int pdf_third_google = 2131690622;
  
  public static final int pdf_third_twitter = 2131690623;
  
  /**
   * The pdf_user_member_ values skip often. They run 2131690642, then 2131690645, 2131690646,
   * 2131690647, 2131690648, then 2131690650, then 2131690655. Fields in this group sit one apart
   * only in places.
   */
  public static final int pdf_user_member_pdf_converter_subscription_title = 2131690642;
  
  public static final int pdf_user_member_permission_become_subscriber = 2131690645;
  
  public static final int pdf_user_member_permission_conversion_pdf__more_than_max_size = 2131690646;
  
  public static final int pdf_user_member_permission_conversion_pdf__more_than_page_size = 2131690647;
  
  public static final int pdf_user_member_permission_conversions_run_out = 2131690648;
  
  public static final int pdf_user_member_permission_member = 2131690650;
  
  public static final int pdf_user_member_permission_member_can_conversion = 2131690651;
  
  public static final int pdf_user_member_permission_member_time = 2131690655;
  
  public static final int pdf_user_member_permission_no_vip_subscription = 2131690658;
  
  public static final int pdf_user_member_permission_pdf_member_enjoy_membership = 2131690659;
  
  public static final int pdf_user_member_permission_vip_maturity = 2131690664;
  
  public static final int pdf_user_member_permission_vip_time = 2131690665;
  
  public static final int pdf_user_member_wps_subscription_free_three_day = 2131690669;
  
  public static final int pdf_user_member_wps_subscription_google_play_confirm = 2131690674;
  
  public static final int pdf_user_member_wps_subscription_lowest_price = 2131690676;
  
  public static final int pdf_user_member_wps_subscription_mine_order_title = 2131690677;
  
  public static final int pdf_user_member_wps_subscription_month_cancel_at_any_time = 2131690678;
  
  public static final int pdf_user_member_wps_subscription_month_cancel_special_offer = 2131690679;
  
  public static final int pdf_user_member_wps_subscription_no_order_list = 2131690680;
  
  public static final int pdf_user_member_wps_subscription_no_pay = 2131690681;
  
  public static final int pdf_user_member_wps_subscription_order_resume_purchase = 2131690682;
  
  public static final int pdf_user_member_wps_subscription_order_title = 2131690683;
  
  public static final int pdf_user_member_wps_subscription_privilege_description_title = 2131690687;
  
  public static final int pdf_user_member_wps_subscription_title = 2131690688;
  
  public static final int pdf_version_title_name = 2131690689;
  
  /**
   * pdf_wps is 2131690735, 46 above pdf_version_title_name at 2131690689. The permission_ fields
   * that follow continue from it by one, from 2131690736 to 2131690740.
   */
  public static final int pdf_wps = 2131690735;
  
  public static final int permission_rationale_ask = 2131690736;
  
  public static final int permission_rationale_ask_again = 2131690737;
  
  public static final int permission_rationale_rw_storage = 2131690738;
  
  public static final int permission_rationale_setting = 2131690739;
  
  public static final int permission_title = 2131690740;
  
  public static final int phone = 2131690741;
  
  public static final int preferred_options = 2131690742;
  
  public static final int privacy_policy = 2131690743;
  
  public static final int privacy_title = 2131690744;
  
  public static final int private_legal = 2131690745;
  
  /**
   * The public_ group runs from 2131690747 here to public_wps_cloud_title at 2131690906. That span
   * holds 160 values but only 139 fields. The 21 unused values fall in six gaps, after 2131690826,
   * 2131690828, 2131690833, 2131690838, 2131690859 and 2131690866.
   */
  public static final int public_about = 2131690747;
  
  public static final int public_account_sign = 2131690748;
  
  public static final int public_action_pay_member_url = 2131690749;
  
  public static final int public_app_language = 2131690750;
  
  public static final int public_auth_upload_wps_cloud_file = 2131690751;
  
  public static final int public_auth_upload_wps_cloud_file_cancel = 2131690752;
  
  public static final int public_auth_upload_wps_cloud_file_fail = 2131690753;
  
  public static final int public_auth_upload_wps_cloud_file_success = 2131690754;
  
  public static final int public_auth_upload_wps_cloud_file_zero = 2131690755;
  
  public static final int public_back = 2131690756;
  
  public static final int public_camera_permission_rationale_request = 2131690757;
  
  public static final int public_cancel = 2131690758;
  
  public static final int public_clear = 2131690759;
  
  public static final int public_close = 2131690760;
  
  public static final int public_comming_soon = 2131690761;
  
  public static final int public_company = 2131690762;
  
  public static final int public_content = 2131690763;
  
  public static final int public_converter_directory_name = 2131690764;
  
  public static final int public_converter_recommend_friend = 2131690765;
  
  public static final int public_converter_recommend_friend_subject = 2131690766;
  
  public static final int public_copy = 2131690767;
  
  public static final int public_crash_message_format = 2131690768;
  
  public static final int public_custom = 2131690769;
  
  public static final int public_cut = 2131690770;
  
  public static final int public_delete = 2131690771;
  
  public static final int public_delete_if = 2131690772;
  
  public static final int public_department = 2131690773;
  
  public static final int public_dialog_view_camera = 2131690774;
  
  public static final int public_dialog_view_icon = 2131690775;
  
  public static final int public_dialog_view_title = 2131690776;
  
  public static final int public_documents_drop_box_title = 2131690777;
  
  public static final int public_documents_google_drive_title = 2131690778;
  
  public static final int public_documents_one_drive_title = 2131690779;
  
  public static final int public_download = 2131690780;
  
  public static final int public_download_fail = 2131690781;
  
  public static final int public_download_success = 2131690782;
  
  public static final int public_edit = 2131690783;
  
  public static final int public_encrypt = 2131690784;
  
  public static final int public_error_service = 2131690785;
  
  public static final int public_error_title = 2131690786;
  
  /**
   * Each singular date-unit field is directly followed by its plural. day is 2131690787 and days
   * is 2131690788, hour is 2131690789 and hours is 2131690790, and the same holds for minute and
   * month. Each plural here equals its singular plus one.
   */
  public static final int public_file_date_day = 2131690787;
  
  public static final int public_file_date_days = 2131690788;
  
  public static final int public_file_date_hour = 2131690789;
  
  public static final int public_file_date_hours = 2131690790;
  
  public static final int public_file_date_minute = 2131690791;
  
  public static final int public_file_date_minutes = 2131690792;
  
  public static final int public_file_date_month = 2131690793;
  
  public static final int public_file_date_months = 2131690794;
  
  public static final int public_file_exist = 2131690795;
  
  /**
   * public_fill_confirm_pin at 2131690796 and public_fill_confirm_pin_differ at 2131690797 are
   * next to each other because one name starts with the other. The other pin fields, encrypt_pin,
   * set_pin_code and set_pin_error, follow from 2131690798 to 2131690800.
   */
  public static final int public_fill_confirm_pin = 2131690796;
  
  public static final int public_fill_confirm_pin_differ = 2131690797;
  
  public static final int public_fill_encrypt_pin = 2131690798;
  
  public static final int public_fill_set_pin_code = 2131690799;
  
  public static final int public_fill_set_pin_error = 2131690800;
  
  public static final int public_fill_set_success = 2131690801;
  
  public static final int public_fill_sign_user = 2131690802;
  
  public static final int public_fill_sign_user_info_add = 2131690803;
  
  public static final int public_fill_sign_user_info_full_name = 2131690804;
  
  public static final int public_fill_sign_user_info_name_title = 2131690805;
  
  public static final int public_fill_user_info_ID_card = 2131690806;
  
  public static final int public_fill_user_info_address_title = 2131690807;
  
  public static final int public_fill_user_info_birthday = 2131690808;
  
  public static final int public_fill_user_info_call = 2131690809;
  
  public static final int public_fill_user_info_card = 2131690810;
  
  public static final int public_fill_user_info_center_name = 2131690811;
  
  public static final int public_fill_user_info_city = 2131690812;
  
  public static final int public_fill_user_info_country_region = 2131690813;
  
  public static final int public_fill_user_info_email = 2131690814;
  
  public static final int public_fill_user_info_full_address_one = 2131690815;
  
  public static final int public_fill_user_info_full_address_two = 2131690816;
  
  public static final int public_fill_user_info_name = 2131690817;
  
  public static final int public_fill_user_info_passport = 2131690818;
  
  public static final int public_fill_user_info_phone = 2131690819;
  
  public static final int public_fill_user_info_postalcode = 2131690820;
  
  public static final int public_fill_user_info_province = 2131690821;
  
  public static final int public_fill_user_info_surname = 2131690822;
  
  public static final int public_fill_user_info_tel = 2131690823;
  
  public static final int public_fill_user_pin_edit_user_info = 2131690824;
  
  public static final int public_fill_validate_pin = 2131690825;
  
  public static final int public_google_play_editor_url = 2131690826;
  
  public static final int public_home_about_facebook_home = 2131690828;
  
  public static final int public_home_about_high_opinion = 2131690830;
  
  public static final int public_home_about_open_source_statement = 2131690831;
  
  public static final int public_home_about_twitter_home = 2131690832;
  
  public static final int public_home_about_user_license_agreement = 2131690833;
  
  public static final int public_home_feedback_email_address = 2131690838;
  
  public static final int public_input_file = 2131690850;
  
  public static final int public_label = 2131690851;
  
  public static final int public_loading = 2131690852;
  
  public static final int public_more = 2131690853;
  
  public static final int public_next = 2131690854;
  
  public static final int public_nothing = 2131690855;
  
  /**
   * public_null is an ordinary int holding 2131690856. It is not a null reference, and reading it
   * never yields null.
   */
  public static final int public_null = 2131690856;
  
  public static final int public_ok = 2131690857;
  
  public static final int public_paste = 2131690858;
  
  public static final int public_pdf_no_space_error = 2131690859;
  
  public static final int public_pdf_save_as_local_file_default = 2131690862;
  
  public static final int public_pdf_save_as_save_path = 2131690863;
  
  public static final int public_pdf_tool_converter = 2131690864;
  
  public static final int public_pdf_tool_editor = 2131690865;
  
  public static final int public_pdf_tool_fill_sign = 2131690866;
  
  public static final int public_position = 2131690869;
  
  public static final int public_progress_format = 2131690870;
  
  public static final int public_recommend_friend = 2131690871;
  
  public static final int public_recommend_friend_subject = 2131690872;
  
  public static final int public_recommend_friend_success = 2131690873;
  
  public static final int public_rename = 2131690874;
  
  public static final int public_save = 2131690875;
  
  public static final int public_save_as = 2131690876;
  
  public static final int public_scan = 2131690877;
  
  public static final int public_search = 2131690878;
  
  /**
   * The search fields bof, empty_tips, eof and not_found run from 2131690879 to 2131690882 in name
   * order. Their values do not depend on each other, so code that handles searches must name each
   * field it needs.
   */
  public static final int public_search_bof = 2131690879;
  
  public static final int public_search_empty_tips = 2131690880;
  
  public static final int public_search_eof = 2131690881;
  
  public static final int public_search_not_found = 2131690882;
  
  public static final int public_search_title = 2131690883;
  
  public static final int public_select = 2131690884;
  
  public static final int public_select_all = 2131690885;
  
  public static final int public_select_time = 2131690886;
  
  public static final int public_send = 2131690887;
  
  public static final int public_setting_wps_cloud_introduction = 2131690888;
  
  public static final int public_settings = 2131690889;
  
  public static final int public_share = 2131690890;
  
  public static final int public_skip = 2131690891;
  
  public static final int public_special_characters_not_allowed = 2131690892;
  
  public static final int public_start = 2131690893;
  
  public static final int public_style = 2131690894;
  
  public static final int public_title = 2131690895;
  
  public static final int public_title_bar_long_pic = 2131690896;
  
  public static final int public_tool_new = 2131690897;
  
  public static final int public_tool_share_edit_picture = 2131690898;
  
  public static final int public_tool_share_edit_text = 2131690899;
  
  public static final int public_tool_share_file_edit = 2131690900;
  
  public static final int public_upload_file_notify_title_uploading = 2131690901;
  
  public static final int public_upload_no_net = 2131690902;
  
  public static final int public_user_info = 2131690903;
  
  public static final int public_wifi_share_btn_send = 2131690904;
  
  public static final int public_wifi_share_file = 2131690905;
  
  public static final int public_wps_cloud_title = 2131690906;
  
  public static final int reader_server_web_client_id = 2131690910;
  
  public static final int rember = 2131690911;
  
  public static final int reset_password_text = 2131690912;
  
  public static final int rule_text = 2131690913;
  
  /**
   * search_menu_title is 2131690923, ten above rule_text at 2131690913. No field in this class
   * holds the nine values in between.
   */
  public static final int search_menu_title = 2131690923;
  
  public static final int see_detail = 2131690924;
  
  public static final int select_option_pay = 2131690925;
  
  public static final int send_otp = 2131690926;
  
  public static final int status_bar_notification_info_overflow = 2131690927;
  
  public static final int submit = 2131690928;
  
  public static final int submit_otp = 2131690929;
  
  public static final int submit_password = 2131690930;
  
  public static final int text_format_ttf_des = 2131690931;
  
  public static final int text_format_ttf_title = 2131690932;
  
  public static final int text_gdpr_des = 2131690933;
  
  /**
   * use_pin is 2131690983, fifty above text_gdpr_des at 2131690933. username and
   * verify_mobile_number follow at 2131690986 and 2131690987, so two more numbers are skipped
   * before them.
   */
  public static final int use_pin = 2131690983;
  
  public static final int username = 2131690986;
  
  public static final int verify_mobile_number = 2131690987;
  
  /**
   * This field has the largest value in the class, 2131690988. It is distinct from
   * dw_android_aboard_key at 2131689920 and from editor_android_app_key at 2131689928.
   */
  public static final int wps_dw_android_app_key = 2131690988;
  
  /**
   * This is the class's only constructor, and it is private. Together with the final modifier on
   * the class, that means no other class can create an instance or subclass it. The fields are
   * used only through the class name.
   */
  private R$string() {}
}
