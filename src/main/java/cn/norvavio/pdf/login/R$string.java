/*
 * Holds a flat table of 893 named int constants, all sharing the high half 0x7f0f, so other code
 * can use a field name instead of the raw number. Most fields get their value in the declaration
 * itself; thirteen are declared blank and receive theirs in the static block at the bottom, which
 * runs once when the class is first initialised. No method reads or changes any value, and the
 * private constructor means this code never creates an instance, so the fields are the whole
 * interface. In the order shown, names sort by character and values climb, with gaps between some
 * runs.
 */
package cn.norvavio.pdf.login;

/**
 * Declared final with only static members, so it cannot be subclassed and works purely as a
 * namespace; a value is read as R$string followed by the field name. Nothing in the class can
 * change after initialisation, so every reader sees the same numbers.
 */
public final class R$string {

    /**
     * The first run has no gaps. Values go from 0x7f0f0000 here to 0x7f0f001c at
     * abc_toolbar_collapse_description, one step per field, 29 fields in all. Even so, no constant
     * should be derived by adding to another, because later runs are broken by gaps and by blank
     * fields set further down.
     */
    public static final int abc_action_bar_home_description = 0x7f0f0000;
    public static final int abc_action_bar_up_description = 0x7f0f0001;
    public static final int abc_action_menu_overflow_description = 0x7f0f0002;
    public static final int abc_action_mode_done = 0x7f0f0003;
    public static final int abc_activity_chooser_view_see_all = 0x7f0f0004;
    public static final int abc_activitychooserview_choose_application = 0x7f0f0005;
    public static final int abc_capital_off = 0x7f0f0006;
    public static final int abc_capital_on = 0x7f0f0007;
    /**
     * These twelve fields take 0x7f0f0008 to 0x7f0f0013 in name order. For example, the four
     * display fields are 0x7f0f000c to 0x7f0f000f, matching the order of their trailing digits 1
     * to 4.
     */
    public static final int abc_font_family_body_1_material = 0x7f0f0008;
    public static final int abc_font_family_body_2_material = 0x7f0f0009;
    public static final int abc_font_family_button_material = 0x7f0f000a;
    public static final int abc_font_family_caption_material = 0x7f0f000b;
    public static final int abc_font_family_display_1_material = 0x7f0f000c;
    public static final int abc_font_family_display_2_material = 0x7f0f000d;
    public static final int abc_font_family_display_3_material = 0x7f0f000e;
    public static final int abc_font_family_display_4_material = 0x7f0f000f;
    public static final int abc_font_family_headline_material = 0x7f0f0010;
    public static final int abc_font_family_menu_material = 0x7f0f0011;
    public static final int abc_font_family_subhead_material = 0x7f0f0012;
    public static final int abc_font_family_title_material = 0x7f0f0013;
    public static final int abc_search_hint = 0x7f0f0014;
    public static final int abc_searchview_description_clear = 0x7f0f0015;
    public static final int abc_searchview_description_query = 0x7f0f0016;
    public static final int abc_searchview_description_search = 0x7f0f0017;
    public static final int abc_searchview_description_submit = 0x7f0f0018;
    public static final int abc_searchview_description_voice = 0x7f0f0019;
    public static final int abc_shareactionprovider_share_with = 0x7f0f001a;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0f001b;
    public static final int abc_toolbar_collapse_description = 0x7f0f001c;
    /**
     * No field holds 0x7f0f001d: the line above ends at 0x7f0f001c and this one starts at
     * 0x7f0f001e. From here the values step by one on every line down to
     * appbar_scrolling_view_behavior at 0x7f0f016d, which is 336 fields. That count includes three
     * blank fields whose numbers come from the static block.
     */
    public static final int ad_setting_prompt = 0x7f0f001e;
    public static final int ads_data_des = 0x7f0f001f;
    public static final int ads_data_setting = 0x7f0f0020;
    public static final int ads_settings = 0x7f0f0021;
    public static final int agree = 0x7f0f0022;
    public static final int als_about_agreement = 0x7f0f0023;
    public static final int als_about_check_update = 0x7f0f0024;
    public static final int als_about_facebook = 0x7f0f0025;
    public static final int als_about_favor = 0x7f0f0026;
    public static final int als_about_feedback = 0x7f0f0027;
    public static final int als_about_new_version = 0x7f0f0028;
    public static final int als_about_open_source = 0x7f0f0029;
    public static final int als_about_twitter = 0x7f0f002a;
    public static final int als_about_user_license = 0x7f0f002b;
    public static final int als_add_bookmark_confirm = 0x7f0f002c;
    public static final int als_all_document_folder_label = 0x7f0f002d;
    public static final int als_all_document_folder_phone = 0x7f0f002e;
    public static final int als_all_document_folder_recent = 0x7f0f002f;
    public static final int als_all_pdf_mobile_catalog = 0x7f0f0030;
    public static final int als_all_pdf_open_doc = 0x7f0f0031;
    public static final int als_all_pdf_scroll = 0x7f0f0032;
    public static final int als_annotation_cancelnote = 0x7f0f0033;
    public static final int als_annotation_complete = 0x7f0f0034;
    /**
     * Names sort by character code, so an uppercase letter comes before any lowercase one. That is
     * why als_annotation_deleteStrikethrough, with its capital S, comes ahead of
     * als_annotation_deletehighlight, and the values follow: 0x7f0f0035, then 0x7f0f0036.
     */
    public static final int als_annotation_deleteStrikethrough = 0x7f0f0035;
    public static final int als_annotation_deletehighlight = 0x7f0f0036;
    public static final int als_annotation_deleteink = 0x7f0f0037;
    public static final int als_annotation_deleteunderline = 0x7f0f0038;
    public static final int als_annotation_entrance = 0x7f0f0039;
    public static final int als_annotation_format = 0x7f0f003a;
    public static final int als_annotation_highlight = 0x7f0f003b;
    public static final int als_annotation_highlightcolor = 0x7f0f003c;
    public static final int als_annotation_highlightdetail = 0x7f0f003d;
    public static final int als_annotation_ink = 0x7f0f003e;
    public static final int als_annotation_ink_eraser = 0x7f0f003f;
    public static final int als_annotation_inkcolor = 0x7f0f0040;
    public static final int als_annotation_inkdetail = 0x7f0f0041;
    public static final int als_annotation_inkthickness = 0x7f0f0042;
    public static final int als_annotation_inserthighlight = 0x7f0f0043;
    public static final int als_annotation_insertstrikethrough = 0x7f0f0044;
    public static final int als_annotation_insertunderline = 0x7f0f0045;
    public static final int als_annotation_list = 0x7f0f0046;
    public static final int als_annotation_list_add_reply = 0x7f0f0047;
    public static final int als_annotation_list_delete = 0x7f0f0048;
    public static final int als_annotation_list_delete_dialog = 0x7f0f0049;
    public static final int als_annotation_list_delete_reply = 0x7f0f004a;
    public static final int als_annotation_list_edit = 0x7f0f004b;
    public static final int als_annotation_list_edit_reply = 0x7f0f004c;
    public static final int als_annotation_list_return = 0x7f0f004d;
    public static final int als_annotation_note = 0x7f0f004e;
    public static final int als_annotation_redo = 0x7f0f004f;
    public static final int als_annotation_savenote = 0x7f0f0050;
    public static final int als_annotation_selectnote = 0x7f0f0051;
    public static final int als_annotation_strikethrough = 0x7f0f0052;
    public static final int als_annotation_strikethroughcolor = 0x7f0f0053;
    public static final int als_annotation_strikethroughdetail = 0x7f0f0054;
    public static final int als_annotation_typewriter = 0x7f0f0055;
    public static final int als_annotation_typewriter_edit = 0x7f0f0056;
    public static final int als_annotation_typewritercolor = 0x7f0f0057;
    public static final int als_annotation_typewriterdelete = 0x7f0f0058;
    public static final int als_annotation_typewriterdetail = 0x7f0f0059;
    public static final int als_annotation_underline = 0x7f0f005a;
    public static final int als_annotation_underlinecolor = 0x7f0f005b;
    public static final int als_annotation_underlinedetail = 0x7f0f005c;
    public static final int als_annotation_undo = 0x7f0f005d;
    public static final int als_app_frame_search = 0x7f0f005e;
    public static final int als_app_frame_search_open = 0x7f0f005f;
    public static final int als_cloud_drop_box_reading = 0x7f0f0060;
    public static final int als_cloud_google_drive_reading = 0x7f0f0061;
    public static final int als_cloud_one_drive_reading = 0x7f0f0062;
    public static final int als_cloud_wps_reading = 0x7f0f0063;
    public static final int als_convert_delete_all_reading_record = 0x7f0f0064;
    public static final int als_convert_pic_bottom_card = 0x7f0f0065;
    public static final int als_convert_pic_format = 0x7f0f0066;
    public static final int als_convert_pic_mode = 0x7f0f0067;
    public static final int als_convert_pic_page_num = 0x7f0f0068;
    public static final int als_convert_pic_page_selection = 0x7f0f0069;
    public static final int als_convert_pic_preview_page_selection_share = 0x7f0f006a;
    public static final int als_convert_pic_preview_share = 0x7f0f006b;
    public static final int als_convert_pic_read_entrance = 0x7f0f006c;
    public static final int als_convert_pic_share_entrance = 0x7f0f006d;
    public static final int als_delete_all_doc = 0x7f0f006e;
    public static final int als_delete_label = 0x7f0f006f;
    public static final int als_delete_phone = 0x7f0f0070;
    public static final int als_delete_recent = 0x7f0f0071;
    public static final int als_delete_recent_rec = 0x7f0f0072;
    public static final int als_directory_external_sdcard = 0x7f0f0073;
    public static final int als_doc_info = 0x7f0f0074;
    public static final int als_doc_view_add_bookmarks = 0x7f0f0075;
    public static final int als_doc_view_back = 0x7f0f0076;
    public static final int als_doc_view_bookmarks_skip = 0x7f0f0077;
    public static final int als_doc_view_contents = 0x7f0f0078;
    public static final int als_doc_view_file_info = 0x7f0f0079;
    public static final int als_doc_view_more = 0x7f0f007a;
    public static final int als_doc_view_page_number = 0x7f0f007b;
    public static final int als_doc_view_print = 0x7f0f007c;
    public static final int als_doc_view_reset = 0x7f0f007d;
    public static final int als_doc_view_search = 0x7f0f007e;
    public static final int als_doc_view_search_last = 0x7f0f007f;
    public static final int als_doc_view_search_next = 0x7f0f0080;
    public static final int als_doc_view_setup = 0x7f0f0081;
    public static final int als_doc_view_share_whats_app = 0x7f0f0082;
    public static final int als_doc_view_thumbnail = 0x7f0f0083;
    public static final int als_doc_view_thumbnail_skip = 0x7f0f0084;
    public static final int als_gesture_bookmark = 0x7f0f0085;
    public static final int als_gesture_circle = 0x7f0f0086;
    public static final int als_gesture_effect = 0x7f0f0087;
    public static final int als_gesture_invalid = 0x7f0f0088;
    public static final int als_gesture_line = 0x7f0f0089;
    public static final int als_gesture_off = 0x7f0f008a;
    public static final int als_gesture_on = 0x7f0f008b;
    public static final int als_gesture_time = 0x7f0f008c;
    public static final int als_homepage_about = 0x7f0f008d;
    public static final int als_homepage_all_pdf = 0x7f0f008e;
    public static final int als_homepage_delete = 0x7f0f008f;
    public static final int als_homepage_more = 0x7f0f0090;
    /**
     * A name that is a prefix of a longer one sorts first, so als_homepage_more at 0x7f0f0090
     * comes directly before als_homepage_more_path_recentDoc at 0x7f0f0091.
     */
    public static final int als_homepage_more_path_recentDoc = 0x7f0f0091;
    public static final int als_homepage_open_doc = 0x7f0f0092;
    public static final int als_homepage_radar = 0x7f0f0093;
    public static final int als_homepage_rename = 0x7f0f0094;
    public static final int als_homepage_scroll = 0x7f0f0095;
    public static final int als_homepage_search = 0x7f0f0096;
    public static final int als_homepage_share = 0x7f0f0097;
    public static final int als_img_preview_action_cancel = 0x7f0f0098;
    public static final int als_img_preview_action_entrance = 0x7f0f0099;
    public static final int als_img_preview_action_preview = 0x7f0f009a;
    public static final int als_img_preview_action_save = 0x7f0f009b;
    public static final int als_img_preview_action_share = 0x7f0f009c;
    public static final int als_img_preview_dialog_cancel = 0x7f0f009d;
    public static final int als_img_preview_dialog_save = 0x7f0f009e;
    public static final int als_img_preview_dialog_share = 0x7f0f009f;
    public static final int als_label_add_label_label = 0x7f0f00a0;
    public static final int als_label_add_label_name = 0x7f0f00a1;
    public static final int als_label_add_label_phone = 0x7f0f00a2;
    public static final int als_label_add_label_recent = 0x7f0f00a3;
    public static final int als_label_delete_label = 0x7f0f00a4;
    public static final int als_label_enable_switch = 0x7f0f00a5;
    public static final int als_label_filter = 0x7f0f00a6;
    public static final int als_label_filter_cancel = 0x7f0f00a7;
    public static final int als_label_filter_complete = 0x7f0f00a8;
    public static final int als_label_filter_recent = 0x7f0f00a9;
    public static final int als_label_label_ave_num = 0x7f0f00aa;
    public static final int als_label_label_delete = 0x7f0f00ab;
    public static final int als_label_label_document = 0x7f0f00ac;
    public static final int als_label_label_edit = 0x7f0f00ad;
    public static final int als_label_label_management = 0x7f0f00ae;
    public static final int als_label_label_rename = 0x7f0f00af;
    public static final int als_label_new_label = 0x7f0f00b0;
    public static final int als_label_new_label_label = 0x7f0f00b1;
    public static final int als_label_new_label_name = 0x7f0f00b2;
    public static final int als_label_new_label_phone = 0x7f0f00b3;
    public static final int als_label_new_label_recent = 0x7f0f00b4;
    public static final int als_label_rename_label = 0x7f0f00b5;
    public static final int als_label_select_document = 0x7f0f00b6;
    public static final int als_label_select_label = 0x7f0f00b7;
    public static final int als_long_press_label = 0x7f0f00b8;
    public static final int als_long_press_phone_phone = 0x7f0f00b9;
    public static final int als_long_press_recent = 0x7f0f00ba;
    public static final int als_long_press_recent_rec = 0x7f0f00bb;
    public static final int als_long_press_sd = 0x7f0f00bc;
    public static final int als_long_share_all_doc = 0x7f0f00bd;
    public static final int als_long_share_label = 0x7f0f00be;
    public static final int als_long_share_more = 0x7f0f00bf;
    public static final int als_long_share_phone = 0x7f0f00c0;
    public static final int als_long_share_reader_share = 0x7f0f00c1;
    public static final int als_long_share_recent = 0x7f0f00c2;
    public static final int als_long_share_recent_rec = 0x7f0f00c3;
    public static final int als_open_error_error = 0x7f0f00c4;
    public static final int als_open_error_file_format_error = 0x7f0f00c5;
    public static final int als_open_error_need_certificate = 0x7f0f00c6;
    public static final int als_open_error_security_handler = 0x7f0f00c7;
    public static final int als_open_error_suffix = 0x7f0f00c8;
    public static final int als_page_number_confirm = 0x7f0f00c9;
    public static final int als_public_choose_compress_high = 0x7f0f00ca;
    public static final int als_public_choose_compress_low = 0x7f0f00cb;
    public static final int als_public_choose_compress_normal = 0x7f0f00cc;
    public static final int als_public_compress_open = 0x7f0f00cd;
    public static final int als_public_compress_share = 0x7f0f00ce;
    public static final int als_public_fire_base_cancel = 0x7f0f00cf;
    public static final int als_public_read_compress = 0x7f0f00d0;
    public static final int als_public_read_compress_two = 0x7f0f00d1;
    public static final int als_public_share_compress = 0x7f0f00d2;
    public static final int als_radar_more_folder = 0x7f0f00d3;
    public static final int als_radar_open_doc = 0x7f0f00d4;
    public static final int als_radar_scroll = 0x7f0f00d5;
    public static final int als_radar_whats_app = 0x7f0f00d6;
    public static final int als_radar_window_click_times = 0x7f0f00d7;
    public static final int als_radar_window_show_times = 0x7f0f00d8;
    public static final int als_reader_add_bookmark = 0x7f0f00d9;
    public static final int als_reader_all_doc = 0x7f0f00da;
    public static final int als_reader_bookmark_jump = 0x7f0f00db;
    public static final int als_reader_bookmark_list = 0x7f0f00dc;
    public static final int als_reader_enter = 0x7f0f00dd;
    public static final int als_reader_label = 0x7f0f00de;
    public static final int als_reader_outline_jump = 0x7f0f00df;
    public static final int als_reader_outline_list = 0x7f0f00e0;
    public static final int als_reader_phone = 0x7f0f00e1;
    public static final int als_reader_recent = 0x7f0f00e2;
    public static final int als_reader_recent_rec = 0x7f0f00e3;
    public static final int als_reader_settings_auto_rotate = 0x7f0f00e4;
    public static final int als_reader_settings_background_black = 0x7f0f00e5;
    public static final int als_reader_settings_background_green = 0x7f0f00e6;
    public static final int als_reader_settings_background_grey = 0x7f0f00e7;
    public static final int als_reader_settings_background_white_default = 0x7f0f00e8;
    public static final int als_reader_settings_background_yellow = 0x7f0f00e9;
    public static final int als_reader_settings_enter = 0x7f0f00ea;
    public static final int als_reader_settings_light = 0x7f0f00eb;
    public static final int als_reader_settings_lock_horizontal = 0x7f0f00ec;
    public static final int als_reading_long_image = 0x7f0f00ed;
    public static final int als_reading_mode = 0x7f0f00ee;
    /**
     * The same prefix rule puts als_reading_mode at 0x7f0f00ee ahead of its three longer variants,
     * which then take 0x7f0f00ef to 0x7f0f00f1 in the order continuous, reflow, single.
     */
    public static final int als_reading_mode_continuous = 0x7f0f00ef;
    public static final int als_reading_mode_reflow = 0x7f0f00f0;
    public static final int als_reading_mode_single = 0x7f0f00f1;
    public static final int als_reading_path_other_app = 0x7f0f00f2;
    public static final int als_reading_pop_set = 0x7f0f00f3;
    public static final int als_reading_search_commit = 0x7f0f00f4;
    public static final int als_reading_search_path = 0x7f0f00f5;
    public static final int als_reading_share = 0x7f0f00f6;
    public static final int als_reading_skip_to = 0x7f0f00f7;
    public static final int als_recent_clear = 0x7f0f00f8;
    public static final int als_recent_doc_clear = 0x7f0f00f9;
    public static final int als_recent_doc_rename = 0x7f0f00fa;
    public static final int als_recent_rec_path = 0x7f0f00fb;
    public static final int als_recommend_entrance = 0x7f0f00fc;
    public static final int als_reflow_bigwordsize = 0x7f0f00fd;
    public static final int als_reflow_smallwordsize = 0x7f0f00fe;
    public static final int als_reflow_space = 0x7f0f00ff;
    public static final int als_reflow_space_big = 0x7f0f0100;
    public static final int als_reflow_space_middle = 0x7f0f0101;
    public static final int als_reflow_space_small = 0x7f0f0102;
    public static final int als_rename_all_doc = 0x7f0f0103;
    public static final int als_rename_confirm = 0x7f0f0104;
    public static final int als_rename_label = 0x7f0f0105;
    public static final int als_rename_phone = 0x7f0f0106;
    public static final int als_rename_recent = 0x7f0f0107;
    public static final int als_rename_recent_rec = 0x7f0f0108;
    public static final int als_reset_normalMode_time = 0x7f0f0109;
    public static final int als_reset_resetMode_time = 0x7f0f010a;
    public static final int als_save_as = 0x7f0f010b;
    public static final int als_save_as_cloud = 0x7f0f010c;
    public static final int als_save_as_default = 0x7f0f010d;
    public static final int als_save_as_merge_mode = 0x7f0f010e;
    public static final int als_save_as_mobile = 0x7f0f010f;
    public static final int als_save_as_noraml_mode = 0x7f0f0110;
    public static final int als_save_as_sd = 0x7f0f0111;
    public static final int als_search_back = 0x7f0f0112;
    public static final int als_search_opendoc = 0x7f0f0113;
    public static final int als_settings_clear = 0x7f0f0114;
    public static final int als_settings_gesture_enable = 0x7f0f0115;
    public static final int als_settings_label_off = 0x7f0f0116;
    public static final int als_settings_label_on = 0x7f0f0117;
    public static final int als_settings_path_recentDoc = 0x7f0f0118;
    public static final int als_settings_path_settings = 0x7f0f0119;
    public static final int als_settings_path_userCenter = 0x7f0f011a;
    public static final int als_setup_autorotate = 0x7f0f011b;
    public static final int als_setup_big_space = 0x7f0f011c;
    public static final int als_setup_big_word_size = 0x7f0f011d;
    public static final int als_setup_continuous = 0x7f0f011e;
    public static final int als_setup_dark = 0x7f0f011f;
    public static final int als_setup_green = 0x7f0f0120;
    public static final int als_setup_grey = 0x7f0f0121;
    public static final int als_setup_horizon = 0x7f0f0122;
    public static final int als_setup_light = 0x7f0f0123;
    public static final int als_setup_middle_space = 0x7f0f0124;
    public static final int als_setup_single = 0x7f0f0125;
    public static final int als_setup_small_space = 0x7f0f0126;
    public static final int als_setup_small_word_size = 0x7f0f0127;
    public static final int als_setup_white = 0x7f0f0128;
    public static final int als_setup_yellow = 0x7f0f0129;
    public static final int als_text_share_back = 0x7f0f012a;
    public static final int als_text_share_background_2 = 0x7f0f012b;
    public static final int als_text_share_background_3 = 0x7f0f012c;
    public static final int als_text_share_background_4 = 0x7f0f012d;
    public static final int als_text_share_background_default = 0x7f0f012e;
    public static final int als_text_share_change = 0x7f0f012f;
    public static final int als_text_share_enter = 0x7f0f0130;
    public static final int als_text_share_share = 0x7f0f0131;
    /**
     * The character order decides here too: threeLine, at 0x7f0f0132, sorts before twoLine, at
     * 0x7f0f0133, because h comes before w. The same holds further down for
     * als_thumbnail_three_line at 0x7f0f013c and als_thumbnail_two_line at 0x7f0f013d.
     */
    public static final int als_thumbnail_display_status_threeLine = 0x7f0f0132;
    public static final int als_thumbnail_display_status_twoLine = 0x7f0f0133;
    public static final int als_thumbnail_entrance_path_reading = 0x7f0f0134;
    public static final int als_thumbnail_landscape_time = 0x7f0f0135;
    public static final int als_thumbnail_pageTurn_times = 0x7f0f0136;
    /**
     * als_thumbnail_pageTurn_times, at 0x7f0f0136, sorts before als_thumbnail_page_turn, at
     * 0x7f0f0137, because the capital T has a lower character code than the underscore.
     */
    public static final int als_thumbnail_page_turn = 0x7f0f0137;
    public static final int als_thumbnail_portrait_time = 0x7f0f0138;
    public static final int als_thumbnail_screen_status_landscape = 0x7f0f0139;
    public static final int als_thumbnail_screen_status_portrait = 0x7f0f013a;
    public static final int als_thumbnail_switch_bt_times = 0x7f0f013b;
    public static final int als_thumbnail_three_line = 0x7f0f013c;
    public static final int als_thumbnail_two_line = 0x7f0f013d;
    public static final int als_transmission_finish_num_format = 0x7f0f013e;
    public static final int als_transmission_receive_openfile = 0x7f0f013f;
    public static final int als_transmission_receive_receive = 0x7f0f0140;
    public static final int als_transmission_receive_sendfile = 0x7f0f0141;
    public static final int als_transmission_send_continue = 0x7f0f0142;
    public static final int als_transmission_send_filesend = 0x7f0f0143;
    public static final int als_transmission_send_forward = 0x7f0f0144;
    public static final int als_transmission_send_resend = 0x7f0f0145;
    public static final int als_wps_cloud_drop_box = 0x7f0f0146;
    public static final int als_wps_cloud_folder_drop_box = 0x7f0f0147;
    public static final int als_wps_cloud_folder_google_drive = 0x7f0f0148;
    public static final int als_wps_cloud_folder_one_drive = 0x7f0f0149;
    public static final int als_wps_cloud_folder_wps_cloud = 0x7f0f014a;
    public static final int als_wps_cloud_google_drive = 0x7f0f014b;
    public static final int als_wps_cloud_link_key = 0x7f0f014c;
    public static final int als_wps_cloud_no_net = 0x7f0f014d;
    public static final int als_wps_cloud_one_drive = 0x7f0f014e;
    public static final int als_wps_cloud_reading = 0x7f0f014f;
    public static final int als_wps_cloud_unlink_key = 0x7f0f0150;
    public static final int als_wps_cloud_upload_error_key = 0x7f0f0151;
    public static final int als_wps_cloud_upload_manual_key = 0x7f0f0152;
    public static final int als_wps_cloud_upload_time_key = 0x7f0f0153;
    public static final int als_wps_cloud_view_key = 0x7f0f0154;
    public static final int als_wps_cloud_wps_cloud = 0x7f0f0155;
    public static final int als_wps_pdf_user_center_feedback_path_about = 0x7f0f0156;
    public static final int als_wps_pdf_user_center_feedback_send = 0x7f0f0157;
    public static final int als_wps_pdf_user_login_center = 0x7f0f0158;
    public static final int als_wps_pdf_user_login_entrance = 0x7f0f0159;
    public static final int als_wps_pdf_user_login_forgot_password = 0x7f0f015a;
    /**
     * Declared without a value, so this is a blank final, and the static block below gives it
     * 0x7f0f015b. That fills the slot between 0x7f0f015a above and 0x7f0f015c below. Because it is
     * not a compile-time constant, other classes read it at run time rather than copying the
     * number in. It also cannot serve as a switch case label or as an annotation value.
     */
    public static final int als_wps_pdf_user_login_login_network_error;
    public static final int als_wps_pdf_user_login_login_ok = 0x7f0f015c;
    /**
     * Another blank final, set to 0x7f0f015d in the static block, between 0x7f0f015c above and
     * 0x7f0f015e below. Reading it from another class is a real field access, and that access
     * first makes this class initialise if it has not done so already.
     */
    public static final int als_wps_pdf_user_login_login_password_forgot;
    public static final int als_wps_pdf_user_login_login_path_all_doc_folder_wps_cloud = 0x7f0f015e;
    public static final int als_wps_pdf_user_login_login_path_settings_wps_cloud_intru = 0x7f0f015f;
    public static final int als_wps_pdf_user_login_login_path_upload_wps_cloud = 0x7f0f0160;
    public static final int als_wps_pdf_user_login_login_register = 0x7f0f0161;
    public static final int als_wps_pdf_user_login_logout = 0x7f0f0162;
    public static final int als_wps_pdf_user_login_person_info = 0x7f0f0163;
    public static final int als_wps_pdf_user_login_profile_login_out = 0x7f0f0164;
    public static final int als_wps_pdf_user_login_profile_photo = 0x7f0f0165;
    public static final int als_wps_pdf_user_login_profile_photo_camera = 0x7f0f0166;
    public static final int als_wps_pdf_user_login_profile_photo_gallery = 0x7f0f0167;
    public static final int als_wps_pdf_user_login_signIn = 0x7f0f0168;
    public static final int als_wps_pdf_user_login_sign_in_successful = 0x7f0f0169;
    /**
     * The static block gives this blank final 0x7f0f016a, one past the 0x7f0f0169 above and one
     * short of app_loading at 0x7f0f016b. So once initialisation has run, this part of the
     * sequence has no break.
     */
    public static final int als_wps_pdf_user_login_success;
    public static final int app_loading = 0x7f0f016b;
    public static final int app_name = 0x7f0f016c;
    public static final int appbar_scrolling_view_behavior = 0x7f0f016d;
    /**
     * The value jumps from 0x7f0f016d above to 0x7f0f016f here, so no field in this table holds
     * 0x7f0f016e. The three fields from this line take 0x7f0f016f to 0x7f0f0171.
     */
    public static final int bottom_ads_prompt = 0x7f0f016f;
    public static final int bottom_sheet_behavior = 0x7f0f0170;
    public static final int broker_processing = 0x7f0f0171;
    /**
     * 0x7f0f0172 is skipped before this field's 0x7f0f0173. After it, 22 values, 0x7f0f0174
     * through 0x7f0f0189, are skipped before the next field. A loop over a numeric range of these
     * constants would therefore meet values that have no name in this class.
     */
    public static final int character_counter_pattern = 0x7f0f0173;
    /**
     * From 0x7f0f018a on this line, values climb by one per field to debug at 0x7f0f01b8. That is
     * a run of 47 fields with no gap.
     */
    public static final int com_facebook_device_auth_instructions = 0x7f0f018a;
    public static final int com_facebook_image_download_unknown_error = 0x7f0f018b;
    public static final int com_facebook_internet_permission_error_message = 0x7f0f018c;
    public static final int com_facebook_internet_permission_error_title = 0x7f0f018d;
    public static final int com_facebook_like_button_liked = 0x7f0f018e;
    public static final int com_facebook_like_button_not_liked = 0x7f0f018f;
    public static final int com_facebook_loading = 0x7f0f0190;
    public static final int com_facebook_loginview_cancel_action = 0x7f0f0191;
    public static final int com_facebook_loginview_log_in_button = 0x7f0f0192;
    public static final int com_facebook_loginview_log_in_button_continue = 0x7f0f0193;
    public static final int com_facebook_loginview_log_in_button_long = 0x7f0f0194;
    public static final int com_facebook_loginview_log_out_action = 0x7f0f0195;
    public static final int com_facebook_loginview_log_out_button = 0x7f0f0196;
    public static final int com_facebook_loginview_logged_in_as = 0x7f0f0197;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f0f0198;
    public static final int com_facebook_send_button_text = 0x7f0f0199;
    public static final int com_facebook_share_button_text = 0x7f0f019a;
    public static final int com_facebook_smart_device_instructions = 0x7f0f019b;
    public static final int com_facebook_smart_device_instructions_or = 0x7f0f019c;
    public static final int com_facebook_smart_login_confirmation_cancel = 0x7f0f019d;
    public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f0f019e;
    public static final int com_facebook_smart_login_confirmation_title = 0x7f0f019f;
    public static final int com_facebook_tooltip_default = 0x7f0f01a0;
    /**
     * The fifteen fields from here take 0x7f0f01a1 to 0x7f0f01af in name order. Each of them, like
     * every field here, stores only an int and no text.
     */
    public static final int common_google_play_services_enable_button = 0x7f0f01a1;
    public static final int common_google_play_services_enable_text = 0x7f0f01a2;
    public static final int common_google_play_services_enable_title = 0x7f0f01a3;
    public static final int common_google_play_services_install_button = 0x7f0f01a4;
    public static final int common_google_play_services_install_text = 0x7f0f01a5;
    public static final int common_google_play_services_install_title = 0x7f0f01a6;
    public static final int common_google_play_services_notification_channel_name = 0x7f0f01a7;
    public static final int common_google_play_services_notification_ticker = 0x7f0f01a8;
    public static final int common_google_play_services_unknown_issue = 0x7f0f01a9;
    public static final int common_google_play_services_unsupported_text = 0x7f0f01aa;
    public static final int common_google_play_services_update_button = 0x7f0f01ab;
    public static final int common_google_play_services_update_text = 0x7f0f01ac;
    public static final int common_google_play_services_update_title = 0x7f0f01ad;
    public static final int common_google_play_services_updating_text = 0x7f0f01ae;
    public static final int common_google_play_services_wear_update_text = 0x7f0f01af;
    public static final int common_open_on_phone = 0x7f0f01b0;
    public static final int common_signin_button_text = 0x7f0f01b1;
    public static final int common_signin_button_text_long = 0x7f0f01b2;
    /**
     * These four fields hold 0x7f0f01b3 to 0x7f0f01b6. The class keeps only these numbers, so
     * nothing else tied to these names is stored in this file.
     */
    public static final int converter_dropbox_app_key = 0x7f0f01b3;
    public static final int converter_dropbox_app_secret = 0x7f0f01b4;
    public static final int converter_one_drive_client_id = 0x7f0f01b5;
    public static final int converter_server_web_client_id = 0x7f0f01b6;
    public static final int count_down = 0x7f0f01b7;
    public static final int debug = 0x7f0f01b8;
    /**
     * Both 0x7f0f01b9 and 0x7f0f01bb are skipped. This field stands alone at 0x7f0f01ba, between
     * debug at 0x7f0f01b8 and the next field at 0x7f0f01bc.
     */
    public static final int do_not_send_otp = 0x7f0f01ba;
    /**
     * From 0x7f0f01bc here, 24 fields run without a gap up to 0x7f0f01d3.
     */
    public static final int download_font = 0x7f0f01bc;
    public static final int download_success = 0x7f0f01bd;
    public static final int dropbox_app_key = 0x7f0f01be;
    public static final int dropbox_app_secret = 0x7f0f01bf;
    public static final int dw_android_aboard_key = 0x7f0f01c0;
    /**
     * The bare name sorts ahead of the two that add 01 and 02, because a prefix comes first. The
     * three take 0x7f0f01c1, 0x7f0f01c2 and 0x7f0f01c3.
     */
    public static final int easypay_config_endpoint = 0x7f0f01c1;
    public static final int easypay_config_endpoint01 = 0x7f0f01c2;
    public static final int easypay_config_endpoint02 = 0x7f0f01c3;
    public static final int easypay_error_endpoint = 0x7f0f01c4;
    public static final int easypay_hide_password = 0x7f0f01c5;
    public static final int easypay_logevent_endpoint = 0x7f0f01c6;
    public static final int easypay_show_password = 0x7f0f01c7;
    public static final int editor_android_app_key = 0x7f0f01c8;
    public static final int editor_dropbox_app_key = 0x7f0f01c9;
    public static final int editor_dropbox_app_secret = 0x7f0f01ca;
    public static final int editor_one_drive_client_id = 0x7f0f01cb;
    public static final int editor_pay_mine_sub_text = 0x7f0f01cc;
    public static final int editor_pay_mine_text = 0x7f0f01cd;
    public static final int editor_pay_splash_go_on = 0x7f0f01ce;
    public static final int editor_pay_subscribe_text = 0x7f0f01cf;
    public static final int editor_pay_view_pager_buy_failed = 0x7f0f01d0;
    public static final int editor_pay_view_quarter = 0x7f0f01d1;
    public static final int editor_server_web_client_id = 0x7f0f01d2;
    public static final int facebook = 0x7f0f01d3;
    /**
     * Four values, 0x7f0f01d4 to 0x7f0f01d7, are skipped before this field's 0x7f0f01d8. Five
     * more, 0x7f0f01d9 to 0x7f0f01dd, are skipped after it.
     */
    public static final int fcm_fallback_notification_channel_label = 0x7f0f01d8;
    /**
     * From 0x7f0f01de here to fillsign_server_web_client_id at 0x7f0f01f8, the run has 27 fields
     * and no gap.
     */
    public static final int fill_privilege_content_full_sign = 0x7f0f01de;
    public static final int fill_privilege_content_more = 0x7f0f01df;
    public static final int fill_privilege_content_scan_sign = 0x7f0f01e0;
    public static final int fill_privilege_new_user_tip_content = 0x7f0f01e1;
    public static final int fill_privilege_new_user_tip_title = 0x7f0f01e2;
    public static final int fill_privilege_title_full_sign = 0x7f0f01e3;
    public static final int fill_privilege_title_more = 0x7f0f01e4;
    public static final int fill_privilege_title_scan_sign = 0x7f0f01e5;
    public static final int fill_save_as_local_file_default = 0x7f0f01e6;
    public static final int fill_scan_des = 0x7f0f01e7;
    public static final int fill_sign_add_picture = 0x7f0f01e8;
    public static final int fill_sign_pay_privilege_list = 0x7f0f01e9;
    public static final int fill_subscript_annual = 0x7f0f01ea;
    public static final int fill_subscript_annual_price = 0x7f0f01eb;
    public static final int fill_subscript_cancel_any = 0x7f0f01ec;
    public static final int fill_subscript_free = 0x7f0f01ed;
    public static final int fill_subscript_free_day = 0x7f0f01ee;
    public static final int fill_subscript_low_price = 0x7f0f01ef;
    public static final int fill_subscript_moment_free = 0x7f0f01f0;
    public static final int fill_subscript_month = 0x7f0f01f1;
    public static final int fill_subscript_month_price = 0x7f0f01f2;
    public static final int fill_subscript_pay_success = 0x7f0f01f3;
    public static final int fill_subscript_price_discount = 0x7f0f01f4;
    public static final int fill_subscript_vip = 0x7f0f01f5;
    public static final int fill_upgrade_member = 0x7f0f01f6;
    public static final int fill_upgrade_member_expired = 0x7f0f01f7;
    public static final int fillsign_server_web_client_id = 0x7f0f01f8;
    /**
     * 0x7f0f01f9 and 0x7f0f01fb are skipped on either side of this field's 0x7f0f01fa. The next
     * two fields then hold 0x7f0f01fc and 0x7f0f01fd.
     */
    public static final int font_download_prompt = 0x7f0f01fa;
    public static final int get_chinese_font = 0x7f0f01fc;
    public static final int google = 0x7f0f01fd;
    /**
     * After 0x7f0f01fd, the values 0x7f0f01fe to 0x7f0f0201 are skipped, so this field holds
     * 0x7f0f0202. The field after it then jumps past 52 values to 0x7f0f0237.
     */
    public static final int hello_blank_fragment = 0x7f0f0202;
    /**
     * The widest skip in the table follows. 127 values, 0x7f0f0238 through 0x7f0f02b6, have no
     * field between this line and the next.
     */
    public static final int home_feedback_dialog_un_find_mail_message = 0x7f0f0237;
    /**
     * From 0x7f0f02b7 here to 0x7f0f02d5, the run has no break over 31 fields. Nine of them are
     * blank finals, though, so their numbers appear only in the static block.
     */
    public static final int http_auth_dialog_cancel = 0x7f0f02b7;
    public static final int http_auth_dialog_login = 0x7f0f02b8;
    public static final int http_auth_dialog_password = 0x7f0f02b9;
    public static final int http_auth_dialog_title = 0x7f0f02ba;
    public static final int http_auth_dialog_username = 0x7f0f02bb;
    public static final int learn_more_kingsoft = 0x7f0f02bc;
    public static final int login_account_button_register_text = 0x7f0f02bd;
    /**
     * Blank final; the static block gives it 0x7f0f02be, between 0x7f0f02bd above and 0x7f0f02bf
     * below. The number is fixed when this class initialises, not when a class that uses it is
     * compiled. So a change in the static block reaches callers without rebuilding them, unlike a
     * change to a field declared with its value.
     */
    public static final int login_account_failed_check_account_and_password;
    public static final int login_account_hint_sign_email_account = 0x7f0f02bf;
    public static final int login_account_hint_sign_password = 0x7f0f02c0;
    /**
     * Three blank finals in a row. The static block gives them 0x7f0f02c1, 0x7f0f02c2 and
     * 0x7f0f02c3, in the order they are declared here.
     */
    public static final int login_account_sign;
    public static final int login_account_title_forget_password;
    public static final int login_account_title_register;
    public static final int login_account_upload_failed = 0x7f0f02c4;
    public static final int login_account_user_dialog_button_cancel = 0x7f0f02c5;
    public static final int login_account_user_dialog_button_confirm = 0x7f0f02c6;
    public static final int login_account_user_dialog_title = 0x7f0f02c7;
    /**
     * Set to 0x7f0f02c8 in the static block. A switch over these numbers cannot use this field as
     * a case label, so code that must match it has to compare with if and else instead.
     */
    public static final int login_account_user_info_empty;
    public static final int login_account_user_info_other_sign = 0x7f0f02c9;
    public static final int login_account_user_logout_success = 0x7f0f02ca;
    /**
     * The static block sets this to 0x7f0f02cb, between the 0x7f0f02ca above and the 0x7f0f02cc
     * below.
     */
    public static final int login_account_user_password_empty;
    public static final int login_account_user_sign_status = 0x7f0f02cc;
    /**
     * Set to 0x7f0f02cd in the static block. An annotation element that needs a constant cannot
     * take this field, whereas its neighbour at 0x7f0f02ce, which is declared with its value, can.
     */
    public static final int login_devices_error_google;
    public static final int login_email_password = 0x7f0f02ce;
    /**
     * This and the next field are blank finals given 0x7f0f02cf and 0x7f0f02d0 in the static
     * block. That lets the run step by one into the 0x7f0f02d1 below.
     */
    public static final int login_pdf_user_login_more;
    public static final int login_pdf_user_login_other_accounts;
    public static final int login_third_dropbox = 0x7f0f02d1;
    public static final int login_third_facebook = 0x7f0f02d2;
    public static final int login_third_google = 0x7f0f02d3;
    public static final int login_third_login_accounts = 0x7f0f02d4;
    public static final int login_third_twitter = 0x7f0f02d5;
    /**
     * After 0x7f0f02d5, the values 0x7f0f02d6 to 0x7f0f02d9 are skipped. The five fields from here
     * take 0x7f0f02da to 0x7f0f02de.
     */
    public static final int message_detected = 0x7f0f02da;
    public static final int message_not_detected = 0x7f0f02db;
    public static final int messenger_send_button_text = 0x7f0f02dc;
    public static final int number_correct = 0x7f0f02dd;
    public static final int number_incorrect = 0x7f0f02de;
    /**
     * 0x7f0f02df is skipped. This field starts a ten-field run from 0x7f0f02e0 to 0x7f0f02e9.
     */
    public static final int one_drive_client_id = 0x7f0f02e0;
    public static final int other_partners = 0x7f0f02e1;
    public static final int partners = 0x7f0f02e2;
    public static final int password_text = 0x7f0f02e3;
    public static final int password_toggle_content_description = 0x7f0f02e4;
    public static final int path_password_eye = 0x7f0f02e5;
    public static final int path_password_eye_mask_strike_through = 0x7f0f02e6;
    public static final int path_password_eye_mask_visible = 0x7f0f02e7;
    public static final int path_password_strike_through = 0x7f0f02e8;
    public static final int pdf = 0x7f0f02e9;
    /**
     * 74 values, 0x7f0f02ea through 0x7f0f0333, are skipped before this field's 0x7f0f0334.
     */
    public static final int pdf_converter = 0x7f0f0334;
    /**
     * 0x7f0f0335 and 0x7f0f0336 are skipped. This field and the next take 0x7f0f0337 and
     * 0x7f0f0338, and then 13 values, 0x7f0f0339 to 0x7f0f0345, go unused here.
     */
    public static final int pdf_converter_convert_finish = 0x7f0f0337;
    public static final int pdf_converter_excel = 0x7f0f0338;
    /**
     * The seven fields from 0x7f0f0346 here to 0x7f0f034c have no gap, and their order is set by
     * their names alone.
     */
    public static final int pdf_converter_image = 0x7f0f0346;
    public static final int pdf_converter_max_file_num_limit_tips = 0x7f0f0347;
    public static final int pdf_converter_not_application = 0x7f0f0348;
    public static final int pdf_converter_pdf = 0x7f0f0349;
    public static final int pdf_converter_ppt = 0x7f0f034a;
    public static final int pdf_converter_success_open = 0x7f0f034b;
    public static final int pdf_converter_word = 0x7f0f034c;
    /**
     * 27 values, 0x7f0f034d to 0x7f0f0367, are skipped before this field's 0x7f0f0368. Four more,
     * 0x7f0f0369 to 0x7f0f036c, are skipped after it.
     */
    public static final int pdf_edit = 0x7f0f0368;
    public static final int pdf_editor_member_cheap_price_title = 0x7f0f036d;
    public static final int pdf_editor_permission_refresh = 0x7f0f036e;
    /**
     * After the pair at 0x7f0f036d and 0x7f0f036e, the 31 values 0x7f0f036f to 0x7f0f038d are
     * skipped. These four fields then take 0x7f0f038e to 0x7f0f0391.
     */
    public static final int pdf_member_optimize_complete_pay_dialog_content = 0x7f0f038e;
    public static final int pdf_member_optimize_limit_pay_dialog_content = 0x7f0f038f;
    public static final int pdf_member_optimize_pay_later = 0x7f0f0390;
    public static final int pdf_member_optimize_pay_save = 0x7f0f0391;
    /**
     * 0x7f0f0392 to 0x7f0f0395 are skipped before this field's 0x7f0f0396, and 0x7f0f0397 and
     * 0x7f0f0398 after it.
     */
    public static final int pdf_new = 0x7f0f0396;
    /**
     * This field stands alone at 0x7f0f0399, followed by four skipped values, 0x7f0f039a to
     * 0x7f0f039d.
     */
    public static final int pdf_pay_account_user_sign_status = 0x7f0f0399;
    /**
     * A 30-field run with no gap begins here at 0x7f0f039e and ends at
     * pdf_pay_editor_not_save_exit with 0x7f0f03bb.
     */
    public static final int pdf_pay_converter_member_feature_frequency = 0x7f0f039e;
    public static final int pdf_pay_converter_subscription_image_to_pdf = 0x7f0f039f;
    public static final int pdf_pay_ediror_member_subscription_privileges_basic = 0x7f0f03a0;
    public static final int pdf_pay_ediror_member_subscription_privileges_premium = 0x7f0f03a1;
    public static final int pdf_pay_editor_home_text = 0x7f0f03a2;
    public static final int pdf_pay_editor_member_dialog_button_text = 0x7f0f03a3;
    public static final int pdf_pay_editor_member_dialog_price_content = 0x7f0f03a4;
    public static final int pdf_pay_editor_member_dialog_work_effciency = 0x7f0f03a5;
    public static final int pdf_pay_editor_member_page_no_ads_content = 0x7f0f03a6;
    public static final int pdf_pay_editor_member_page_no_ads_title = 0x7f0f03a7;
    public static final int pdf_pay_editor_member_page_pdf_aignature_content = 0x7f0f03a8;
    public static final int pdf_pay_editor_member_page_pdf_conversion_content = 0x7f0f03a9;
    public static final int pdf_pay_editor_member_page_pdf_conversion_title = 0x7f0f03aa;
    public static final int pdf_pay_editor_member_page_pdf_extract_content = 0x7f0f03ab;
    public static final int pdf_pay_editor_member_page_pdf_extract_title = 0x7f0f03ac;
    public static final int pdf_pay_editor_member_page_pdf_saignature_title = 0x7f0f03ad;
    public static final int pdf_pay_editor_member_permission_vip_time = 0x7f0f03ae;
    public static final int pdf_pay_editor_member_subscription_annotation = 0x7f0f03af;
    public static final int pdf_pay_editor_member_subscription_basic_document_operations = 0x7f0f03b0;
    public static final int pdf_pay_editor_member_subscription_cancel_anytime = 0x7f0f03b1;
    public static final int pdf_pay_editor_member_subscription_cloud_space = 0x7f0f03b2;
    public static final int pdf_pay_editor_member_subscription_doc_excel_ppt_to_pdf = 0x7f0f03b3;
    public static final int pdf_pay_editor_member_subscription_fill_pdf_form = 0x7f0f03b4;
    public static final int pdf_pay_editor_member_subscription_pages_management = 0x7f0f03b5;
    public static final int pdf_pay_editor_member_subscription_privileges = 0x7f0f03b6;
    public static final int pdf_pay_editor_member_subscription_scan = 0x7f0f03b7;
    public static final int pdf_pay_editor_member_subscription_then = 0x7f0f03b8;
    public static final int pdf_pay_editor_no_login_tip = 0x7f0f03b9;
    public static final int pdf_pay_editor_not_login_text = 0x7f0f03ba;
    public static final int pdf_pay_editor_not_save_exit = 0x7f0f03bb;
    /**
     * 0x7f0f03bc is skipped, so this field holds 0x7f0f03bd. From here, 31 fields climb without a
     * gap to 0x7f0f03db.
     */
    public static final int pdf_pay_editor_pay_method_google_pay = 0x7f0f03bd;
    public static final int pdf_pay_editor_pay_method_more_order = 0x7f0f03be;
    public static final int pdf_pay_editor_pay_method_pay_tm_pay = 0x7f0f03bf;
    public static final int pdf_pay_editor_pay_method_payment_mode = 0x7f0f03c0;
    public static final int pdf_pay_editor_save_dialog_away = 0x7f0f03c1;
    public static final int pdf_pay_editor_save_dialog_button_save = 0x7f0f03c2;
    public static final int pdf_pay_editor_save_dialog_content = 0x7f0f03c3;
    public static final int pdf_pay_editor_save_dialog_text = 0x7f0f03c4;
    public static final int pdf_pay_editor_save_dialog_title = 0x7f0f03c5;
    public static final int pdf_pay_editor_splash_sub_text = 0x7f0f03c6;
    public static final int pdf_pay_editor_subscription_button_days = 0x7f0f03c7;
    public static final int pdf_pay_editor_subscription_reasonable_context = 0x7f0f03c8;
    public static final int pdf_pay_editor_subscription_reasonable_context_month = 0x7f0f03c9;
    public static final int pdf_pay_editor_subscription_reasonable_context_quarterly = 0x7f0f03ca;
    public static final int pdf_pay_editor_subscription_reasonable_context_year = 0x7f0f03cb;
    public static final int pdf_pay_editor_subscription_sub_title = 0x7f0f03cc;
    public static final int pdf_pay_editor_subscription_title = 0x7f0f03cd;
    public static final int pdf_pay_fill_business_font = 0x7f0f03ce;
    public static final int pdf_pay_fill_business_font_acquire = 0x7f0f03cf;
    public static final int pdf_pay_fill_business_font_mine = 0x7f0f03d0;
    public static final int pdf_pay_fill_business_font_pay_success = 0x7f0f03d1;
    public static final int pdf_pay_fill_business_font_price_format = 0x7f0f03d2;
    public static final int pdf_pay_fill_sign_privilege_date_signature = 0x7f0f03d3;
    public static final int pdf_pay_fill_sign_privilege_fill_interactive_form = 0x7f0f03d4;
    public static final int pdf_pay_fill_sign_privilege_initials_signature = 0x7f0f03d5;
    public static final int pdf_pay_fill_sign_privilege_my_profile = 0x7f0f03d6;
    public static final int pdf_pay_fill_subscript_price_discount = 0x7f0f03d7;
    public static final int pdf_pay_member_get_trail = 0x7f0f03d8;
    public static final int pdf_pay_member_pdf_converter_subscription_title = 0x7f0f03d9;
    public static final int pdf_pay_member_permission_annual = 0x7f0f03da;
    public static final int pdf_pay_member_permission_become_subscriber = 0x7f0f03db;
    /**
     * 0x7f0f03dc is the only value skipped between the field above and this one. From 0x7f0f03dd,
     * the next 69 fields run without a break to 0x7f0f0421.
     */
    public static final int pdf_pay_member_permission_get_and_try = 0x7f0f03dd;
    public static final int pdf_pay_member_permission_member_free_trail = 0x7f0f03de;
    public static final int pdf_pay_member_permission_member_login = 0x7f0f03df;
    public static final int pdf_pay_member_permission_member_save_changes = 0x7f0f03e0;
    public static final int pdf_pay_member_permission_member_time = 0x7f0f03e1;
    public static final int pdf_pay_member_permission_month = 0x7f0f03e2;
    public static final int pdf_pay_member_permission_no_recoverable = 0x7f0f03e3;
    public static final int pdf_pay_member_permission_no_vip_subscription = 0x7f0f03e4;
    public static final int pdf_pay_member_permission_pdf_member_enjoy_membership = 0x7f0f03e5;
    public static final int pdf_pay_member_permission_plural_month = 0x7f0f03e6;
    public static final int pdf_pay_member_permission_trial_failed = 0x7f0f03e7;
    public static final int pdf_pay_member_permission_trial_permission = 0x7f0f03e8;
    public static final int pdf_pay_member_permission_try_now_vip = 0x7f0f03e9;
    public static final int pdf_pay_member_permission_try_out_time = 0x7f0f03ea;
    public static final int pdf_pay_member_permission_vip_maturity = 0x7f0f03eb;
    public static final int pdf_pay_member_permission_vip_time = 0x7f0f03ec;
    /**
     * The five content fields take 0x7f0f03ed to 0x7f0f03f1, and the five title fields with the
     * same endings follow at 0x7f0f03f2 to 0x7f0f03f6. Each title is therefore its content field
     * plus 5, for example 0x7f0f03ed and 0x7f0f03f2. That spacing comes only from name order and
     * holds for this block alone.
     */
    public static final int pdf_pay_member_privilege_content_fast_conversion = 0x7f0f03ed;
    public static final int pdf_pay_member_privilege_content_free_advertising = 0x7f0f03ee;
    public static final int pdf_pay_member_privilege_content_large_file_conversion = 0x7f0f03ef;
    public static final int pdf_pay_member_privilege_content_pdf_to_ppt = 0x7f0f03f0;
    public static final int pdf_pay_member_privilege_content_pdf_to_word = 0x7f0f03f1;
    public static final int pdf_pay_member_privilege_title_fast_conversion = 0x7f0f03f2;
    public static final int pdf_pay_member_privilege_title_free_advertising = 0x7f0f03f3;
    public static final int pdf_pay_member_privilege_title_large_file_conversion = 0x7f0f03f4;
    public static final int pdf_pay_member_privilege_title_pdf_to_ppt = 0x7f0f03f5;
    public static final int pdf_pay_member_privilege_title_pdf_to_word = 0x7f0f03f6;
    public static final int pdf_pay_member_wps_subscription_cancel_payment = 0x7f0f03f7;
    public static final int pdf_pay_member_wps_subscription_cancel_privilege_description_content = 0x7f0f03f8;
    public static final int pdf_pay_member_wps_subscription_cancel_privilege_description_title = 0x7f0f03f9;
    public static final int pdf_pay_member_wps_subscription_free_trial = 0x7f0f03fa;
    public static final int pdf_pay_member_wps_subscription_google_dialog_prompt_little_gp = 0x7f0f03fb;
    public static final int pdf_pay_member_wps_subscription_google_dialog_prompt_no_gp = 0x7f0f03fc;
    public static final int pdf_pay_member_wps_subscription_google_dialog_prompt_title = 0x7f0f03fd;
    public static final int pdf_pay_member_wps_subscription_google_play_confirm = 0x7f0f03fe;
    public static final int pdf_pay_member_wps_subscription_initiate_refund_content = 0x7f0f03ff;
    public static final int pdf_pay_member_wps_subscription_mine_order_title = 0x7f0f0400;
    public static final int pdf_pay_member_wps_subscription_no_order_list = 0x7f0f0401;
    public static final int pdf_pay_member_wps_subscription_no_pay = 0x7f0f0402;
    public static final int pdf_pay_member_wps_subscription_order_resume_purchase = 0x7f0f0403;
    public static final int pdf_pay_member_wps_subscription_order_title = 0x7f0f0404;
    public static final int pdf_pay_member_wps_subscription_orther_initiate_refund_title = 0x7f0f0405;
    public static final int pdf_pay_member_wps_subscription_pay_success = 0x7f0f0406;
    public static final int pdf_pay_member_wps_subscription_pay_success_use = 0x7f0f0407;
    public static final int pdf_pay_member_wps_subscription_privilege_description_title = 0x7f0f0408;
    public static final int pdf_pay_optimite_free_tree_content = 0x7f0f0409;
    public static final int pdf_pay_optimite_report_binding_failed = 0x7f0f040a;
    public static final int pdf_pay_optimite_report_hign_price = 0x7f0f040b;
    public static final int pdf_pay_optimite_report_just_click = 0x7f0f040c;
    public static final int pdf_pay_optimite_report_ok = 0x7f0f040d;
    public static final int pdf_pay_optimite_report_pay_failed = 0x7f0f040e;
    public static final int pdf_pay_optimite_report_title = 0x7f0f040f;
    public static final int pdf_pay_user_devices_error_google = 0x7f0f0410;
    /**
     * This block has the same shape, but with eight endings. Content fields sit at 0x7f0f0411 to
     * 0x7f0f0418 and the matching titles at 0x7f0f0419 to 0x7f0f0420, so the offset here is 8, not
     * 5. Code that assumed one fixed offset for both blocks would land on the wrong field.
     */
    public static final int pdf_pdf_member_privilege_content_fast_conversion = 0x7f0f0411;
    public static final int pdf_pdf_member_privilege_content_free_advertising = 0x7f0f0412;
    public static final int pdf_pdf_member_privilege_content_large_file_conversion = 0x7f0f0413;
    public static final int pdf_pdf_member_privilege_content_pdf_to_excel = 0x7f0f0414;
    public static final int pdf_pdf_member_privilege_content_pdf_to_image = 0x7f0f0415;
    public static final int pdf_pdf_member_privilege_content_pdf_to_ppt = 0x7f0f0416;
    public static final int pdf_pdf_member_privilege_content_pdf_to_word = 0x7f0f0417;
    public static final int pdf_pdf_member_privilege_content_unlimited_conversion = 0x7f0f0418;
    public static final int pdf_pdf_member_privilege_title_fast_conversion = 0x7f0f0419;
    public static final int pdf_pdf_member_privilege_title_free_advertising = 0x7f0f041a;
    public static final int pdf_pdf_member_privilege_title_large_file_conversion = 0x7f0f041b;
    public static final int pdf_pdf_member_privilege_title_pdf_to_excel = 0x7f0f041c;
    public static final int pdf_pdf_member_privilege_title_pdf_to_image = 0x7f0f041d;
    public static final int pdf_pdf_member_privilege_title_pdf_to_ppt = 0x7f0f041e;
    public static final int pdf_pdf_member_privilege_title_pdf_to_word = 0x7f0f041f;
    public static final int pdf_pdf_member_privilege_title_unlimited_conversion = 0x7f0f0420;
    public static final int pdf_picture_all_picture_font_regular = 0x7f0f0421;
    /**
     * 34 values, 0x7f0f0422 to 0x7f0f0443, are skipped before this field's 0x7f0f0444. The fields
     * from here to 0x7f0f045a are spread out, with gaps after 0x7f0f0444, 0x7f0f0447, 0x7f0f0450
     * and 0x7f0f0453, among others.
     */
    public static final int pdf_save_as_change = 0x7f0f0444;
    public static final int pdf_save_as_confirm_tip = 0x7f0f0447;
    public static final int pdf_save_as_new_folder = 0x7f0f044f;
    public static final int pdf_save_as_new_folder_tip = 0x7f0f0450;
    public static final int pdf_save_as_override_path_tip = 0x7f0f0452;
    public static final int pdf_save_as_path_tip = 0x7f0f0453;
    public static final int pdf_save_as_save_path = 0x7f0f0456;
    public static final int pdf_save_as_tip = 0x7f0f045a;
    /**
     * Eight values are skipped between 0x7f0f045a above and this field's 0x7f0f0463. This field
     * and the next two take 0x7f0f0463 to 0x7f0f0465.
     */
    public static final int pdf_save_file_name = 0x7f0f0463;
    public static final int pdf_save_fom_templates = 0x7f0f0464;
    public static final int pdf_save_templates = 0x7f0f0465;
    /**
     * 0x7f0f0466 to 0x7f0f0469 are skipped before this field's 0x7f0f046a, and 0x7f0f046b and
     * 0x7f0f046c after it.
     */
    public static final int pdf_share_wps = 0x7f0f046a;
    public static final int pdf_text_share_app_description = 0x7f0f046d;
    public static final int pdf_text_share_app_name = 0x7f0f046e;
    /**
     * 0x7f0f046f is skipped before this line. Names sort by character, not by number, so
     * pdf_text_share_month_10 to pdf_text_share_month_12 take 0x7f0f0471 to 0x7f0f0473, and
     * pdf_text_share_month_2 only gets 0x7f0f0474. A month number cannot be added to a base value
     * to reach its constant: month 2 is this field plus 4, not plus 1.
     */
    public static final int pdf_text_share_month_1 = 0x7f0f0470;
    public static final int pdf_text_share_month_10 = 0x7f0f0471;
    public static final int pdf_text_share_month_11 = 0x7f0f0472;
    public static final int pdf_text_share_month_12 = 0x7f0f0473;
    public static final int pdf_text_share_month_2 = 0x7f0f0474;
    public static final int pdf_text_share_month_3 = 0x7f0f0475;
    public static final int pdf_text_share_month_4 = 0x7f0f0476;
    public static final int pdf_text_share_month_5 = 0x7f0f0477;
    public static final int pdf_text_share_month_6 = 0x7f0f0478;
    public static final int pdf_text_share_month_7 = 0x7f0f0479;
    public static final int pdf_text_share_month_8 = 0x7f0f047a;
    public static final int pdf_text_share_month_9 = 0x7f0f047b;
    /**
     * These four fields end the run that began at 0x7f0f0470, taking 0x7f0f047c to 0x7f0f047f, so
     * the sixteen lines from pdf_text_share_month_1 have no gap.
     */
    public static final int pdf_third_dropbox = 0x7f0f047c;
    public static final int pdf_third_facebook = 0x7f0f047d;
    public static final int pdf_third_google = 0x7f0f047e;
    public static final int pdf_third_twitter = 0x7f0f047f;
    /**
     * 18 values, 0x7f0f0480 to 0x7f0f0491, are skipped before this field's 0x7f0f0492. Then
     * 0x7f0f0493 and 0x7f0f0494 are skipped after it.
     */
    public static final int pdf_user_member_pdf_converter_subscription_title = 0x7f0f0492;
    /**
     * The four fields from here hold 0x7f0f0495 to 0x7f0f0498, and 0x7f0f0499 is skipped after
     * them.
     */
    public static final int pdf_user_member_permission_become_subscriber = 0x7f0f0495;
    public static final int pdf_user_member_permission_conversion_pdf__more_than_max_size = 0x7f0f0496;
    public static final int pdf_user_member_permission_conversion_pdf__more_than_page_size = 0x7f0f0497;
    public static final int pdf_user_member_permission_conversions_run_out = 0x7f0f0498;
    /**
     * The values from here to pdf_version_title_name are broken up: 0x7f0f049a, 0x7f0f049b,
     * 0x7f0f049f, 0x7f0f04a2, 0x7f0f04a3, 0x7f0f04a8, 0x7f0f04a9, 0x7f0f04ad and 0x7f0f04b2, then
     * 0x7f0f04b4 to 0x7f0f04bb, then 0x7f0f04bf to 0x7f0f04c1. No field here holds the numbers in
     * between.
     */
    public static final int pdf_user_member_permission_member = 0x7f0f049a;
    public static final int pdf_user_member_permission_member_can_conversion = 0x7f0f049b;
    public static final int pdf_user_member_permission_member_time = 0x7f0f049f;
    public static final int pdf_user_member_permission_no_vip_subscription = 0x7f0f04a2;
    public static final int pdf_user_member_permission_pdf_member_enjoy_membership = 0x7f0f04a3;
    public static final int pdf_user_member_permission_vip_maturity = 0x7f0f04a8;
    public static final int pdf_user_member_permission_vip_time = 0x7f0f04a9;
    public static final int pdf_user_member_wps_subscription_free_three_day = 0x7f0f04ad;
    public static final int pdf_user_member_wps_subscription_google_play_confirm = 0x7f0f04b2;
    public static final int pdf_user_member_wps_subscription_lowest_price = 0x7f0f04b4;
    public static final int pdf_user_member_wps_subscription_mine_order_title = 0x7f0f04b5;
    public static final int pdf_user_member_wps_subscription_month_cancel_at_any_time = 0x7f0f04b6;
    public static final int pdf_user_member_wps_subscription_month_cancel_special_offer = 0x7f0f04b7;
    public static final int pdf_user_member_wps_subscription_no_order_list = 0x7f0f04b8;
    public static final int pdf_user_member_wps_subscription_no_pay = 0x7f0f04b9;
    public static final int pdf_user_member_wps_subscription_order_resume_purchase = 0x7f0f04ba;
    public static final int pdf_user_member_wps_subscription_order_title = 0x7f0f04bb;
    public static final int pdf_user_member_wps_subscription_privilege_description_title = 0x7f0f04bf;
    public static final int pdf_user_member_wps_subscription_title = 0x7f0f04c0;
    public static final int pdf_version_title_name = 0x7f0f04c1;
    /**
     * 45 values, 0x7f0f04c2 to 0x7f0f04ee, are skipped before this field's 0x7f0f04ef. Eleven
     * fields with no gap run from here to 0x7f0f04f9.
     */
    public static final int pdf_wps = 0x7f0f04ef;
    public static final int permission_rationale_ask = 0x7f0f04f0;
    public static final int permission_rationale_ask_again = 0x7f0f04f1;
    public static final int permission_rationale_rw_storage = 0x7f0f04f2;
    public static final int permission_rationale_setting = 0x7f0f04f3;
    public static final int permission_title = 0x7f0f04f4;
    public static final int phone = 0x7f0f04f5;
    public static final int preferred_options = 0x7f0f04f6;
    public static final int privacy_policy = 0x7f0f04f7;
    public static final int privacy_title = 0x7f0f04f8;
    public static final int private_legal = 0x7f0f04f9;
    /**
     * 0x7f0f04fa is skipped. From this field's 0x7f0f04fb, the next 80 fields run with no break to
     * public_google_play_editor_url at 0x7f0f054a.
     */
    public static final int public_about = 0x7f0f04fb;
    public static final int public_account_sign = 0x7f0f04fc;
    public static final int public_action_pay_member_url = 0x7f0f04fd;
    public static final int public_app_language = 0x7f0f04fe;
    public static final int public_auth_upload_wps_cloud_file = 0x7f0f04ff;
    public static final int public_auth_upload_wps_cloud_file_cancel = 0x7f0f0500;
    public static final int public_auth_upload_wps_cloud_file_fail = 0x7f0f0501;
    public static final int public_auth_upload_wps_cloud_file_success = 0x7f0f0502;
    public static final int public_auth_upload_wps_cloud_file_zero = 0x7f0f0503;
    public static final int public_back = 0x7f0f0504;
    public static final int public_camera_permission_rationale_request = 0x7f0f0505;
    public static final int public_cancel = 0x7f0f0506;
    public static final int public_clear = 0x7f0f0507;
    public static final int public_close = 0x7f0f0508;
    public static final int public_comming_soon = 0x7f0f0509;
    public static final int public_company = 0x7f0f050a;
    public static final int public_content = 0x7f0f050b;
    public static final int public_converter_directory_name = 0x7f0f050c;
    public static final int public_converter_recommend_friend = 0x7f0f050d;
    public static final int public_converter_recommend_friend_subject = 0x7f0f050e;
    public static final int public_copy = 0x7f0f050f;
    public static final int public_crash_message_format = 0x7f0f0510;
    public static final int public_custom = 0x7f0f0511;
    public static final int public_cut = 0x7f0f0512;
    public static final int public_delete = 0x7f0f0513;
    public static final int public_delete_if = 0x7f0f0514;
    public static final int public_department = 0x7f0f0515;
    public static final int public_dialog_view_camera = 0x7f0f0516;
    public static final int public_dialog_view_icon = 0x7f0f0517;
    public static final int public_dialog_view_title = 0x7f0f0518;
    public static final int public_documents_drop_box_title = 0x7f0f0519;
    public static final int public_documents_google_drive_title = 0x7f0f051a;
    public static final int public_documents_one_drive_title = 0x7f0f051b;
    public static final int public_download = 0x7f0f051c;
    public static final int public_download_fail = 0x7f0f051d;
    public static final int public_download_success = 0x7f0f051e;
    public static final int public_edit = 0x7f0f051f;
    public static final int public_encrypt = 0x7f0f0520;
    public static final int public_error_service = 0x7f0f0521;
    public static final int public_error_title = 0x7f0f0522;
    /**
     * Each name here is followed by the same name with an s added, because a prefix sorts first.
     * For example, public_file_date_day is 0x7f0f0523 and public_file_date_days is 0x7f0f0524, and
     * so on through public_file_date_months at 0x7f0f052a.
     */
    public static final int public_file_date_day = 0x7f0f0523;
    public static final int public_file_date_days = 0x7f0f0524;
    public static final int public_file_date_hour = 0x7f0f0525;
    public static final int public_file_date_hours = 0x7f0f0526;
    public static final int public_file_date_minute = 0x7f0f0527;
    public static final int public_file_date_minutes = 0x7f0f0528;
    public static final int public_file_date_month = 0x7f0f0529;
    public static final int public_file_date_months = 0x7f0f052a;
    public static final int public_file_exist = 0x7f0f052b;
    public static final int public_fill_confirm_pin = 0x7f0f052c;
    public static final int public_fill_confirm_pin_differ = 0x7f0f052d;
    public static final int public_fill_encrypt_pin = 0x7f0f052e;
    public static final int public_fill_set_pin_code = 0x7f0f052f;
    public static final int public_fill_set_pin_error = 0x7f0f0530;
    public static final int public_fill_set_success = 0x7f0f0531;
    public static final int public_fill_sign_user = 0x7f0f0532;
    public static final int public_fill_sign_user_info_add = 0x7f0f0533;
    public static final int public_fill_sign_user_info_full_name = 0x7f0f0534;
    public static final int public_fill_sign_user_info_name_title = 0x7f0f0535;
    public static final int public_fill_user_info_ID_card = 0x7f0f0536;
    public static final int public_fill_user_info_address_title = 0x7f0f0537;
    public static final int public_fill_user_info_birthday = 0x7f0f0538;
    public static final int public_fill_user_info_call = 0x7f0f0539;
    public static final int public_fill_user_info_card = 0x7f0f053a;
    public static final int public_fill_user_info_center_name = 0x7f0f053b;
    public static final int public_fill_user_info_city = 0x7f0f053c;
    public static final int public_fill_user_info_country_region = 0x7f0f053d;
    public static final int public_fill_user_info_email = 0x7f0f053e;
    public static final int public_fill_user_info_full_address_one = 0x7f0f053f;
    public static final int public_fill_user_info_full_address_two = 0x7f0f0540;
    public static final int public_fill_user_info_name = 0x7f0f0541;
    public static final int public_fill_user_info_passport = 0x7f0f0542;
    public static final int public_fill_user_info_phone = 0x7f0f0543;
    public static final int public_fill_user_info_postalcode = 0x7f0f0544;
    public static final int public_fill_user_info_province = 0x7f0f0545;
    public static final int public_fill_user_info_surname = 0x7f0f0546;
    public static final int public_fill_user_info_tel = 0x7f0f0547;
    public static final int public_fill_user_pin_edit_user_info = 0x7f0f0548;
    public static final int public_fill_validate_pin = 0x7f0f0549;
    public static final int public_google_play_editor_url = 0x7f0f054a;
    /**
     * 0x7f0f054b is skipped before this field's 0x7f0f054c, and 0x7f0f054d after it. The four
     * fields below then take 0x7f0f054e to 0x7f0f0551.
     */
    public static final int public_home_about_facebook_home = 0x7f0f054c;
    public static final int public_home_about_high_opinion = 0x7f0f054e;
    public static final int public_home_about_open_source_statement = 0x7f0f054f;
    public static final int public_home_about_twitter_home = 0x7f0f0550;
    public static final int public_home_about_user_license_agreement = 0x7f0f0551;
    /**
     * Four values, 0x7f0f0552 to 0x7f0f0555, are skipped before this field's 0x7f0f0556. Eleven
     * more, 0x7f0f0557 to 0x7f0f0561, are skipped after it.
     */
    public static final int public_home_feedback_email_address = 0x7f0f0556;
    /**
     * Ten fields run without a gap from 0x7f0f0562 here to 0x7f0f056b.
     */
    public static final int public_input_file = 0x7f0f0562;
    public static final int public_label = 0x7f0f0563;
    public static final int public_loading = 0x7f0f0564;
    public static final int public_more = 0x7f0f0565;
    public static final int public_next = 0x7f0f0566;
    public static final int public_nothing = 0x7f0f0567;
    /**
     * This is an ordinary int field holding 0x7f0f0568. Reading it can never yield Java null,
     * because an int cannot be null.
     */
    public static final int public_null = 0x7f0f0568;
    public static final int public_ok = 0x7f0f0569;
    public static final int public_paste = 0x7f0f056a;
    public static final int public_pdf_no_space_error = 0x7f0f056b;
    /**
     * 0x7f0f056c and 0x7f0f056d are skipped. Five fields run from 0x7f0f056e to 0x7f0f0572, and
     * then 0x7f0f0573 and 0x7f0f0574 are skipped.
     */
    public static final int public_pdf_save_as_local_file_default = 0x7f0f056e;
    public static final int public_pdf_save_as_save_path = 0x7f0f056f;
    public static final int public_pdf_tool_converter = 0x7f0f0570;
    public static final int public_pdf_tool_editor = 0x7f0f0571;
    public static final int public_pdf_tool_fill_sign = 0x7f0f0572;
    /**
     * From 0x7f0f0575 here, values climb without a gap for 38 fields to 0x7f0f059a.
     * public_upload_no_net, inside that run, gets its 0x7f0f0596 from the static block.
     */
    public static final int public_position = 0x7f0f0575;
    public static final int public_progress_format = 0x7f0f0576;
    public static final int public_recommend_friend = 0x7f0f0577;
    public static final int public_recommend_friend_subject = 0x7f0f0578;
    public static final int public_recommend_friend_success = 0x7f0f0579;
    public static final int public_rename = 0x7f0f057a;
    public static final int public_save = 0x7f0f057b;
    public static final int public_save_as = 0x7f0f057c;
    public static final int public_scan = 0x7f0f057d;
    public static final int public_search = 0x7f0f057e;
    public static final int public_search_bof = 0x7f0f057f;
    public static final int public_search_empty_tips = 0x7f0f0580;
    public static final int public_search_eof = 0x7f0f0581;
    public static final int public_search_not_found = 0x7f0f0582;
    public static final int public_search_title = 0x7f0f0583;
    public static final int public_select = 0x7f0f0584;
    public static final int public_select_all = 0x7f0f0585;
    public static final int public_select_time = 0x7f0f0586;
    public static final int public_send = 0x7f0f0587;
    public static final int public_setting_wps_cloud_introduction = 0x7f0f0588;
    public static final int public_settings = 0x7f0f0589;
    public static final int public_share = 0x7f0f058a;
    public static final int public_skip = 0x7f0f058b;
    public static final int public_special_characters_not_allowed = 0x7f0f058c;
    public static final int public_start = 0x7f0f058d;
    public static final int public_style = 0x7f0f058e;
    public static final int public_title = 0x7f0f058f;
    public static final int public_title_bar_long_pic = 0x7f0f0590;
    public static final int public_tool_new = 0x7f0f0591;
    public static final int public_tool_share_edit_picture = 0x7f0f0592;
    public static final int public_tool_share_edit_text = 0x7f0f0593;
    public static final int public_tool_share_file_edit = 0x7f0f0594;
    public static final int public_upload_file_notify_title_uploading = 0x7f0f0595;
    /**
     * Blank final assigned 0x7f0f0596 in the static block, between the 0x7f0f0595 above and the
     * 0x7f0f0597 below. It is the last of the thirteen blank fields.
     */
    public static final int public_upload_no_net;
    public static final int public_user_info = 0x7f0f0597;
    public static final int public_wifi_share_btn_send = 0x7f0f0598;
    public static final int public_wifi_share_file = 0x7f0f0599;
    public static final int public_wps_cloud_title = 0x7f0f059a;
    /**
     * 0x7f0f059b to 0x7f0f059d are skipped, and four fields take 0x7f0f059e to 0x7f0f05a1. Then
     * nine values, 0x7f0f05a2 to 0x7f0f05aa, are skipped.
     */
    public static final int reader_server_web_client_id = 0x7f0f059e;
    public static final int rember = 0x7f0f059f;
    public static final int reset_password_text = 0x7f0f05a0;
    public static final int rule_text = 0x7f0f05a1;
    /**
     * Eleven fields with no gap run from 0x7f0f05ab here to 0x7f0f05b5.
     */
    public static final int search_menu_title = 0x7f0f05ab;
    public static final int see_detail = 0x7f0f05ac;
    public static final int select_option_pay = 0x7f0f05ad;
    public static final int send_otp = 0x7f0f05ae;
    public static final int status_bar_notification_info_overflow = 0x7f0f05af;
    public static final int submit = 0x7f0f05b0;
    public static final int submit_otp = 0x7f0f05b1;
    public static final int submit_password = 0x7f0f05b2;
    public static final int text_format_ttf_des = 0x7f0f05b3;
    public static final int text_format_ttf_title = 0x7f0f05b4;
    public static final int text_gdpr_des = 0x7f0f05b5;
    /**
     * 49 values, 0x7f0f05b6 to 0x7f0f05e6, are skipped before this field's 0x7f0f05e7. 0x7f0f05e8
     * and 0x7f0f05e9 are skipped after it.
     */
    public static final int use_pin = 0x7f0f05e7;
    public static final int username = 0x7f0f05ea;
    public static final int verify_mobile_number = 0x7f0f05eb;
    /**
     * This is the last and largest value, 0x7f0f05ec. The span from 0x7f0f0000 covers 1517 numbers
     * but only 893 fields, so 624 numbers in that range have no name in this class.
     */
    public static final int wps_dw_android_app_key = 0x7f0f05ec;

