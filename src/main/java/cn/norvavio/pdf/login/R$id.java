/*
 * Gives each view-id resource name an int that the Android resource system uses as its key, so
 * code can pass a name such as R$id.title wherever an id is expected instead of a raw number.
 * Every field is a public static final int initialised with a literal, so it is a compile-time
 * constant: javac copies the value into each class that reads it and allows it as a switch case
 * label. If a value here changes, any class compiled against the old value keeps the old number
 * until it is recompiled. The class holds no state.
 */
package cn.norvavio.pdf.login;

public final class R$id {
    /**
     * Under the Android resource id layout 0xPPTTEEEE, each value splits into a package byte, a
     * type byte and a 16-bit entry index. For example, 0x7f090000 is package 0x7f, type 0x09 and
     * entry 0x0000. Every field in this class has package 0x7f and type 0x09. So an id from here
     * never equals an integer-resource key from R$integer, whose type byte is 0x0a, even when the
     * entry indexes match.
     */
    public static final int ALT = 0x7f090000;
    public static final int CTRL = 0x7f090001;
    public static final int FUNCTION = 0x7f090002;
    public static final int LinearLayout1 = 0x7f090003;
    public static final int META = 0x7f090004;
    /**
     * Entry indexes rise with the ASCII order of the names, and upper-case letters (0x41 to 0x5A)
     * sort before lower-case ones (0x61 to 0x7A). That is why ALT through SYM, together with
     * LinearLayout1, take the lowest entries, 0x0000 to 0x0006, before account_login.
     */
    public static final int SHIFT = 0x7f090005;
    public static final int SYM = 0x7f090006;
    /**
     * Entries are not consecutive: SYM is entry 0x0006 but account_login is 0x0009. Code must
     * never work out one id by adding an offset to another. Each id must be read from its own
     * field.
     */
    public static final int account_login = 0x7f090009;
    public static final int account_user = 0x7f09000a;
    public static final int action0 = 0x7f09000b;
    public static final int action_bar = 0x7f09000c;
    public static final int action_bar_activity_content = 0x7f09000d;
    public static final int action_bar_container = 0x7f09000e;
    public static final int action_bar_root = 0x7f09000f;
    public static final int action_bar_spinner = 0x7f090010;
    public static final int action_bar_subtitle = 0x7f090011;
    public static final int action_bar_title = 0x7f090012;
    public static final int action_container = 0x7f090013;
    public static final int action_context_bar = 0x7f090014;
    public static final int action_divider = 0x7f090015;
    public static final int action_image = 0x7f090016;
    public static final int action_menu_divider = 0x7f090017;
    public static final int action_menu_presenter = 0x7f090018;
    public static final int action_mode_bar = 0x7f090019;
    public static final int action_mode_bar_stub = 0x7f09001a;
    public static final int action_mode_close_button = 0x7f09001b;
    /**
     * The names are compared character by character, so action_mode_close_button (0x1b) comes
     * before action_text (0x1d). At the seventh character, 'm' (0x6D) is below 't' (0x74). The
     * underscore, 0x5F, sorts after every upper-case letter and before every lower-case one.
     */
    public static final int action_text = 0x7f09001d;
    public static final int actions = 0x7f09001e;
    public static final int activity_chooser_view_content = 0x7f09001f;
    public static final int add = 0x7f090022;
    public static final int adjust_height = 0x7f090024;
    public static final int adjust_width = 0x7f090025;
    public static final int ads_privacy = 0x7f090026;
    public static final int ads_prompt_des = 0x7f090027;
    public static final int ads_setting = 0x7f090028;
    public static final int agree = 0x7f090029;
    public static final int alertTitle = 0x7f09002a;
    public static final int alert_input = 0x7f09002b;
    public static final int always = 0x7f090030;
    public static final int app_bar = 0x7f090034;
    public static final int app_logo = 0x7f090035;
    public static final int app_title = 0x7f090036;
    public static final int async = 0x7f090038;
    public static final int auto = 0x7f09003a;
    public static final int automatic = 0x7f09003c;
    public static final int back_skip = 0x7f09003e;
    public static final int beginning = 0x7f090043;
    public static final int blocking = 0x7f090045;
    public static final int bottom = 0x7f090048;
    public static final int bottom_desc = 0x7f090053;
    public static final int box_count = 0x7f090055;
    /**
     * The ordering rule traced: btnCancel (0x59), btnSubmit (0x5a) and btn_facebook (0x5b) first
     * differ at their fourth character. Those characters are 'C', 'S' and '_', with codes 0x43,
     * 0x53 and 0x5F, which gives exactly the order and values shown.
     */
    public static final int btnCancel = 0x7f090059;
    public static final int btnSubmit = 0x7f09005a;
    public static final int btn_facebook = 0x7f09005b;
    public static final int btn_google = 0x7f09005c;
    public static final int button = 0x7f090060;
    public static final int buttonPanel = 0x7f090061;
    public static final int button_four = 0x7f090062;
    public static final int button_one = 0x7f090063;
    public static final int button_three = 0x7f090064;
    public static final int button_two = 0x7f090065;
    public static final int cancel = 0x7f090073;
    public static final int cancel_action = 0x7f090074;
    public static final int cancel_button = 0x7f090075;
    /**
     * cancle and cancel are separate names with separate values, 0x76 and 0x73. A lookup with one
     * spelling will not find a view declared with the other, so the name must be used exactly as
     * it stands.
     */
    public static final int cancle = 0x7f090076;
    public static final int center = 0x7f09007c;
    public static final int change_login = 0x7f090080;
    public static final int checkbox = 0x7f090089;
    public static final int chronometer = 0x7f09008b;
    public static final int clear_account = 0x7f090090;
    public static final int clear_password = 0x7f090091;
    public static final int close = 0x7f090094;
    public static final int collapseActionView = 0x7f090097;
    /**
     * Each name appears once in this class. All code reading R$id.com_facebook_body_frame
     * therefore gets the single value 0x7f09009e, however many layouts refer to that name.
     */
    public static final int com_facebook_body_frame = 0x7f09009e;
    public static final int com_facebook_button_xout = 0x7f09009f;
    public static final int com_facebook_device_auth_instructions = 0x7f0900a0;
    public static final int com_facebook_fragment_container = 0x7f0900a1;
    public static final int com_facebook_login_fragment_progress_bar = 0x7f0900a2;
    public static final int com_facebook_smart_instructions_0 = 0x7f0900a3;
    public static final int com_facebook_smart_instructions_or = 0x7f0900a4;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0900a5;
    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0900a6;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0900a7;
    public static final int com_microsoft_aad_adal_editDummyText = 0x7f0900a8;
    public static final int com_microsoft_aad_adal_progressBar = 0x7f0900a9;
    public static final int com_microsoft_aad_adal_webView1 = 0x7f0900aa;
    public static final int confirm = 0x7f0900ac;
    public static final int confirmation_code = 0x7f0900ad;
    public static final int container = 0x7f0900ae;
    public static final int content = 0x7f0900af;
    public static final int contentPanel = 0x7f0900b0;
    public static final int content_container = 0x7f0900b1;
    public static final int content_layout = 0x7f0900b2;
    public static final int coordinator = 0x7f0900b9;
    public static final int custom = 0x7f0900bd;
    public static final int customPanel = 0x7f0900be;
    public static final int dark = 0x7f0900bf;
    public static final int dataBinding = 0x7f0900c0;
    public static final int day = 0x7f0900c1;
    public static final int decor_content_parent = 0x7f0900c5;
    public static final int default_activity_button = 0x7f0900c6;
    public static final int desc = 0x7f0900c9;
    public static final int design_bottom_sheet = 0x7f0900ca;
    public static final int design_menu_item_action_area = 0x7f0900cb;
    public static final int design_menu_item_action_area_stub = 0x7f0900cc;
    public static final int design_menu_item_text = 0x7f0900cd;
    public static final int design_navigation_view = 0x7f0900ce;
    public static final int disableHome = 0x7f0900d3;
    public static final int display_always = 0x7f0900d4;
    /**
     * These ints are lookup keys, not the views themselves. For example,
     * View.findViewById(R$id.editPassword) searches that view's hierarchy for a view whose id
     * equals 0x7f0900e0 and returns null if none has it. The caller must therefore check for null
     * when a layout may lack the id.
     */
    public static final int editPassword = 0x7f0900e0;
    public static final int editUserName = 0x7f0900e1;
    public static final int edit_query = 0x7f0900e5;
    public static final int empty_image = 0x7f0900e8;
    public static final int empty_recycler_view = 0x7f0900e9;
    public static final int empty_stub = 0x7f0900ea;
    public static final int empty_text = 0x7f0900eb;
    public static final int end = 0x7f0900ef;
    public static final int end_padder = 0x7f0900f0;
    public static final int expand_activities_button = 0x7f0900fd;
    public static final int expanded_menu = 0x7f0900fe;
    public static final int facebook_sign = 0x7f090100;
    public static final int facebook_switch = 0x7f090101;
    public static final int file_info = 0x7f090103;
    public static final int file_name = 0x7f090104;
    public static final int file_size = 0x7f090105;
    public static final int fill = 0x7f090107;
    public static final int fixed = 0x7f09010c;
    public static final int fl_editor_content = 0x7f09010d;
    public static final int fl_wps_pdf_login_root = 0x7f09010f;
    public static final int floating_bottom_sheet = 0x7f090110;
    public static final int forever = 0x7f090112;
    public static final int forget_password = 0x7f090113;
    public static final int ghost_view = 0x7f090117;
    /**
     * Ids of this kind can also serve as keys for View.setTag(int, Object). That method throws
     * IllegalArgumentException when the key's top byte is below 2. Every value here has top byte
     * 0x7f, so any of these fields passes the check, while a small literal such as 1 would not.
     */
    public static final int glide_custom_view_target_tag = 0x7f090118;
    public static final int gone = 0x7f09011a;
    public static final int google_switch = 0x7f09011f;
    public static final int gridView = 0x7f090124;
    public static final int grid_layout = 0x7f090125;
    public static final int home = 0x7f09012a;
    public static final int homeAsUp = 0x7f09012b;
    public static final int horizontal = 0x7f090131;
    public static final int icon = 0x7f090132;
    public static final int icon0 = 0x7f090133;
    public static final int icon1 = 0x7f090134;
    public static final int icon2 = 0x7f090135;
    public static final int icon3 = 0x7f090136;
    public static final int icon4 = 0x7f090137;
    public static final int icon_group = 0x7f090138;
    public static final int icon_only = 0x7f090139;
    public static final int ifRoom = 0x7f09013a;
    public static final int image = 0x7f09013b;
    public static final int img_basic = 0x7f09013f;
    public static final int img_pay = 0x7f090143;
    public static final int img_premium = 0x7f090144;
    public static final int img_preview = 0x7f090145;
    public static final int immersion_fits_layout_overlap = 0x7f090146;
    public static final int immersion_navigation_bar_view = 0x7f090147;
    public static final int immersion_status_bar_view = 0x7f090148;
    public static final int indicator = 0x7f09014c;
    public static final int info = 0x7f09014d;
    public static final int inline = 0x7f09014e;
    public static final int invisible = 0x7f090150;
    public static final int italic = 0x7f090151;
    public static final int itemView = 0x7f090152;
    public static final int item_touch_helper_previous_elevation = 0x7f090156;
    public static final int iv_close_dialog = 0x7f09015d;
    public static final int iv_member_icon = 0x7f09016c;
    public static final int iv_selected_pay = 0x7f090175;
    public static final int large = 0x7f090181;
    public static final int largeLabel = 0x7f090182;
    public static final int layout0 = 0x7f090185;
    public static final int layout1 = 0x7f090186;
    public static final int layout2 = 0x7f090187;
    public static final int layout3 = 0x7f090188;
    public static final int layout4 = 0x7f090189;
    public static final int learn_more = 0x7f09018a;
    public static final int left = 0x7f09018b;
    public static final int light = 0x7f09018c;
    public static final int line = 0x7f090190;
    /**
     * line1 and line3 are two distinct ids, 0x191 and 0x192, that sit next to each other because
     * no name sorts between them. The digit in a name has no link to the value, so line3 is not
     * line1 plus 2.
     */
    public static final int line1 = 0x7f090191;
    public static final int line3 = 0x7f090192;
    public static final int liner_ads = 0x7f090197;
    public static final int listMode = 0x7f09019b;
    public static final int list_item = 0x7f09019c;
    public static final int ll_annual = 0x7f09019d;
    public static final int ll_dialog_content = 0x7f0901a1;
    public static final int ll_free = 0x7f0901a4;
    public static final int ll_member = 0x7f0901a8;
    public static final int ll_month = 0x7f0901aa;
    public static final int ll_pay_view = 0x7f0901ad;
    public static final int ll_price = 0x7f0901ae;
    public static final int ll_quarterly = 0x7f0901af;
    public static final int ll_save_file = 0x7f0901b0;
    public static final int ll_title_bar = 0x7f0901b4;
    public static final int ll_user_member_subscription = 0x7f0901b9;
    public static final int ll_wps_pdf_login_content = 0x7f0901ba;
    public static final int masked = 0x7f0901c1;
    public static final int media_actions = 0x7f0901c4;
    public static final int menu_button = 0x7f0901c5;
    public static final int message = 0x7f0901c6;
    public static final int messenger_send_button = 0x7f0901c7;
    public static final int middle = 0x7f0901c9;
    public static final int mini = 0x7f0901ca;
    public static final int month = 0x7f0901cc;
    public static final int multiply = 0x7f0901ce;
    public static final int navigation_header_container = 0x7f0901d0;
    public static final int never = 0x7f0901d3;
    public static final int never_display = 0x7f0901d4;
    public static final int none = 0x7f0901d6;
    public static final int normal = 0x7f0901d7;
    public static final int notification_background = 0x7f0901d8;
    public static final int notification_main_column = 0x7f0901d9;
    public static final int notification_main_column_container = 0x7f0901da;
    public static final int ok = 0x7f0901dc;
    public static final int onAttachStateChangeListener = 0x7f0901dd;
    public static final int onDateChanged = 0x7f0901de;
    public static final int open_graph = 0x7f0901e2;
    /**
     * options1, options2 and options3 get consecutive entries, 0x1e5 to 0x1e7, only because their
     * names sort next to each other. Code that walks over them should still list the three fields
     * rather than step by 1.
     */
    public static final int options1 = 0x7f0901e5;
    public static final int options2 = 0x7f0901e6;
    public static final int options3 = 0x7f0901e7;
    public static final int optionspicker = 0x7f0901e8;
    public static final int other_partners_btn = 0x7f0901ea;
    public static final int other_partners_des = 0x7f0901eb;
    public static final int outmost_container = 0x7f0901ed;
    public static final int packed = 0x7f0901ee;
    public static final int page = 0x7f0901ef;
    public static final int parallax = 0x7f0901f0;
    public static final int parent = 0x7f0901f1;
    public static final int parentPanel = 0x7f0901f2;
    public static final int parent_matrix = 0x7f0901f3;
    public static final int password_user = 0x7f0901f4;
    public static final int pbv_annual = 0x7f0901fa;
    public static final int pbv_month = 0x7f0901fb;
    public static final int pbv_quarter = 0x7f0901fc;
    public static final int pdf_converter_subscription_order = 0x7f090205;
    public static final int pdf_user_login_content = 0x7f090227;
    public static final int pdf_vip_member_time = 0x7f090229;
    public static final int percent = 0x7f09022a;
    public static final int pin = 0x7f09022c;
    public static final int pinCode = 0x7f09022d;
    public static final int privacy_policy = 0x7f090236;
    public static final int privilege_layout = 0x7f090239;
    public static final int progress = 0x7f09023b;
    public static final int progress_bar = 0x7f09023c;
    public static final int progress_circular = 0x7f09023d;
    public static final int progress_horizontal = 0x7f09023e;
    public static final int progress_layout = 0x7f09023f;
    public static final int radio = 0x7f090248;
    public static final int rb_binding = 0x7f090249;
    public static final int rb_click = 0x7f09024a;
    public static final int rb_high_price = 0x7f09024b;
    public static final int rb_pay_failed = 0x7f09024c;
    public static final int recycler = 0x7f090252;
    public static final int recycler_view = 0x7f090254;
    public static final int register_email = 0x7f090257;
    public static final int rg_report = 0x7f09025e;
    public static final int right = 0x7f09025f;
    public static final int right_icon = 0x7f090262;
    public static final int right_side = 0x7f090263;
    public static final int right_title = 0x7f090264;
    public static final int rv_button = 0x7f090270;
    public static final int rv_member_privilege = 0x7f090277;
    public static final int rv_pay_method = 0x7f090279;
    public static final int rv_pay_view = 0x7f09027a;
    public static final int rv_topbar = 0x7f09027b;
    public static final int save_image_matrix = 0x7f09027c;
    public static final int save_non_transition_alpha = 0x7f09027d;
    public static final int save_scale_type = 0x7f090282;
    public static final int scan_close = 0x7f090284;
    public static final int screen = 0x7f090289;
    public static final int scrollIndicatorDown = 0x7f09028d;
    public static final int scrollIndicatorUp = 0x7f09028e;
    public static final int scrollView = 0x7f09028f;
    public static final int scrollable = 0x7f090291;
    public static final int search = 0x7f090292;
    public static final int search_badge = 0x7f090293;
    public static final int search_bar = 0x7f090294;
    public static final int search_button = 0x7f090297;
    public static final int search_close_btn = 0x7f090298;
    public static final int search_edit_frame = 0x7f09029a;
    public static final int search_go_btn = 0x7f09029b;
    public static final int search_mag_icon = 0x7f09029c;
    public static final int search_plate = 0x7f09029e;
    public static final int search_src_text = 0x7f0902a0;
    public static final int search_voice_btn = 0x7f0902a2;
    public static final int select_dialog_listview = 0x7f0902a5;
    public static final int shadow_annual = 0x7f0902b4;
    public static final int shadow_free_trial = 0x7f0902b5;
    public static final int shadow_month = 0x7f0902b6;
    /**
     * share0 to share4 run from 0x2b8 to 0x2bc in digit order, since '0' to '4' are consecutive
     * ASCII codes. share_list_layout follows at 0x2bd because '_' sorts above the digits.
     */
    public static final int share0 = 0x7f0902b8;
    public static final int share1 = 0x7f0902b9;
    public static final int share2 = 0x7f0902ba;
    public static final int share3 = 0x7f0902bb;
    public static final int share4 = 0x7f0902bc;
    public static final int share_list_layout = 0x7f0902bd;
    public static final int share_mid_line = 0x7f0902be;
    public static final int share_pic = 0x7f0902bf;
    public static final int share_type = 0x7f0902c0;
    public static final int shortcut = 0x7f0902c1;
    public static final int showCustom = 0x7f0902c2;
    public static final int showHome = 0x7f0902c3;
    public static final int showTitle = 0x7f0902c4;
    public static final int sign_cloud = 0x7f0902c6;
    public static final int small = 0x7f0902cc;
    public static final int smallLabel = 0x7f0902cd;
    public static final int snackbar_action = 0x7f0902ce;
    public static final int snackbar_text = 0x7f0902cf;
    public static final int spacer = 0x7f0902d3;
    public static final int split_action_bar = 0x7f0902d6;
    public static final int spread = 0x7f0902d7;
    public static final int spread_inside = 0x7f0902d8;
    public static final int src_atop = 0x7f0902d9;
    public static final int src_in = 0x7f0902da;
    public static final int src_over = 0x7f0902db;
    public static final int standard = 0x7f0902dc;
    public static final int start = 0x7f0902de;
    public static final int status_bar_latest_event_content = 0x7f0902df;
    public static final int sub_title = 0x7f0902e0;
    public static final int submenuarrow = 0x7f0902e1;
    public static final int submit_area = 0x7f0902e2;
    public static final int subscription_tab = 0x7f0902e3;
    public static final int tabMode = 0x7f0902e9;
    public static final int tag_transition_group = 0x7f0902ec;
    public static final int text = 0x7f0902fd;
    public static final int text2 = 0x7f0902fe;
    public static final int textSpacerNoButtons = 0x7f0902ff;
    public static final int textSpacerNoTitle = 0x7f090300;
    public static final int textWatcher = 0x7f090303;
    /**
     * text_input_password_toggle (0x304) sorts before textinput_counter (0x31c). At the fifth
     * character, '_' (0x5F) is below 'i' (0x69), even though both names start with the same four
     * letters.
     */
    public static final int text_input_password_toggle = 0x7f090304;
    public static final int textinput_counter = 0x7f09031c;
    public static final int textinput_error = 0x7f09031d;
    public static final int third_dropbox = 0x7f09031e;
    public static final int third_facebook = 0x7f09031f;
    public static final int third_twitter = 0x7f090320;
    public static final int time = 0x7f090325;
    public static final int timepicker = 0x7f090326;
    public static final int title = 0x7f090327;
    public static final int titleDividerNoCustom = 0x7f090328;
    public static final int title_bar_container = 0x7f090329;
    public static final int title_template = 0x7f09032a;
    public static final int toolbar = 0x7f09032c;
    public static final int toolbar_layout = 0x7f09032d;
    public static final int top = 0x7f09032e;
    public static final int topPanel = 0x7f090330;
    public static final int touch_outside = 0x7f09033c;
    public static final int transition_current_scene = 0x7f09033d;
    public static final int transition_layout_save = 0x7f09033e;
    public static final int transition_position = 0x7f09033f;
    public static final int transition_scene_layoutid_cache = 0x7f090340;
    public static final int transition_transform = 0x7f090341;
    /**
     * tvTitle and tv_title are different fields with different values, 0x342 and 0x3c0. 'T' (0x54)
     * sorts below '_' (0x5F), so tvTitle lands just before the whole tv_ block rather than next to
     * tv_title.
     */
    public static final int tvTitle = 0x7f090342;
    public static final int tv_annual = 0x7f090348;
    public static final int tv_annual_dis = 0x7f090349;
    public static final int tv_annual_price = 0x7f09034a;
    public static final int tv_annual_sku_dis_price = 0x7f09034b;
    public static final int tv_annual_sku_price = 0x7f09034c;
    public static final int tv_app_name = 0x7f09034d;
    public static final int tv_basic = 0x7f09034f;
    public static final int tv_camera = 0x7f090350;
    public static final int tv_cancel = 0x7f090351;
    public static final int tv_cancel_free = 0x7f090352;
    public static final int tv_close = 0x7f090355;
    public static final int tv_confirm = 0x7f090356;
    public static final int tv_default_price = 0x7f090358;
    public static final int tv_dialog_content = 0x7f09035a;
    public static final int tv_dir = 0x7f09035b;
    public static final int tv_dis_price = 0x7f09035c;
    public static final int tv_discount = 0x7f09035d;
    public static final int tv_download_wps = 0x7f090360;
    public static final int tv_font_count = 0x7f090365;
    public static final int tv_font_divide = 0x7f090366;
    public static final int tv_font_order = 0x7f090367;
    public static final int tv_free_day = 0x7f090368;
    public static final int tv_free_price = 0x7f090369;
    public static final int tv_free_trail = 0x7f09036a;
    public static final int tv_free_trail_content = 0x7f09036b;
    public static final int tv_go_premium = 0x7f09036d;
    public static final int tv_google = 0x7f09036e;
    public static final int tv_google_pay = 0x7f09036f;
    public static final int tv_gp_free_trail = 0x7f090370;
    public static final int tv_introductory = 0x7f090372;
    public static final int tv_item_title = 0x7f090374;
    public static final int tv_item_unit = 0x7f090376;
    public static final int tv_later = 0x7f090377;
    public static final int tv_leave = 0x7f090378;
    public static final int tv_member = 0x7f09037d;
    public static final int tv_month = 0x7f090380;
    public static final int tv_month_dis = 0x7f090381;
    public static final int tv_month_introductory = 0x7f090382;
    public static final int tv_month_price = 0x7f090383;
    public static final int tv_next_time = 0x7f090388;
    public static final int tv_off_price = 0x7f09038a;
    public static final int tv_optimize_content = 0x7f09038b;
    public static final int tv_order = 0x7f09038c;
    /**
     * tv_pass1 to tv_pass6 occupy consecutive entries, 0x390 to 0x395, by name order alone. Any
     * code that treats them as a sequence still has to list all six fields, because the values
     * would shift if a name were added between them.
     */
    public static final int tv_pass1 = 0x7f090390;
    public static final int tv_pass2 = 0x7f090391;
    public static final int tv_pass3 = 0x7f090392;
    public static final int tv_pass4 = 0x7f090393;
    public static final int tv_pass5 = 0x7f090394;
    public static final int tv_pass6 = 0x7f090395;
    public static final int tv_pay_price = 0x7f090397;
    public static final int tv_pay_retry = 0x7f090398;
    public static final int tv_pay_tm = 0x7f090399;
    public static final int tv_pdf_no_pay = 0x7f09039e;
    public static final int tv_pdf_sub_name = 0x7f09039f;
    public static final int tv_pdf_sub_time = 0x7f0903a0;
    public static final int tv_pkg_name = 0x7f0903a1;
    public static final int tv_pkg_size = 0x7f0903a2;
    public static final int tv_premium = 0x7f0903a3;
    public static final int tv_price = 0x7f0903a4;
    public static final int tv_price_explanation = 0x7f0903a5;
    public static final int tv_rating = 0x7f0903a9;
    public static final int tv_re_buy = 0x7f0903aa;
    public static final int tv_report = 0x7f0903b0;
    public static final int tv_save_later = 0x7f0903b5;
    public static final int tv_subscription_privilege = 0x7f0903bc;
    public static final int tv_title = 0x7f0903c0;
    public static final int tv_title_num = 0x7f0903c1;
    public static final int tv_title_point = 0x7f0903c2;
    public static final int uniform = 0x7f0903ce;
    public static final int unknown = 0x7f0903cf;
    public static final int up = 0x7f0903d0;
    public static final int useLogo = 0x7f0903d2;
    public static final int user_account_logout = 0x7f0903d4;
    public static final int user_account_mode = 0x7f0903d5;
    public static final int user_account_other = 0x7f0903d6;
    public static final int user_header = 0x7f0903d7;
    public static final int user_nick_name = 0x7f0903d9;
    public static final int user_privacy = 0x7f0903da;
    public static final int v_line = 0x7f0903dc;
    public static final int vertical = 0x7f0903de;
    public static final int view_head = 0x7f0903e0;
    public static final int view_horizon = 0x7f0903e1;
    public static final int view_offset_helper = 0x7f0903e2;
    public static final int view_pager = 0x7f0903e3;
    public static final int view_vertical = 0x7f0903e4;
    public static final int visible = 0x7f0903e5;
    /**
     * Java field names are case-sensitive, so webView1 (0x3e8) and webview (0x3e9) are unrelated
     * ids. A layout and the code that reads it must use the same spelling.
     */
    public static final int webView1 = 0x7f0903e8;
    public static final int webview = 0x7f0903e9;
    public static final int wide = 0x7f0903eb;
    public static final int withText = 0x7f0903ec;
    public static final int wps_login = 0x7f0903ed;
    public static final int wrap = 0x7f0903ee;
    public static final int wrap_content = 0x7f0903ef;
    /**
     * year holds the highest entry, 0x03f0 (1008). This is far below the 16-bit entry limit of
     * 0xFFFF, so the type byte stays 0x09 for every field in the class.
     */
    public static final int year = 0x7f0903f0;

    /**
     * Private, so code outside the class cannot create an instance, and final on the class stops
     * subclassing. The fields are meant to be read only as R$id.name.
     */
    private R$id() {
    }
}
