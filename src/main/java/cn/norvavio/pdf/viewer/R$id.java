/*
 * Holds one public static final int per named view identifier, so Java code can refer to an
 * identifier by name rather than by its number. Each field is a compile-time constant, so javac
 * copies its value into every class that reads it, and a changed value here reaches those callers
 * only when they are recompiled too. Across the listed order, from ALT to year, the values rise
 * strictly, so no two fields share a value. There is no mutable state and no method does work, so
 * no call order applies.
 */
package cn.norvavio.pdf.viewer;

/**
 * Declared final with only a private constructor, so the class can be neither subclassed nor
 * instantiated from outside, and its fields are read statically, e.g. R$id.toolbar. Because each
 * field is a constant expression, it may serve as a case label in a switch over an int or as an
 * annotation element value. A switch that names two of these fields in its labels relies on their
 * values being distinct.
 */
public final class R$id
{
    /**
     * The capitalised names come first because uppercase letters sort before lowercase ones in
     * character-code order. Their values run without a gap from 2131296256 to 2131296262; for
     * example, CTRL minus ALT is 1.
     */
    public static final int ALT = 2131296256;
    public static final int CTRL = 2131296257;
    public static final int FUNCTION = 2131296258;
    public static final int LinearLayout1 = 2131296259;
    public static final int META = 2131296260;
    public static final int SHIFT = 2131296261;
    public static final int SYM = 2131296262;
    /**
     * Values are not contiguous across the table: SYM is 2131296262 and action0 is 2131296267, so
     * the four numbers between them belong to no field here. Code must not assume that a field's
     * value is the previous field's value plus one, or derive one identifier from another by
     * arithmetic.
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
    public static final int always = 2131296304;
    public static final int annotation_dialog_content_bg = 2131296306;
    public static final int annotation_dialog_title_bg = 2131296307;
    public static final int app_bar = 2131296308;
    public static final int app_logo = 2131296309;
    public static final int app_title = 2131296310;
    public static final int async = 2131296312;
    public static final int auto = 2131296314;
    public static final int automatic = 2131296316;
    public static final int back_skip = 2131296318;
    public static final int backward = 2131296319;
    public static final int beginning = 2131296323;
    public static final int blocking = 2131296325;
    public static final int bookmark_bt = 2131296326;
    public static final int bookmark_stub = 2131296327;
    public static final int bottom = 2131296328;
    public static final int bottom_bg = 2131296338;
    public static final int bottom_layout = 2131296340;
    public static final int box_count = 2131296341;
    public static final int bt_annotation_info_save = 2131296343;
    public static final int bt_save = 2131296344;
    public static final int btnCancel = 2131296345;
    public static final int btnSubmit = 2131296346;
    public static final int btn_facebook = 2131296347;
    public static final int btn_google = 2131296348;
    public static final int button = 2131296352;
    public static final int buttonPanel = 2131296353;
    /**
     * The four button_ fields are ordered by the spelling of the word, not by the number it names:
     * button_four is 2131296354, button_one 2131296355, button_three 2131296356 and button_two
     * 2131296357. Stepping upward by one from button_one therefore visits three and two, not two
     * and three, and never reaches four.
     */
    public static final int button_four = 2131296354;
    public static final int button_one = 2131296355;
    public static final int button_three = 2131296356;
    public static final int button_two = 2131296357;
    public static final int cancel = 2131296371;
    public static final int cancel_action = 2131296372;
    public static final int cancel_button = 2131296373;
    public static final int cancle = 2131296374;
    public static final int catalog_stub = 2131296376;
    public static final int center = 2131296380;
    /**
     * checkMark (2131296385) and check_mark (2131296386) are separate fields with different
     * values, although their names differ only in letter case and an underscore. Using one where
     * the other is meant still compiles but addresses a different identifier.
     */
    public static final int checkMark = 2131296385;
    public static final int check_mark = 2131296386;
    public static final int check_mark_blue = 2131296387;
    public static final int check_mark_dark = 2131296388;
    public static final int check_mark_green = 2131296389;
    public static final int check_mark_line = 2131296390;
    public static final int check_mark_red = 2131296391;
    public static final int checkbox = 2131296393;
    public static final int chronometer = 2131296395;
    public static final int close = 2131296404;
    public static final int collapseActionView = 2131296407;
    /**
     * color_0 through color_4 hold consecutive values, 2131296409 to 2131296413, so within this
     * group color_0 + i equals the value of color_i for i from 0 to 4. icon0 to icon4 (2131296563
     * to 2131296567), layout0 to layout4 (2131296645 to 2131296649) and share0 to share4
     * (2131296952 to 2131296956) are contiguous in the same way. Any such arithmetic ties the
     * caller to the exact literals written here.
     */
    public static final int color_0 = 2131296409;
    public static final int color_1 = 2131296410;
    public static final int color_2 = 2131296411;
    public static final int color_3 = 2131296412;
    public static final int color_4 = 2131296413;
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
    public static final int content = 2131296431;
    public static final int contentPanel = 2131296432;
    public static final int content_container = 2131296433;
    public static final int content_layout = 2131296434;
    public static final int coordinator = 2131296441;
    public static final int custom = 2131296445;
    public static final int customPanel = 2131296446;
    public static final int dark = 2131296447;
    public static final int dataBinding = 2131296448;
    public static final int day = 2131296449;
    public static final int decor_content_parent = 2131296453;
    public static final int default_activity_button = 2131296454;
    public static final int delete_line = 2131296456;
    public static final int desc = 2131296457;
    public static final int design_bottom_sheet = 2131296458;
    public static final int design_menu_item_action_area = 2131296459;
    public static final int design_menu_item_action_area_stub = 2131296460;
    public static final int design_menu_item_text = 2131296461;
    public static final int design_navigation_view = 2131296462;
    public static final int directory_name = 2131296465;
    public static final int directory_scroll = 2131296466;
    public static final int disableHome = 2131296467;
    public static final int display_always = 2131296468;
    public static final int draw = 2131296473;
    public static final int drawer_layout = 2131296475;
    public static final int editPassword = 2131296480;
    public static final int editUserName = 2131296481;
    public static final int edit_query = 2131296485;
    public static final int emptyLayout = 2131296487;
    public static final int empty_image = 2131296488;
    public static final int empty_recycler_view = 2131296489;
    public static final int empty_stub = 2131296490;
    public static final int empty_text = 2131296491;
    public static final int empty_view = 2131296492;
    public static final int end = 2131296495;
    public static final int end_padder = 2131296496;
    public static final int erase_layout = 2131296499;
    public static final int eraser_seek_bar = 2131296500;
    public static final int eraser_seek_layout = 2131296501;
    public static final int et_annotation_info_content = 2131296502;
    public static final int exit = 2131296507;
    public static final int expand_activities_button = 2131296509;
    public static final int expanded_menu = 2131296510;
    public static final int facebook_switch = 2131296513;
    public static final int file_info = 2131296515;
    public static final int file_name = 2131296516;
    public static final int file_size = 2131296517;
    public static final int fileradar_layout_divide = 2131296518;
    public static final int fill = 2131296519;
    public static final int first_path_text = 2131296523;
    public static final int fixed = 2131296524;
    public static final int fl_editor_content = 2131296525;
    public static final int floating_bottom_sheet = 2131296528;
    public static final int forever = 2131296530;
    public static final int forward = 2131296532;
    public static final int ghost_view = 2131296535;
    public static final int glide_custom_view_target_tag = 2131296536;
    public static final int gone = 2131296538;
    public static final int google_switch = 2131296543;
    public static final int gridView = 2131296548;
    public static final int grid_layout = 2131296549;
    public static final int home = 2131296554;
    public static final int homeAsUp = 2131296555;
    public static final int horizontal = 2131296561;
    public static final int icon = 2131296562;
    public static final int icon0 = 2131296563;
    public static final int icon1 = 2131296564;
    public static final int icon2 = 2131296565;
    public static final int icon3 = 2131296566;
    public static final int icon4 = 2131296567;
    public static final int icon_group = 2131296568;
    public static final int icon_only = 2131296569;
    public static final int ifRoom = 2131296570;
    public static final int image = 2131296571;
    public static final int img_anno_draw_eraser = 2131296573;
    public static final int img_anno_draw_pen = 2131296574;
    public static final int img_basic = 2131296575;
    public static final int img_font_plus = 2131296576;
    public static final int img_font_reduce = 2131296577;
    public static final int img_pay = 2131296579;
    public static final int img_premium = 2131296580;
    public static final int img_preview = 2131296581;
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
    public static final int iv_annotation_edit = 2131296601;
    public static final int iv_annotation_type = 2131296602;
    public static final int iv_back = 2131296603;
    public static final int iv_close_dialog = 2131296605;
    public static final int iv_delete = 2131296607;
    public static final int iv_item_icon = 2131296615;
    public static final int iv_left = 2131296617;
    public static final int iv_list = 2131296618;
    public static final int iv_member_icon = 2131296620;
    public static final int iv_menu = 2131296621;
    public static final int iv_reply_edit = 2131296627;
    public static final int iv_right = 2131296628;
    public static final int iv_selected_pay = 2131296629;
    /**
     * iv_stroke_0 to iv_stroke_3 are also contiguous, 2131296631 to 2131296634. An index from 0 to
     * 3 added to iv_stroke_0 reaches each of them; an index of 4 gives 2131296635, which belongs
     * to no field in this class.
     */
    public static final int iv_stroke_0 = 2131296631;
    public static final int iv_stroke_1 = 2131296632;
    public static final int iv_stroke_2 = 2131296633;
    public static final int iv_stroke_3 = 2131296634;
    public static final int large = 2131296641;
    public static final int largeLabel = 2131296642;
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
     * line1 and line3 hold the adjacent values 2131296657 and 2131296658, and no field named line2
     * exists. The numeric suffix is therefore not an offset: line1 + 2 is 2131296659, which
     * matches no field here.
     */
    public static final int line1 = 2131296657;
    public static final int line3 = 2131296658;
    public static final int liner_ads = 2131296663;
    public static final int listMode = 2131296667;
    public static final int list_item = 2131296668;
    /**
     * ll_annual (2131296669), ll_month (2131296682) and ll_quarterly (2131296687) follow the
     * alphabetical order of their names, not any length of period, and gaps lie between them. Code
     * that picks one of them from a choice has to name each field rather than compute it.
     */
    public static final int ll_annual = 2131296669;
    public static final int ll_dialog_content = 2131296673;
    public static final int ll_free = 2131296676;
    public static final int ll_item = 2131296678;
    public static final int ll_member = 2131296680;
    public static final int ll_month = 2131296682;
    public static final int ll_pay_view = 2131296685;
    public static final int ll_price = 2131296686;
    public static final int ll_quarterly = 2131296687;
    public static final int ll_save_file = 2131296688;
    public static final int ll_title_bar = 2131296692;
    public static final int ll_user_member_subscription = 2131296697;
    public static final int loading_size = 2131296699;
    public static final int loading_text = 2131296700;
    public static final int mainList = 2131296703;
    public static final int masked = 2131296705;
    public static final int media_actions = 2131296708;
    public static final int menu_button = 2131296709;
    public static final int message = 2131296710;
    public static final int messenger_send_button = 2131296711;
    public static final int middle = 2131296713;
    public static final int mini = 2131296714;
    public static final int month = 2131296716;
    public static final int multiply = 2131296718;
    public static final int navigation_header_container = 2131296720;
    public static final int never = 2131296723;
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
    public static final int options1 = 2131296741;
    public static final int options2 = 2131296742;
    public static final int options3 = 2131296743;
    public static final int optionspicker = 2131296744;
    public static final int other_partners_btn = 2131296746;
    public static final int other_partners_des = 2131296747;
    public static final int outline_bt = 2131296748;
    public static final int outmost_container = 2131296749;
    public static final int packed = 2131296750;
    public static final int page = 2131296751;
    public static final int parallax = 2131296752;
    public static final int parent = 2131296753;
    public static final int parentPanel = 2131296754;
    public static final int parent_matrix = 2131296755;
    /**
     * pbv_annual, pbv_month and pbv_quarter are contiguous, 2131296762 to 2131296764, in name
     * order. The quarter field therefore has the largest value of the three, even though its name
     * sits between the other two if read as a length of time.
     */
    public static final int pbv_annual = 2131296762;
    public static final int pbv_month = 2131296763;
    public static final int pbv_quarter = 2131296764;
    public static final int pdf_annotation_view = 2131296765;
    public static final int pdf_converter_subscription_order = 2131296773;
    public static final int pdf_editor_picture_iv = 2131296788;
    public static final int pdf_editor_switch_guide_iv = 2131296789;
    public static final int pdf_editor_text_iv = 2131296790;
    public static final int pdf_framelayout = 2131296791;
    public static final int pdf_popmenu_arrow_bottom = 2131296796;
    public static final int pdf_popmenu_content_anchor_ = 2131296797;
    public static final int pdf_render_attached_view = 2131296798;
    public static final int pdf_render_view = 2131296799;
    public static final int pdf_shell_content = 2131296803;
    public static final int pdf_vip_member_time = 2131296809;
    public static final int percent = 2131296810;
    public static final int pin = 2131296812;
    public static final int pinCode = 2131296813;
    public static final int privacy_policy = 2131296822;
    public static final int privilege_layout = 2131296825;
    public static final int progress = 2131296827;
    public static final int progress_bar = 2131296828;
    public static final int progress_circular = 2131296829;
    public static final int progress_horizontal = 2131296830;
    public static final int progress_layout = 2131296831;
    public static final int radio = 2131296840;
    public static final int rb_binding = 2131296841;
    public static final int rb_click = 2131296842;
    public static final int rb_high_price = 2131296843;
    public static final int rb_pay_failed = 2131296844;
    public static final int recycle_panel = 2131296849;
    public static final int recycler = 2131296850;
    public static final int recycler_content = 2131296851;
    public static final int recycler_view = 2131296852;
    public static final int refresh_layout = 2131296854;
    public static final int remark = 2131296859;
    public static final int rg_report = 2131296862;
    public static final int right = 2131296863;
    public static final int right_icon = 2131296866;
    public static final int right_side = 2131296867;
    public static final int right_title = 2131296868;
    public static final int rl_content = 2131296869;
    public static final int rl_title = 2131296875;
    public static final int root_view = 2131296878;
    public static final int rv_button = 2131296880;
    public static final int rv_google_file_item = 2131296884;
    public static final int rv_info_list = 2131296885;
    public static final int rv_list = 2131296886;
    public static final int rv_member_privilege = 2131296887;
    public static final int rv_pay_method = 2131296889;
    public static final int rv_pay_view = 2131296890;
    public static final int rv_topbar = 2131296891;
    public static final int save_image_matrix = 2131296892;
    public static final int save_non_transition_alpha = 2131296893;
    public static final int save_scale_type = 2131296898;
    public static final int scan_close = 2131296900;
    public static final int screen = 2131296905;
    public static final int scrollIndicatorDown = 2131296909;
    public static final int scrollIndicatorUp = 2131296910;
    public static final int scrollView = 2131296911;
    public static final int scrollable = 2131296913;
    public static final int search = 2131296914;
    public static final int search_badge = 2131296915;
    public static final int search_bar = 2131296916;
    public static final int search_button = 2131296919;
    public static final int search_close_btn = 2131296920;
    public static final int search_edit_frame = 2131296922;
    public static final int search_go_btn = 2131296923;
    public static final int search_mag_icon = 2131296924;
    public static final int search_plate = 2131296926;
    public static final int search_src_text = 2131296928;
    public static final int search_voice_btn = 2131296930;
    public static final int seek_alpha = 2131296931;
    public static final int select_dialog_listview = 2131296933;
    public static final int shadow_annual = 2131296948;
    public static final int shadow_free_trial = 2131296949;
    public static final int shadow_month = 2131296950;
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
    public static final int showCustom = 2131296962;
    public static final int showHome = 2131296963;
    public static final int showTitle = 2131296964;
    public static final int sideLayout = 2131296965;
    public static final int sign_cloud = 2131296966;
    public static final int sketchpad = 2131296969;
    public static final int slide_bg = 2131296970;
    public static final int slide_panel = 2131296971;
    public static final int small = 2131296972;
    public static final int smallLabel = 2131296973;
    public static final int snackbar_action = 2131296974;
    public static final int snackbar_text = 2131296975;
    public static final int spacer = 2131296979;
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
    public static final int subscription_tab = 2131296995;
    public static final int tabMode = 2131297001;
    public static final int tab_line = 2131297002;
    public static final int tab_move_line = 2131297003;
    public static final int tag_transition_group = 2131297004;
    /**
     * text (2131297021) and text2 (2131297022) are distinct, adjacent values, and there is no
     * text1 field. Code that expects a numbered pair starting at 1 has to use text for the first
     * member.
     */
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
    /**
     * title, tvTitle and tv_title are three different identifiers, 2131297063, 2131297090 and
     * 2131297216. Because the names differ only in prefix and case style, a lookup must use
     * exactly the field that matches the intended view.
     */
    public static final int title = 2131297063;
    public static final int titleDividerNoCustom = 2131297064;
    public static final int title_bar_container = 2131297065;
    public static final int title_template = 2131297066;
    public static final int toolbar = 2131297068;
    public static final int toolbar_layout = 2131297069;
    public static final int top = 2131297070;
    public static final int topPanel = 2131297072;
    public static final int top_bg = 2131297082;
    public static final int top_layout = 2131297083;
    public static final int touch_outside = 2131297084;
    public static final int transition_current_scene = 2131297085;
    public static final int transition_layout_save = 2131297086;
    public static final int transition_position = 2131297087;
    public static final int transition_scene_layoutid_cache = 2131297088;
    public static final int transition_transform = 2131297089;
    public static final int tvTitle = 2131297090;
    public static final int tv_annotation_content = 2131297092;
    public static final int tv_annotation_info_clear = 2131297093;
    public static final int tv_annotation_mark = 2131297094;
    public static final int tv_annotation_type = 2131297095;
    public static final int tv_annual = 2131297096;
    public static final int tv_annual_dis = 2131297097;
    public static final int tv_annual_price = 2131297098;
    public static final int tv_annual_sku_dis_price = 2131297099;
    public static final int tv_annual_sku_price = 2131297100;
    public static final int tv_basic = 2131297103;
    public static final int tv_camera = 2131297104;
    public static final int tv_cancel = 2131297105;
    public static final int tv_cancel_free = 2131297106;
    public static final int tv_change_path = 2131297108;
    public static final int tv_close = 2131297109;
    public static final int tv_confirm = 2131297110;
    public static final int tv_default_price = 2131297112;
    public static final int tv_dialog_content = 2131297114;
    public static final int tv_dir = 2131297115;
    public static final int tv_dis_price = 2131297116;
    public static final int tv_discount = 2131297117;
    public static final int tv_diver_title = 2131297118;
    public static final int tv_document = 2131297119;
    public static final int tv_download_wps = 2131297120;
    public static final int tv_empty_tips = 2131297121;
    public static final int tv_file_item_tittle = 2131297122;
    public static final int tv_file_name = 2131297123;
    public static final int tv_font_count = 2131297125;
    public static final int tv_font_divide = 2131297126;
    public static final int tv_font_order = 2131297127;
    public static final int tv_free_day = 2131297128;
    public static final int tv_free_price = 2131297129;
    public static final int tv_free_trail = 2131297130;
    public static final int tv_free_trail_content = 2131297131;
    public static final int tv_go_premium = 2131297133;
    public static final int tv_google = 2131297134;
    public static final int tv_google_pay = 2131297135;
    public static final int tv_gp_free_trail = 2131297136;
    public static final int tv_introductory = 2131297138;
    public static final int tv_item_detail_date = 2131297139;
    public static final int tv_item_title = 2131297140;
    public static final int tv_item_unit = 2131297142;
    public static final int tv_later = 2131297143;
    public static final int tv_leave = 2131297144;
    public static final int tv_member = 2131297149;
    public static final int tv_month = 2131297152;
    public static final int tv_month_dis = 2131297153;
    public static final int tv_month_introductory = 2131297154;
    public static final int tv_month_price = 2131297155;
    public static final int tv_next_time = 2131297160;
    public static final int tv_off_price = 2131297162;
    public static final int tv_optimize_content = 2131297163;
    public static final int tv_order = 2131297164;
    public static final int tv_page_index = 2131297165;
    /**
     * tv_pass1 to tv_pass6 are contiguous, 2131297168 to 2131297173, so a loop from tv_pass1
     * through tv_pass1 + 5 covers exactly these six and no other field. The next value,
     * 2131297174, belongs to no field, and tv_pay_price follows at 2131297175.
     */
    public static final int tv_pass1 = 2131297168;
    public static final int tv_pass2 = 2131297169;
    public static final int tv_pass3 = 2131297170;
    public static final int tv_pass4 = 2131297171;
    public static final int tv_pass5 = 2131297172;
    public static final int tv_pass6 = 2131297173;
    public static final int tv_pay_price = 2131297175;
    public static final int tv_pay_retry = 2131297176;
    public static final int tv_pay_tm = 2131297177;
    public static final int tv_pdf_annotation_delete = 2131297178;
    public static final int tv_pdf_annotation_edit = 2131297179;
    public static final int tv_pdf_annotation_item_divide = 2131297180;
    public static final int tv_pdf_annotation_reply = 2131297181;
    public static final int tv_pdf_no_pay = 2131297182;
    public static final int tv_pdf_sub_name = 2131297183;
    public static final int tv_pdf_sub_time = 2131297184;
    public static final int tv_pkg_name = 2131297185;
    public static final int tv_pkg_size = 2131297186;
    public static final int tv_premium = 2131297187;
    public static final int tv_price = 2131297188;
    public static final int tv_price_explanation = 2131297189;
    public static final int tv_progress = 2131297190;
    public static final int tv_rating = 2131297193;
    public static final int tv_re_buy = 2131297194;
    public static final int tv_reply_content = 2131297198;
    public static final int tv_reply_mark = 2131297199;
    public static final int tv_report = 2131297200;
    public static final int tv_save_later = 2131297205;
    public static final int tv_subscription_privilege = 2131297212;
    public static final int tv_tip = 2131297214;
    public static final int tv_title = 2131297216;
    public static final int tv_title_num = 2131297217;
    public static final int tv_title_point = 2131297218;
    public static final int typewriter = 2131297228;
    public static final int under_line = 2131297229;
    public static final int uniform = 2131297230;
    public static final int unknown = 2131297231;
    public static final int up = 2131297232;
    public static final int upload_file_to_google = 2131297233;
    public static final int useLogo = 2131297234;
    public static final int user_header = 2131297239;
    public static final int user_nick_name = 2131297241;
    public static final int user_privacy = 2131297242;
    public static final int v_divide_line = 2131297243;
    public static final int v_line = 2131297244;
    public static final int vertical = 2131297246;
    public static final int view_head = 2131297248;
    public static final int view_horizon = 2131297249;
    public static final int view_offset_helper = 2131297250;
    public static final int view_pager = 2131297251;
    public static final int view_vertical = 2131297252;
    public static final int visible = 2131297253;
    public static final int warp = 2131297255;
    /**
     * webView1 (2131297256) and webview (2131297257) are adjacent but separate identifiers that
     * differ in letter case and suffix. A mix-up between them compiles without error.
     */
    public static final int webView1 = 2131297256;
    public static final int webview = 2131297257;
    public static final int wide = 2131297259;
    public static final int withText = 2131297260;
    public static final int wrap = 2131297262;
    public static final int wrap_content = 2131297263;
    /**
     * year holds the largest value in the class, 2131297264, and ALT holds the smallest,
     * 2131296256, so the 538 fields fall within a span of 1009 possible values and leave 471 of
     * them unused. The largest value is 16186383 below Integer.MAX_VALUE (2147483647), so int
     * arithmetic that adds more than that to any constant here wraps to a negative number.
     */
    public static final int year = 2131297264;
    
    /**
     * The private no-argument constructor stops other classes from creating instances. An instance
     * would carry nothing that the static fields do not already provide, since the class has no
     * instance state, and nothing in this class calls the constructor.
     */
    private R$id() {
    }
}
