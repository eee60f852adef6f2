/*
 * Maps each identifier name to one fixed int and holds nothing else. The class has only public
 * static final int fields set from literals, plus a private constructor, so all use goes through
 * reading those fields. Read down the listing, names run in case-sensitive character order, where
 * capitals sort before lowercase letters and a digit or '_' falls by its character code. Values
 * rise strictly from 2131296259 to 2131297264, so no two fields share a value. Every value here
 * lies below every R$layout value, which lies below both R$xml values, so an int from one class
 * cannot equal one from another.
 */
package com.zalderio.zxing;

/**
 * Final, with a private constructor, so it can be neither subclassed nor created with new. Each
 * field is a constant expression, so Java copies its value into any class that reads it when that
 * class is built, and it can serve as a switch case label.
 */
public final class R$id {
    /**
     * LinearLayout1 heads the list because capital 'L' (76) has a lower character code than every
     * lowercase letter, and its value, 2131296259, is also the smallest in the class.
     */
    public static final int LinearLayout1 = 2131296259;
    public static final int about_version_code = 2131296263;
    /**
     * action0 (2131296267) sorts before action_bar (2131296268) because '0' has code 48 and '_'
     * has code 95. From action0 down to action_mode_close_button, each of the 17 values is one
     * more than the last, ending at 2131296283.
     */
    public static final int action0 = 2131296267;
    public static final int action_bar = 2131296268;
    public static final int action_bar_activity_content = 2131296269;
    public static final int action_bar_container = 2131296270;
    public static final int action_bar_root = 2131296271;
    public static final int action_bar_spinner = 2131296272;
    public static final int action_bar_subtitle = 2131296273;
    public static final int action_bar_title = 2131296274;
    public static final int action_container = 2131296275;
    public static final int action_context_bar = 2131296276;
    public static final int action_divider = 2131296277;
    public static final int action_image = 2131296278;
    public static final int action_menu_divider = 2131296279;
    public static final int action_menu_presenter = 2131296280;
    public static final int action_mode_bar = 2131296281;
    public static final int action_mode_bar_stub = 2131296282;
    public static final int action_mode_close_button = 2131296283;
    /**
     * action_text (2131296285) sorts before actions (2131296286) since '_' (95) is below 's'
     * (115). The step from the previous field is 2, not 1, so a value cannot be found by adding a
     * fixed offset to a neighbour's.
     */
    public static final int action_text = 2131296285;
    public static final int actions = 2131296286;
    public static final int activity_chooser_view_content = 2131296287;
    public static final int add = 2131296290;
    public static final int adjust_height = 2131296292;
    public static final int adjust_width = 2131296293;
    public static final int ads_privacy = 2131296294;
    public static final int ads_prompt_des = 2131296295;
    public static final int ads_setting = 2131296296;
    public static final int agree = 2131296297;
    public static final int alertTitle = 2131296298;
    public static final int alert_input = 2131296299;
    public static final int app_logo = 2131296309;
    public static final int app_title = 2131296310;
    public static final int async = 2131296312;
    public static final int auto = 2131296314;
    public static final int auto_focus = 2131296315;
    public static final int automatic = 2131296316;
    public static final int back_skip = 2131296318;
    public static final int blocking = 2131296325;
    public static final int bottom = 2131296328;
    public static final int box_count = 2131296341;
    public static final int btnCancel = 2131296345;
    public static final int btnSubmit = 2131296346;
    public static final int btn_facebook = 2131296347;
    public static final int btn_google = 2131296348;
    public static final int button = 2131296352;
    public static final int buttonPanel = 2131296353;
    /**
     * The four button_ fields run in name order four, one, three, two, with values 2131296354 to
     * 2131296357, so the value does not follow the spelled number: button_one is 2131296355 and
     * button_two is 2131296357, two apart.
     */
    public static final int button_four = 2131296354;
    public static final int button_one = 2131296355;
    public static final int button_three = 2131296356;
    public static final int button_two = 2131296357;
    public static final int cancel = 2131296371;
    public static final int cancel_action = 2131296372;
    public static final int cancel_button = 2131296373;
    /**
     * cancle is its own field, 2131296374, three above cancel at 2131296371. Both names compile,
     * so writing one for the other silently yields a different int rather than an error.
     */
    public static final int cancle = 2131296374;
    public static final int center = 2131296380;
    public static final int checkbox = 2131296393;
    public static final int chronometer = 2131296395;
    public static final int close = 2131296404;
    /**
     * The ten com_facebook_ fields take consecutive values 2131296414 to 2131296423, and the
     * com_microsoft_aad_adal_ fields continue one step at a time from 2131296424 to 2131296426.
     */
    public static final int com_facebook_body_frame = 2131296414;
    public static final int com_facebook_button_xout = 2131296415;
    public static final int com_facebook_device_auth_instructions = 2131296416;
    public static final int com_facebook_fragment_container = 2131296417;
    public static final int com_facebook_login_fragment_progress_bar = 2131296418;
    public static final int com_facebook_smart_instructions_0 = 2131296419;
    public static final int com_facebook_smart_instructions_or = 2131296420;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296421;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131296422;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296423;
    public static final int com_microsoft_aad_adal_editDummyText = 2131296424;
    public static final int com_microsoft_aad_adal_progressBar = 2131296425;
    public static final int com_microsoft_aad_adal_webView1 = 2131296426;
    public static final int confirm = 2131296428;
    public static final int confirmation_code = 2131296429;
    public static final int container = 2131296430;
    public static final int contentPanel = 2131296432;
    public static final int content_container = 2131296433;
    public static final int content_layout = 2131296434;
    public static final int coordinator = 2131296441;
    public static final int custom = 2131296445;
    public static final int customPanel = 2131296446;
    public static final int dark = 2131296447;
    public static final int dataBinding = 2131296448;
    public static final int day = 2131296449;
    /**
     * decode, decode_failed and decode_succeeded hold 2131296450, 2131296451 and 2131296452. Being
     * constant expressions, they can be compared with == or used as switch labels against any int
     * holding one of them.
     */
    public static final int decode = 2131296450;
    public static final int decode_failed = 2131296451;
    public static final int decode_succeeded = 2131296452;
    public static final int decor_content_parent = 2131296453;
    public static final int default_activity_button = 2131296454;
    public static final int desc = 2131296457;
    public static final int design_bottom_sheet = 2131296458;
    public static final int design_menu_item_action_area = 2131296459;
    public static final int design_menu_item_action_area_stub = 2131296460;
    public static final int design_menu_item_text = 2131296461;
    public static final int design_navigation_view = 2131296462;
    public static final int display_always = 2131296468;
    public static final int editPassword = 2131296480;
    public static final int editUserName = 2131296481;
    public static final int edit_query = 2131296485;
    /**
     * encode_failed (2131296493) and encode_succeeded (2131296494) are adjacent and equal none of
     * the decode_ values, so one switch can carry all five as separate case labels without a
     * duplicate-label error.
     */
    public static final int encode_failed = 2131296493;
    public static final int encode_succeeded = 2131296494;
    public static final int end = 2131296495;
    public static final int end_padder = 2131296496;
    public static final int expand_activities_button = 2131296509;
    public static final int expanded_menu = 2131296510;
    public static final int facebook_switch = 2131296513;
    public static final int file_info = 2131296515;
    public static final int file_name = 2131296516;
    public static final int file_size = 2131296517;
    public static final int fill = 2131296519;
    public static final int fixed = 2131296524;
    public static final int floating_bottom_sheet = 2131296528;
    public static final int forever = 2131296530;
    public static final int ghost_view = 2131296535;
    public static final int glide_custom_view_target_tag = 2131296536;
    public static final int gone = 2131296538;
    public static final int google_switch = 2131296543;
    /**
     * gridView (2131296548) and gridview (2131296550) differ only in the case of one letter. Java
     * names are case-sensitive, so these are two fields with two values, and the capitalized one
     * sorts first because 'V' (86) precedes 'v' (118).
     */
    public static final int gridView = 2131296548;
    public static final int gridview = 2131296550;
    public static final int home = 2131296554;
    public static final int horizontal = 2131296561;
    public static final int icon = 2131296562;
    /**
     * icon0 to icon4 hold 2131296563 to 2131296567 in unit steps, so for n from 0 to 4, iconN
     * equals icon0 + n. For example, icon3 is 2131296563 + 3 = 2131296566. The same holds for
     * layout0 to layout4, starting at 2131296645, and share0 to share4, starting at 2131296952.
     */
    public static final int icon0 = 2131296563;
    public static final int icon1 = 2131296564;
    public static final int icon2 = 2131296565;
    public static final int icon3 = 2131296566;
    public static final int icon4 = 2131296567;
    public static final int icon_group = 2131296568;
    public static final int icon_only = 2131296569;
    public static final int image = 2131296571;
    public static final int immersion_fits_layout_overlap = 2131296582;
    public static final int immersion_navigation_bar_view = 2131296583;
    public static final int immersion_status_bar_view = 2131296584;
    public static final int indicator = 2131296588;
    public static final int info = 2131296589;
    public static final int inline = 2131296590;
    public static final int invisible = 2131296592;
    public static final int italic = 2131296593;
    public static final int itemView = 2131296594;
    public static final int item_touch_helper_previous_elevation = 2131296598;
    public static final int iv_back = 2131296603;
    public static final int large = 2131296641;
    public static final int largeLabel = 2131296642;
    public static final int launch_product_query = 2131296643;
    public static final int layout0 = 2131296645;
    public static final int layout1 = 2131296646;
    public static final int layout2 = 2131296647;
    public static final int layout3 = 2131296648;
    public static final int layout4 = 2131296649;
    public static final int learn_more = 2131296650;
    public static final int left = 2131296651;
    public static final int light = 2131296652;
    public static final int line = 2131296656;
    /**
     * line1 and line3 are adjacent values (2131296657 and 2131296658), so unlike the icon fields
     * the digit is no offset: line1 + 2 gives 2131296659, which matches no field in this class.
     */
    public static final int line1 = 2131296657;
    public static final int line3 = 2131296658;
    public static final int listMode = 2131296667;
    public static final int list_item = 2131296668;
    public static final int masked = 2131296705;
    public static final int media_actions = 2131296708;
    public static final int menu_button = 2131296709;
    public static final int message = 2131296710;
    public static final int messenger_send_button = 2131296711;
    public static final int mini = 2131296714;
    public static final int month = 2131296716;
    public static final int multiply = 2131296718;
    public static final int navigation_header_container = 2131296720;
    public static final int never_display = 2131296724;
    public static final int none = 2131296726;
    public static final int normal = 2131296727;
    public static final int notification_background = 2131296728;
    public static final int notification_main_column = 2131296729;
    public static final int notification_main_column_container = 2131296730;
    public static final int ok = 2131296732;
    public static final int onAttachStateChangeListener = 2131296733;
    public static final int onDateChanged = 2131296734;
    public static final int open_graph = 2131296738;
    /**
     * options1 to options3 take 2131296741 to 2131296743, so optionsN equals options1 + N - 1.
     * optionspicker follows at 2131296744 because '3' (51) sorts below 'p' (112).
     */
    public static final int options1 = 2131296741;
    public static final int options2 = 2131296742;
    public static final int options3 = 2131296743;
    public static final int optionspicker = 2131296744;
    public static final int other_partners_btn = 2131296746;
    public static final int other_partners_des = 2131296747;
    public static final int outmost_container = 2131296749;
    public static final int packed = 2131296750;
    public static final int page = 2131296751;
    public static final int parallax = 2131296752;
    public static final int parent = 2131296753;
    public static final int parentPanel = 2131296754;
    public static final int parent_matrix = 2131296755;
    public static final int percent = 2131296810;
    public static final int pin = 2131296812;
    public static final int pinCode = 2131296813;
    public static final int preview_view = 2131296821;
    public static final int privacy_policy = 2131296822;
    public static final int progress = 2131296827;
    public static final int progress_bar = 2131296828;
    public static final int progress_circular = 2131296829;
    public static final int progress_horizontal = 2131296830;
    public static final int progress_layout = 2131296831;
    public static final int quit = 2131296839;
    public static final int radio = 2131296840;
    public static final int restart_preview = 2131296860;
    public static final int return_scan_result = 2131296861;
    public static final int right = 2131296863;
    public static final int right_icon = 2131296866;
    public static final int right_side = 2131296867;
    public static final int right_title = 2131296868;
    public static final int rv_topbar = 2131296891;
    public static final int save_image_matrix = 2131296892;
    public static final int save_non_transition_alpha = 2131296893;
    public static final int save_scale_type = 2131296898;
    public static final int scan_close = 2131296900;
    public static final int scan_tip1 = 2131296901;
    public static final int scan_tip2 = 2131296902;
    public static final int scanner_view = 2131296904;
    public static final int screen = 2131296905;
    public static final int scrollIndicatorDown = 2131296909;
    public static final int scrollIndicatorUp = 2131296910;
    public static final int scrollView = 2131296911;
    public static final int scrollable = 2131296913;
    public static final int search = 2131296914;
    public static final int search_badge = 2131296915;
    public static final int search_bar = 2131296916;
    public static final int search_book_contents_failed = 2131296917;
    public static final int search_book_contents_succeeded = 2131296918;
    public static final int search_button = 2131296919;
    public static final int search_close_btn = 2131296920;
    public static final int search_edit_frame = 2131296922;
    public static final int search_go_btn = 2131296923;
    public static final int search_mag_icon = 2131296924;
    public static final int search_plate = 2131296926;
    public static final int search_src_text = 2131296928;
    public static final int search_voice_btn = 2131296930;
    public static final int select_dialog_listview = 2131296933;
    public static final int share0 = 2131296952;
    public static final int share1 = 2131296953;
    public static final int share2 = 2131296954;
    public static final int share3 = 2131296955;
    public static final int share4 = 2131296956;
    public static final int share_list_layout = 2131296957;
    public static final int share_mid_line = 2131296958;
    public static final int share_pic = 2131296959;
    public static final int share_type = 2131296960;
    public static final int shortcut = 2131296961;
    public static final int sign_cloud = 2131296966;
    public static final int simple_fragment = 2131296967;
    public static final int small = 2131296972;
    public static final int smallLabel = 2131296973;
    public static final int snackbar_action = 2131296974;
    public static final int snackbar_text = 2131296975;
    public static final int spacer = 2131296979;
    public static final int split = 2131296981;
    public static final int split_action_bar = 2131296982;
    public static final int spread = 2131296983;
    public static final int spread_inside = 2131296984;
    public static final int src_atop = 2131296985;
    public static final int src_in = 2131296986;
    public static final int src_over = 2131296987;
    public static final int standard = 2131296988;
    public static final int start = 2131296990;
    public static final int status_bar_latest_event_content = 2131296991;
    public static final int sub_title = 2131296992;
    public static final int submenuarrow = 2131296993;
    public static final int submit_area = 2131296994;
    public static final int tabMode = 2131297001;
    public static final int tag_transition_group = 2131297004;
    public static final int text = 2131297021;
    public static final int text2 = 2131297022;
    public static final int textSpacerNoButtons = 2131297023;
    public static final int textSpacerNoTitle = 2131297024;
    public static final int textWatcher = 2131297027;
    public static final int text_input_password_toggle = 2131297028;
    public static final int textinput_counter = 2131297052;
    public static final int textinput_error = 2131297053;
    public static final int time = 2131297061;
    public static final int timepicker = 2131297062;
    public static final int title = 2131297063;
    public static final int titleDividerNoCustom = 2131297064;
    public static final int title_bar_container = 2131297065;
    public static final int title_template = 2131297066;
    public static final int toolbar = 2131297068;
    public static final int top = 2131297070;
    public static final int topPanel = 2131297072;
    public static final int touch_outside = 2131297084;
    public static final int transition_current_scene = 2131297085;
    public static final int transition_layout_save = 2131297086;
    public static final int transition_position = 2131297087;
    public static final int transition_scene_layoutid_cache = 2131297088;
    public static final int transition_transform = 2131297089;
    /**
     * tvTitle (2131297090) and tv_title (2131297216) are separate fields whose names differ only
     * by case and an underscore, and their values are 126 apart.
     */
    public static final int tvTitle = 2131297090;
    public static final int tv_camera = 2131297104;
    public static final int tv_dir = 2131297115;
    /**
     * tv_pass1 to tv_pass6 run from 2131297168 to 2131297173, so tv_passN equals 2131297167 + N.
     * For N = 4 that gives 2131297171, matching tv_pass4.
     */
    public static final int tv_pass1 = 2131297168;
    public static final int tv_pass2 = 2131297169;
    public static final int tv_pass3 = 2131297170;
    public static final int tv_pass4 = 2131297171;
    public static final int tv_pass5 = 2131297172;
    public static final int tv_pass6 = 2131297173;
    public static final int tv_title = 2131297216;
    public static final int uniform = 2131297230;
    public static final int unknown = 2131297231;
    public static final int up = 2131297232;
    public static final int user_privacy = 2131297242;
    public static final int vertical = 2131297246;
    public static final int view_offset_helper = 2131297250;
    public static final int visible = 2131297253;
    /**
     * webView1 (2131297256) and webview (2131297257) are separate fields too, and 'V' (86) before
     * 'v' (118) puts the capitalized one first.
     */
    public static final int webView1 = 2131297256;
    public static final int webview = 2131297257;
    public static final int wide = 2131297259;
    public static final int wrap = 2131297262;
    public static final int wrap_content = 2131297263;
    /**
     * year is last by name and also holds the largest value, 2131297264. Subtracting the smallest,
     * 2131296259, gives indexes from 0 to 1005 for the 312 fields, so an array indexed that way
     * would be mostly empty.
     */
    public static final int year = 2131297264;

    /**
     * Private, empty and never called inside the class, so its only effect is that no code outside
     * R$id can create an instance.
     */
    private R$id() {
    }
}
