/*
 * Maps each name to a fixed int constant in one flat table of public static final fields, with
 * nothing computed at run time. Every value shares the upper half 0x7f09, and the lower half rises
 * strictly down the list, so no two fields here hold the same number. Each field is a compile-time
 * constant, so the compiler copies its value into any class that reads it, and a changed value
 * reaches those classes only after they are recompiled. The class has no mutable state and no call
 * order to keep.
 */
package cn.norvavio.pdf.cloud;

/**
 * Declared final with only a private constructor, so it cannot be subclassed or instantiated from
 * outside and acts only as a namespace for its constants.
 */
public final class R$id {
    /**
     * Names are ordered by ASCII code, so this capitalised name sorts ahead of every lowercase
     * one, and values rise with the names. 0x7f090003 is the smallest value in the table and
     * 0x7f0903f0, on year, the largest.
     */
    public static final int LinearLayout1 = 0x7f090003;
    /**
     * The low half jumps from 0x0003 to 0x000b here, and the numbers in between belong to no field
     * of this class, so neighbouring names need not hold neighbouring values.
     */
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
     * Another gap: action_mode_close_button is 0x7f09001b and this field is 0x7f09001d, so
     * 0x7f09001c is unused in this table. The run from action_bar (0x7f09000c) to
     * action_mode_close_button has no break, giving action_bar_title - action_bar = 6.
     */
    public static final int action_text = 0x7f09001d;
    public static final int actions = 0x7f09001e;
    public static final int activity_chooser_view_content = 0x7f09001f;
    /**
     * Values 0x7f090020 and 0x7f090021 are skipped, so add is three past
     * activity_chooser_view_content: 0x7f090022 - 0x7f09001f = 3.
     */
    public static final int add = 0x7f090022;
    public static final int adjust_height = 0x7f090024;
    public static final int adjust_width = 0x7f090025;
    public static final int ads_privacy = 0x7f090026;
    public static final int ads_prompt_des = 0x7f090027;
    public static final int ads_setting = 0x7f090028;
    public static final int agree = 0x7f090029;
    /**
     * alertTitle comes before alert_input because 'T' (0x54) sorts before '_' (0x5f). The same
     * rule puts btnCancel before btn_facebook and tvTitle before tv_camera.
     */
    public static final int alertTitle = 0x7f09002a;
    public static final int alert_input = 0x7f09002b;
    public static final int app_logo = 0x7f090035;
    public static final int app_title = 0x7f090036;
    public static final int async = 0x7f090038;
    public static final int auto = 0x7f09003a;
    public static final int automatic = 0x7f09003c;
    public static final int back_skip = 0x7f09003e;
    public static final int blocking = 0x7f090045;
    public static final int bottom = 0x7f090048;
    public static final int box_count = 0x7f090055;
    public static final int btnCancel = 0x7f090059;
    public static final int btnSubmit = 0x7f09005a;
    public static final int btn_facebook = 0x7f09005b;
    public static final int btn_google = 0x7f09005c;
    public static final int button = 0x7f090060;
    public static final int buttonPanel = 0x7f090061;
    /**
     * The four button fields follow name order, not number order: button_four is 0x7f090062,
     * button_one 0x7f090063, button_three 0x7f090064 and button_two 0x7f090065, so button_two -
     * button_one is 2, not 1.
     */
    public static final int button_four = 0x7f090062;
    public static final int button_one = 0x7f090063;
    public static final int button_three = 0x7f090064;
    public static final int button_two = 0x7f090065;
    public static final int cancel = 0x7f090073;
    public static final int cancel_action = 0x7f090074;
    public static final int cancel_button = 0x7f090075;
    public static final int cancle = 0x7f090076;
    public static final int center = 0x7f09007c;
    public static final int checkbox = 0x7f090089;
    public static final int chronometer = 0x7f09008b;
    public static final int close = 0x7f090094;
    /**
     * From here through the three fields after com_facebook_tooltip_bubble_view_top_pointer, the
     * values run 0x7f09009e to 0x7f0900aa without a gap, thirteen consecutive fields. confirm then
     * resumes at 0x7f0900ac.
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
    public static final int directory_name = 0x7f0900d1;
    public static final int directory_scroll = 0x7f0900d2;
    public static final int display_always = 0x7f0900d4;
    /**
     * editPassword and editUserName sit on adjacent values 0x7f0900e0 and 0x7f0900e1. edit_query
     * sorts after them because '_' follows the capital letters, and it sits at 0x7f0900e5, four
     * past editUserName.
     */
    public static final int editPassword = 0x7f0900e0;
    public static final int editUserName = 0x7f0900e1;
    public static final int edit_query = 0x7f0900e5;
    public static final int end = 0x7f0900ef;
    public static final int end_padder = 0x7f0900f0;
    public static final int expand_activities_button = 0x7f0900fd;
    public static final int expanded_menu = 0x7f0900fe;
    public static final int facebook_switch = 0x7f090101;
    public static final int file_info = 0x7f090103;
    public static final int file_name = 0x7f090104;
    public static final int file_size = 0x7f090105;
    public static final int fileradar_layout_divide = 0x7f090106;
    public static final int fill = 0x7f090107;
    public static final int first_path_text = 0x7f09010b;
    public static final int fixed = 0x7f09010c;
    public static final int floating_bottom_sheet = 0x7f090110;
    public static final int forever = 0x7f090112;
    public static final int ghost_view = 0x7f090117;
    public static final int glide_custom_view_target_tag = 0x7f090118;
    public static final int gone = 0x7f09011a;
    public static final int google_switch = 0x7f09011f;
    public static final int gridView = 0x7f090124;
    public static final int home = 0x7f09012a;
    public static final int horizontal = 0x7f090131;
    public static final int icon = 0x7f090132;
    /**
     * icon0 to icon4 occupy consecutive values 0x7f090133 to 0x7f090137, so for these five fields
     * iconN equals icon0 + N. For example, icon3 = 0x7f090133 + 3 = 0x7f090136. The plain name
     * icon holds the value just below icon0.
     */
    public static final int icon0 = 0x7f090133;
    public static final int icon1 = 0x7f090134;
    public static final int icon2 = 0x7f090135;
    public static final int icon3 = 0x7f090136;
    public static final int icon4 = 0x7f090137;
    public static final int icon_group = 0x7f090138;
    public static final int icon_only = 0x7f090139;
    public static final int image = 0x7f09013b;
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
    public static final int iv_item_icon = 0x7f090167;
    public static final int large = 0x7f090181;
    public static final int largeLabel = 0x7f090182;
    /**
     * layout0 to layout4 likewise run from 0x7f090185 to 0x7f090189, so layout4 - layout0 = 4.
     */
    public static final int layout0 = 0x7f090185;
    public static final int layout1 = 0x7f090186;
    public static final int layout2 = 0x7f090187;
    public static final int layout3 = 0x7f090188;
    public static final int layout4 = 0x7f090189;
    public static final int learn_more = 0x7f09018a;
    public static final int left = 0x7f09018b;
    public static final int light = 0x7f09018c;
    public static final int line = 0x7f090190;
    public static final int line1 = 0x7f090191;
    /**
     * There is no line2: line1 is 0x7f090191 and line3 is 0x7f090192, so a numeric suffix does not
     * predict spacing, and line3 - line1 is 1.
     */
    public static final int line3 = 0x7f090192;
    public static final int listMode = 0x7f09019b;
    public static final int list_item = 0x7f09019c;
    public static final int loading_size = 0x7f0901bb;
    public static final int loading_text = 0x7f0901bc;
    public static final int masked = 0x7f0901c1;
    public static final int media_actions = 0x7f0901c4;
    public static final int menu_button = 0x7f0901c5;
    public static final int message = 0x7f0901c6;
    public static final int messenger_send_button = 0x7f0901c7;
    public static final int mini = 0x7f0901ca;
    public static final int month = 0x7f0901cc;
    public static final int multiply = 0x7f0901ce;
    public static final int navigation_header_container = 0x7f0901d0;
    public static final int never_display = 0x7f0901d4;
    public static final int none = 0x7f0901d6;
    public static final int normal = 0x7f0901d7;
    public static final int notification_background = 0x7f0901d8;
    public static final int notification_main_column = 0x7f0901d9;
    public static final int notification_main_column_container = 0x7f0901da;
    public static final int ok = 0x7f0901dc;
    /**
     * onAttachStateChangeListener (0x7f0901dd), and textWatcher further down (0x7f090303), are
     * only int values in this class; no listener or watcher object is held here.
     */
    public static final int onAttachStateChangeListener = 0x7f0901dd;
    public static final int onDateChanged = 0x7f0901de;
    public static final int open_graph = 0x7f0901e2;
    /**
     * options1 to options3 are consecutive, 0x7f0901e5 to 0x7f0901e7, with optionspicker directly
     * after at 0x7f0901e8.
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
    /**
     * A wide gap opens before percent: parent_matrix is 0x7f0901f3 and percent is 0x7f09022a, a
     * step of 0x37, so the 54 values between them match no field.
     */
    public static final int percent = 0x7f09022a;
    public static final int pin = 0x7f09022c;
    public static final int pinCode = 0x7f09022d;
    public static final int privacy_policy = 0x7f090236;
    public static final int progress = 0x7f09023b;
    public static final int progress_bar = 0x7f09023c;
    public static final int progress_circular = 0x7f09023d;
    public static final int progress_horizontal = 0x7f09023e;
    public static final int progress_layout = 0x7f09023f;
    public static final int radio = 0x7f090248;
    public static final int recycler_content = 0x7f090253;
    public static final int refresh_layout = 0x7f090256;
    public static final int right = 0x7f09025f;
    public static final int right_icon = 0x7f090262;
    public static final int right_side = 0x7f090263;
    public static final int right_title = 0x7f090264;
    public static final int rv_google_file_item = 0x7f090274;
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
    /**
     * share0 to share4 run from 0x7f0902b8 to 0x7f0902bc. The next five fields continue without a
     * break up to shortcut at 0x7f0902c1.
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
    public static final int tabMode = 0x7f0902e9;
    public static final int tag_transition_group = 0x7f0902ec;
    public static final int text = 0x7f0902fd;
    public static final int text2 = 0x7f0902fe;
    public static final int textSpacerNoButtons = 0x7f0902ff;
    public static final int textSpacerNoTitle = 0x7f090300;
    public static final int textWatcher = 0x7f090303;
    public static final int text_input_password_toggle = 0x7f090304;
    /**
     * textinput_counter sorts after text_input_password_toggle because '_' (0x5f) comes before 'i'
     * (0x69), and the value jumps by 0x18 between them.
     */
    public static final int textinput_counter = 0x7f09031c;
    public static final int textinput_error = 0x7f09031d;
    public static final int time = 0x7f090325;
    public static final int timepicker = 0x7f090326;
    public static final int title = 0x7f090327;
    public static final int titleDividerNoCustom = 0x7f090328;
    public static final int title_bar_container = 0x7f090329;
    public static final int title_template = 0x7f09032a;
    public static final int toolbar = 0x7f09032c;
    public static final int top = 0x7f09032e;
    public static final int topPanel = 0x7f090330;
    public static final int touch_outside = 0x7f09033c;
    public static final int transition_current_scene = 0x7f09033d;
    public static final int transition_layout_save = 0x7f09033e;
    public static final int transition_position = 0x7f09033f;
    public static final int transition_scene_layoutid_cache = 0x7f090340;
    public static final int transition_transform = 0x7f090341;
    public static final int tvTitle = 0x7f090342;
    public static final int tv_camera = 0x7f090350;
    public static final int tv_dir = 0x7f09035b;
    public static final int tv_file_item_tittle = 0x7f090362;
    public static final int tv_item_detail_date = 0x7f090373;
    /**
     * tv_pass1 to tv_pass6 are consecutive, 0x7f090390 to 0x7f090395, so tv_passN equals tv_pass1
     * + N - 1. For example, tv_pass6 = 0x7f090390 + 5 = 0x7f090395.
     */
    public static final int tv_pass1 = 0x7f090390;
    public static final int tv_pass2 = 0x7f090391;
    public static final int tv_pass3 = 0x7f090392;
    public static final int tv_pass4 = 0x7f090393;
    public static final int tv_pass5 = 0x7f090394;
    public static final int tv_pass6 = 0x7f090395;
    /**
     * The widest gap in the class lies just above. tv_pass6 is 0x7f090395 and uniform is
     * 0x7f0903ce, a step of 0x39, so the 56 values in between match no field here.
     */
    public static final int uniform = 0x7f0903ce;
    public static final int unknown = 0x7f0903cf;
    public static final int up = 0x7f0903d0;
    public static final int upload_file_to_google = 0x7f0903d1;
    public static final int user_privacy = 0x7f0903da;
    public static final int vertical = 0x7f0903de;
    public static final int view_offset_helper = 0x7f0903e2;
    public static final int visible = 0x7f0903e5;
    /**
     * webView1 and webview differ only in letter case and hold different values, 0x7f0903e8 and
     * 0x7f0903e9. Java names are case-sensitive, so the two are distinct fields and cannot be
     * swapped.
     */
    public static final int webView1 = 0x7f0903e8;
    public static final int webview = 0x7f0903e9;
    public static final int wide = 0x7f0903eb;
    public static final int wrap = 0x7f0903ee;
    public static final int wrap_content = 0x7f0903ef;
    /**
     * year holds the highest value in this class. Every value here stays below 0x80000000, so all
     * of them are positive ints, and a sign check never misreads one.
     */
    public static final int year = 0x7f0903f0;

    /**
     * Empty and private, so nothing outside the class can create an instance, and the fields are
     * read only through the class name.
     */
    private R$id() {}
}