    static {
        // Runs once, when the class is first initialised, and fills the thirteen blank finals in
        // the order they are declared above. Each value drops into a one-number slot left in the
        // ascending sequence. After this block has run, the whole table rises down the file with
        // no value used twice.
        als_wps_pdf_user_login_login_network_error = 0x7f0f015b;
        als_wps_pdf_user_login_login_password_forgot = 0x7f0f015d;
        als_wps_pdf_user_login_success = 0x7f0f016a;
        // This line and the eight after it set the login_ fields to values from 0x7f0f02be to
        // 0x7f0f02d0, in the same order those fields are declared.
        login_account_failed_check_account_and_password = 0x7f0f02be;
        login_account_sign = 0x7f0f02c1;
        login_account_title_forget_password = 0x7f0f02c2;
        login_account_title_register = 0x7f0f02c3;
        login_account_user_info_empty = 0x7f0f02c8;
        login_account_user_password_empty = 0x7f0f02cb;
        login_devices_error_google = 0x7f0f02cd;
        login_pdf_user_login_more = 0x7f0f02cf;
        login_pdf_user_login_other_accounts = 0x7f0f02d0;
        // Each blank final must be assigned exactly once in this block. Leaving out any one of
        // these lines, or assigning the same field a second time, stops the class from compiling.
        public_upload_no_net = 0x7f0f0596;
    }

    /**
     * Private and empty, so no code outside this class can create an instance with new, and
     * nothing inside does. All use goes through the static fields.
     */
    private R$string() {
    }
}
